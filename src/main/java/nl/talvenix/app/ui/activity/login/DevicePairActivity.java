/*
 * Entry screen of the login flow. It reads the stored user status and either forwards to the
 * intro, the terms screen or the PIN login, or shows the device-pairing layout. onCreate first
 * moves the last-used account out of the multi-account store into single stored values, then
 * branches on the status. Only the status-0 branch inflates the layout and assigns the message-box
 * views. onResume relies on this: it tests messageBox for null before reloading the message count.
 * Both buttons share one listener, which reads a boolean tag to know which was pressed.
 */
package nl.talvenix.app.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ScrollView;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.actions.TrackingPage;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.accounts.AccountStore;
import nl.talvenix.app.submission.DeclarationSubmitter;
import nl.talvenix.app.ui.activity.MessagesActivity;
import nl.talvenix.app.ui.activity.login.pin.PinLoginActivity;
import nl.talvenix.app.ui.intro.IntroActivity;
import nl.talvenix.app.ui.utils.HtmlUtils;

import timber.log.Timber;

public class DevicePairActivity extends NavigationDrawerActivity implements DevicePairView {

    /**
     * The message box, its count text and both lines stay null unless the pairing layout was
     * inflated; onResume uses messageBox as that test.
     */
    private ViewGroup messageBox;
    private CustomTalvenixTextView messageCountText;
    private View bottomLine;
    private View topLine;
    /**
     * Read from the "ppi_success" extra. When true, the pairing layout hides its bottom frame and
     * shows a success image and alternate texts.
     */
    boolean ppiSuccess;

    /**
     * Copies the last-used account into separate stored values and sets status 2, but only when
     * the "multiple_accounts" table exists and yields such an account. The accounts are cleared
     * and the store closed before the null check, so the table is emptied even when there is no
     * last-used account.
     */
    private void storeCredentials() {
        AccountStore accountStore = new AccountStore(this);
        accountStore.open();
        // The store is closed before the early return as well, so it is not left open when there
        // is nothing to move.
        if (!accountStore.hasTable("multiple_accounts")) {
            accountStore.close();
            return;
        }
        AccountStore.StoredAccount lastUsedAccount = accountStore.getLastUsedAccount();
        accountStore.clearAccounts();
        accountStore.close();
        if (lastUsedAccount != null) {
            AppUtils.saveSecureValue(getApplicationContext(), "access_token_encrypted", lastUsedAccount.getAccessToken());
            AppUtils.saveSecureValue(getApplicationContext(), "refresh_token_encrypted", lastUsedAccount.getRefreshToken());
            AppUtils.saveSecureValue(getApplicationContext(), "client_id", lastUsedAccount.getClientId());
            AppUtils.saveSecureValue(getApplicationContext(), "client_secret", lastUsedAccount.getClientSecret());
            AppUtils.saveSecureValue(getApplicationContext(), "client_key", lastUsedAccount.getClientKey());
            AppUtils.saveSecureValue(getApplicationContext(), "ScreenName", lastUsedAccount.getUserName());
            AppUtils.saveUserStatus(getApplicationContext(), 2);
        }
    }

    /**
     * Deletes all declarations held by the submitter singleton; called only in the status-0
     * branch, before the pairing layout is built.
     */
    private void resetSession() {
        DeclarationSubmitter.getInstance().deleteAll();
    }

    /**
     * Subscribes to the session repository's messages and counts the ones kept by
     * filterActiveProperties, on the main thread. With a count above zero it shows both lines,
     * writes the count, makes the box open MessagesActivity and animates it open. With zero, the
     * box stays hidden as onResume left it. The subscription joins pauseDisposables, and errors
     * are only logged.
     */
    private void loadMessageCount() {
        pauseDisposables.add(MijnTalvenixApplication.fromActivity(this)
                .getSessionRepository()
                .getMessages()
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    List filteredProperties = AppUtils.filterActiveProperties(res);
                    final int messageListSize = filteredProperties.size();
                    if(messageListSize > 0) {
                        bottomLine.setVisibility(View.VISIBLE);
                        topLine.setVisibility(View.VISIBLE);
                        messageCountText.setText(String.valueOf(messageListSize));
                        // The click listener is set again on each emission that has messages,
                        // replacing the previous one.
                        messageBox.setOnClickListener(v -> {
                            startActivity(new Intent(this, MessagesActivity.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        });
                        AppUtils.animateExpandHeight(messageBox);
                    }
                }, Timber::e));

    }

    @Override
    public void onBackPressed() {
        // Back first closes the navigation drawer if it is open; only when the drawer was already
        // closed does the default back handling run.
        if (!AppUtils.closeDrawerIfOpen(this.drawerLayout)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra is read before branching and defaults to false when absent or when the intent
        // has no extras.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ppiSuccess = extras.getBoolean("ppi_success", false);
        }

        trackScreen(TrackingPage.LOGIN);
        // The account move runs before the status is read, because it may itself save status 2.
        // That status then sends the user to the terms-hash check instead of to pairing.
        storeCredentials();

        int userStatus = AppUtils.getUserStatus(getApplicationContext());
        // Statuses 4 and 3 each forward after 500 ms in a cleared task and return without
        // inflating a layout, so messageBox stays null.
        if(userStatus == 4) {
            getWindow().getDecorView().postDelayed(() -> {
                Intent intent = IntroActivity.createIntent(this);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }, 500);
            return;
        }
        if(userStatus == 3) {
            getWindow().getDecorView().postDelayed(() -> {
                Intent intent = new Intent(this, TermsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }, 500);
            return;
        }
        // Any other non-zero status compares an MD5 hex of the current terms text with the hash
        // saved when terms were last accepted. A match goes to PIN login after 500 ms, saving
        // status 2 first. A mismatch opens TermsActivity at once with "terms_changed" set, without
        // clearing the task.
        if(userStatus != 0) {
            String currentTerms = AppUtils.md5Hex(AppUtils.readTermsAndConditions(this));
            String storedHash = AppUtils.getSecureValue(this, "terms_changed");
            // The null check comes first, so a user with no saved hash goes down the changed-terms
            // branch.
            if(storedHash != null && storedHash.equals(currentTerms)) {
                Intent intent = new Intent(this, PinLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                final Intent finalIntent = intent;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.saveUserStatus(getApplicationContext(), 2);
                        startActivity(finalIntent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }, 500);
            }
            else {
                Intent intent = new Intent(this, TermsActivity.class);
                intent.putExtra("terms_changed", true);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

        } else {
            // On a rooted device a dialog is shown, but the pairing screen still loads behind it.
            if (MijnTalvenixApplication.isRooted()) {
                AppUtils.showRootedDialog(
                        this,
                        "Let op",
                        getResources().getString(R.string.device_rooted_message),
                        getString(R.string.no_internet_message_btn));
            }

            // Status 0 is written again and pending declarations are deleted before the layout is
            // built.
            AppUtils.saveUserStatus(getApplicationContext(), 0);
            resetSession();

            // Inflate pairing layout
            ViewGroup pairLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_device_pair, this.contentFrame);

            // These lookups make messageBox non-null, which enables the message-count reload in
            // onResume.
            messageBox = pairLayout.findViewById(R.id.message_box);
            bottomLine = pairLayout.findViewById(R.id.melding_bottom_line);
            topLine = pairLayout.findViewById(R.id.melding_top_line);
            messageCountText = (CustomTalvenixTextView) messageBox.findViewById( R.id.message_list_size);

            Animation fadeIn = AnimationUtils.loadAnimation(this,R.anim.fade_in);
            final ScrollView contentView = findViewById(R.id.content_device_pair_container);
            // The scroll container becomes visible with the fade-in only after one second.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    contentView.setAnimation(fadeIn);
                    contentView.setVisibility(View.VISIBLE);
                }
            }, 1000);

            final CustomTalvenixTextView accountAanvragenContentTextView = findViewById(R.id.account_aanvragen_content);
            accountAanvragenContentTextView.setText(HtmlUtils.fromHtml(getString(R.string.account_aanvragen_content)));
            accountAanvragenContentTextView.setMovementMethod(LinkMovementMethod.getInstance());
            AppUtils.makeLinksSafe(accountAanvragenContentTextView);

            Button paring_btn = findViewById(R.id.btn_device_pair);
            // The tag tells the shared listener which button was pressed: false for pairing, true
            // for registration. The listener casts it back and passes it as "ppi_register".
            paring_btn.setTag(R.id.tag_ppi_register_id, false);

            Button register_btn = findViewById(R.id.btn_ppi_register);
            register_btn.setTag(R.id.tag_ppi_register_id, true);

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without network a blocking dialog is shown and no activity starts.
                    if (AppUtils.isNetworkAvailable(getBaseContext())) {
                        Intent intent = new Intent(DevicePairActivity.this, WebViewLoginActivity.class);
                        intent.putExtra("ppi_register", (boolean) view.getTag(R.id.tag_ppi_register_id));
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        AppUtils.showBlockingDialog(DevicePairActivity.this,
                                getString(R.string.no_internet_message_title),
                                getString(R.string.no_internet_message),
                                getString(R.string.no_internet_message_btn));
                    }
                }
            };

            paring_btn.setOnClickListener(listener);
            register_btn.setOnClickListener(listener);
            accountAanvragenContentTextView.setText(HtmlUtils.fromHtml(getString(R.string.account_aanvragen_content)));
            AppUtils.makeLinksSafe(accountAanvragenContentTextView);
            if(ppiSuccess) {
                ViewGroup bottomFrame = this.findViewById(R.id.bottom_frame);
                bottomFrame.setVisibility(View.GONE);
                ViewGroup successImage = this.findViewById(R.id.ppi_success_image);
                successImage.setVisibility(View.VISIBLE);
                CustomTalvenixTextView titleText = this.findViewById(R.id.title_text);
                titleText.setText(R.string.toestel_koppelen_alternate_title);
                CustomTalvenixTextView contentText = this.findViewById(R.id.content_text);
                contentText.setText(R.string.toestel_koppelen_alternate_content);
            }
        }
    }

    @Override
    public void onDeviceChanged() {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The force-update check runs on every resume, before the message-box handling.
        AppUtils.checkForceUpdate(this, pauseDisposables);

        // Only the status-0 branch assigns messageBox, so other launches skip the message query.
        // The box and lines are hidden first, so they reappear only when the new load finds active
        // messages.
        if(messageBox != null) {
            messageBox.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
            topLine.setVisibility(View.GONE);
            loadMessageCount();
        }
    }
}
