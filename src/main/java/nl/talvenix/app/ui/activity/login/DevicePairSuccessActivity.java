/*
 * Success screen after device pairing. It saves user status 2 and, when launched with a "query"
 * extra, exchanges that query for tokens through TokenFetcher. A successful exchange opens the
 * terms via ScreenNavigator. ApiException errors go to handleRequestError and any other error to
 * the server-error screen. The layout and the PIN-login button are set up whether or not a query
 * was present. The subscription lives in a CompositeDisposable that is disposed in onDestroy.
 */
package nl.talvenix.app.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.TrackingPage;
import nl.talvenix.app.auth.ScreenNavigator;
import nl.talvenix.app.auth.TokenFetcher;
import nl.talvenix.app.network.api.ApiException;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.activity.login.pin.PinLoginActivity;

public class DevicePairSuccessActivity extends NavigationDrawerActivity {
    private TokenFetcher pairingRequest;
    private CompositeDisposable disposables;

    @Override
    public void onBackPressed() {
        // With the drawer closed, back runs the default handling and then starts PIN login in a
        // cleared task, so it leads to PIN login rather than to earlier screens.
        if (!AppUtils.closeDrawerIfOpen(this.drawerLayout)) {
            super.onBackPressed();
            Intent intent = new Intent(this, PinLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new CompositeDisposable();
        trackScreen(TrackingPage.LOGIN_SUCCESSFUL_COUPLING);
        // Status 2 is saved before the token request completes, so it is kept even if the request
        // fails.
        AppUtils.saveUserStatus(getApplicationContext(), 2);
        String query = getIntent().getStringExtra("query");
        if (query != null) {
            this.pairingRequest = new TokenFetcher(query);
            // Results are observed on the main thread because both callbacks navigate or show UI.
            disposables.add(pairingRequest.fetchToken(this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        ScreenNavigator.openTerms(this);
                    }, error -> {
                        if (error instanceof ApiException) {
                            AppUtils.handleRequestError(this, error, "koppelen");
                        } else {
                            ScreenNavigator.showServerError(this);
                        }
                    }));
        }
        getLayoutInflater().inflate(R.layout.activity_device_pair_success, this.contentFrame);
        TextView textView = (CustomTalvenixTextView) this.findViewById(R.id.username_green_box);
        ButtonWithCustomFont continuePinButton = (ButtonWithCustomFont) this.findViewById(R.id.btn_goto_pin_page);
        // The button opens PIN login in a new cleared task, whatever the token request's outcome.
        continuePinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DevicePairSuccessActivity.this, PinLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        String screenName = "";

        // The green-box resource is a format string filled with one argument.
        String sucessText = String.format(getResources().getString(R.string.device_pair_success_green_box), screenName);
        textView.setText(sucessText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here cancels a token request still running, so its callbacks cannot act on a
        // destroyed activity.
        disposables.dispose();
    }
}
