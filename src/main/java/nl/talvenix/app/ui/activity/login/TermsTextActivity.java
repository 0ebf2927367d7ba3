/*
 * Full terms-text screen. It loads the terms into a WebView through TermsLoader and offers accept
 * or decline. Accepting matches TermsActivity: it saves status 2 and the terms hash, then opens
 * PIN login in a cleared task for changed terms or the pairing success screen otherwise. Tapping
 * any link in the accept text, built by ClickableLinkText, ignores the URL and returns to pairing
 * with status 0.
 */
package nl.talvenix.app.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.activity.login.pin.PinLoginActivity;
import nl.talvenix.app.ui.utils.TermsLoader;

public class TermsTextActivity extends AppCompatActivity {
	WebView webView;

	CustomTalvenixTextView acceptTextView;
	CustomTalvenixTextView acceptButton;

	boolean termsChanged;

	private void startActivityClearTop(Class activity) {
		Intent intent = new Intent(this, activity);
		// CLEAR_TOP with SINGLE_TOP reuses an instance of the target already in the task and
		// finishes the activities above it, instead of stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	private void finishToPairing() {
		// Status 0 is written before navigating, so DevicePairActivity takes its pairing branch.
		AppUtils.saveUserStatus(this, 0);
		// Changed terms start pairing in a fresh task; otherwise an existing pairing screen in the
		// task is brought back.
		if(termsChanged) {
		    Intent intent = new Intent(this, DevicePairActivity.class);
		    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		    startActivity(intent);
        } else {
			startActivityClearTop(DevicePairActivity.class);
        }
	}

	void onAcceptClicked() {
        // The status and hash are saved before navigating, matching TermsActivity's accept path.
        AppUtils.saveUserStatus(this, 2);
        AppUtils.saveSecureValue(this, "terms_changed", AppUtils.md5Hex(AppUtils.readTermsAndConditions(this)));
        if (termsChanged) {
            Intent intent = new Intent(this, PinLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
			startActivityClearTop(DevicePairSuccessActivity.class);
        }
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_terms_and_conditions_text);

		webView = (WebView) findViewById(R.id.text);
		acceptTextView = (CustomTalvenixTextView) findViewById(R.id.acceptText);
		acceptButton = (CustomTalvenixTextView) findViewById(R.id.accept);

		acceptButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onAcceptClicked();
			}
		});

		// The flag defaults to false when there are no extras; it is read before the loader and
		// the link text are attached.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			termsChanged = extras.getBoolean("terms_changed", false);
		}

		TermsLoader.load(this, webView, this::onLoaded);
		// The listener ignores the URL, so every link in the accept text leads back to pairing.
		ClickableLinkText.create(this, acceptTextView, url -> finishToPairing());
	}

	private void onLoaded(String s) {
	}
}
