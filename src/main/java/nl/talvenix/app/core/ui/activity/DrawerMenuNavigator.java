/*
 * The drawer is closed first, then the tapped NavigationItem is mapped to its screen, mostly by
 * starting an Intent. Messages, feedback and logout are handed to helpers. navigateTo returns true
 * for every handled item, and false after a debug log for any item without a case. The activity
 * and drawer both come from the NavigationHolder given at construction.
 */
package nl.talvenix.app.core.ui.activity;

import android.content.Intent;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.ui.activity.PersonalInformationActivity;
import nl.talvenix.app.ui.activity.base.ChooserActivity;
import nl.talvenix.app.ui.activity.documents.NewDocumentsActivity;
import nl.talvenix.app.ui.activity.login.DevicePairActivity;
import nl.talvenix.app.ui.activity.login.pin.PinLoginActivity;
import nl.talvenix.app.ui.activity.overview.ProductOverviewPhoneActivity;
import nl.talvenix.app.ui.activity.overview.ProductOverviewTabletActivity;
import nl.talvenix.app.ui.activity.payment_transactions.PaymentTransactionsActivity;
import nl.talvenix.app.ui.activity.service_contact.ServiceAndContactActivity;
import nl.talvenix.app.ui.activity.settings.SettingsState;
import timber.log.Timber;

/** Opens the screen of the drawer entry the user taps. */
public class DrawerMenuNavigator {

    private final NavigationHolder holder;

    public DrawerMenuNavigator(NavigationHolder holder) {
        this.holder = holder;
    }

    public boolean navigateTo(NavigationItem item) {
        NavigationDrawerActivity activity = holder.activity;
        // The drawer closes even for an item that has no screen.
        holder.drawer.closeDrawers();
        switch (item) {
            case OVERVIEW:
                // The is_tablet flag picks one of the two overview activities. CLEAR_TOP with
                // SINGLE_TOP reuses a running overview and drops the activities above it instead
                // of stacking a new one.
                Intent overview = new Intent(activity, activity.getResources().getBoolean(R.bool.is_tablet)
                        ? ProductOverviewTabletActivity.class : ProductOverviewPhoneActivity.class);
                activity.startActivity(overview.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case MESSAGES:
                MessagesLauncher.openMessages(activity);
                break;
            case DOCUMENTS:
                activity.startActivity(NewDocumentsActivity.factory.createIntent(activity, null));
                break;
            case PAYMENT_TRANSACTIONS:
                activity.startActivity(new Intent(activity, PaymentTransactionsActivity.class));
                break;
            case PROFILE:
                // The person is fetched first, and PersonalInformationActivity opens only on
                // success, with the person as JSON in the ResponseObject extra. Errors go to
                // handleRequestError tagged profile, and the subscription is held in the
                // activity's pause disposables. navigateTo returns true before the fetch finishes.
                MijnTalvenixApplication.fromActivity(activity).useCachingApi(api -> activity.getPauseDisposables().add(
                        api.getPerson().observe()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(person -> activity.startActivity(new Intent(activity, PersonalInformationActivity.class)
                                        .putExtra("ResponseObject", new Gson().toJson(person))),
                                        error -> AppUtils.handleRequestError(activity, error, "profile"))));
                break;
            case SETTINGS:
                activity.startActivity(ChooserActivity.createIntent(activity, new SettingsState(activity)));
                break;
            case SERVICE:
                activity.startActivity(new Intent(activity, ServiceAndContactActivity.class));
                break;
            case FEEDBACK:
                activity.openFeedback(true);
                break;
            case LOGOUT:
                AppUtils.openPinLogin(true, activity);
                break;
            case LOGIN:
                activity.startActivity(new Intent(activity, PinLoginActivity.class));
                break;
            case DECOUPLE:
                // The user status is reset to 0 and ScreenName blanked before pairing. NEW_TASK
                // with CLEAR_TASK removes every existing activity, so Back cannot return to them.
                AppUtils.saveUserStatus(activity, 0);
                AppUtils.saveSecureValue(activity, "ScreenName", "");
                activity.startActivity(new Intent(activity, DevicePairActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
            default:
                // Unhandled items return false so the caller can treat the tap itself.
                Timber.d("No screen for %s", item);
                return false;
        }
        return true;
    }
}
