/*
 * Terms-acceptance screen. It is opened for the first acceptance after pairing, or with the
 * "terms_changed" extra when the terms text no longer matches the saved hash. onCreate inflates
 * the terms layout into the drawer frame, swaps the title, body, link and button texts in the
 * changed case, and only then binds ButterKnife. The binding wires the accept and read-more
 * clicks. Accepting saves the MD5 hex of the current terms and status 2, then goes to PIN login
 * for changed terms or to the pairing success screen otherwise.
 */
package nl.talvenix.app.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.TrackingPage;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.ui.activity.login.pin.PinLoginActivity;

public class TermsActivity extends NavigationDrawerActivity {

    private boolean termsChanged;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackScreen(TrackingPage.TERMS_AND_CONDITIONS);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            termsChanged = extras.getBoolean("terms_changed", false);
        }
        ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.login_terms_and_conditions, this.contentFrame);
        // The layout is inflated first, because these lookups and the ButterKnife binding below
        // need its views to exist.
        if (this.termsChanged) {
            TextView termsTitle = view.findViewById(R.id.terms_title);
            TextView termsBodyText = view.findViewById(R.id.terms_body_text);
            TextView termsLinkText = view.findViewById(R.id.terms_link_text);
            TextView acceptButton = view.findViewById(R.id.accept);

            termsTitle.setText(getResources().getString(R.string.terms_changed_title));
            termsBodyText.setText(getResources().getString(R.string.terms_changed_body));
            termsLinkText.setText(getResources().getString(R.string.terms_changed_link));
            acceptButton.setText(getResources().getString(R.string.terms_changed_button));
        }
        // Binding must follow the inflate: the generated binding requires the accept and readMore
        // views and throws if either is missing.
        ButterKnife.bind(this);
    }

    void onAcceptClicked() {
        // This saved hash is what DevicePairActivity compares on the next start to skip the terms
        // screen.
        AppUtils.saveSecureValue(this, "terms_changed", AppUtils.md5Hex(AppUtils.readTermsAndConditions(this)));
        Intent intent;
        if(termsChanged) {
            intent = new Intent(this, PinLoginActivity.class);
            // Only the changed-terms path clears the task; the first-acceptance path keeps this
            // screen on the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        else {
            intent = new Intent(this, DevicePairSuccessActivity.class);
        }
        AppUtils.saveUserStatus(this, 2);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    void onReadMoreClicked() {
        Intent intent = new Intent(this, TermsTextActivity.class);
        // The flag is passed on, so the full-text screen accepts and declines along the same path.
        intent.putExtra("terms_changed", termsChanged);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
