/*
 * Shared base for the phone and tablet overview screens, built on NavigationDrawerActivity. It
 * turns the back key into either a drawer close or a logout confirmation. It also drives a KYC
 * notification banner: observeNotificationStatus creates the KycNotificationRequest view model,
 * observes its LoadState and asks it to load. Each result is applied to whichever
 * ProductOverviewAdapter the subclass has stored in overviewAdapter. Subclasses call
 * observeNotificationStatus from onCreate, and viewModel stays null until they do.
 */
package nl.talvenix.app.ui.activity.overview;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import nl.talvenix.app.R;
import nl.talvenix.app.lib.data.resource.LoadState;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.bank.kyc.models.NotificationResponse;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.ui.activity.accounts.kyc.KycNotificationRequest;
import nl.talvenix.app.ui.adapter.product_overview.ProductOverviewAdapter;

abstract class OverviewBaseActivity extends NavigationDrawerActivity
{
    /**
     * Held per overview activity instance, so it holds the adapter of this screen only.
     */
    protected ProductOverviewAdapter overviewAdapter;

    /**
     * Assigned only in observeNotificationStatus, so a later call to loadNotificationStatus
     * depends on that method having run first.
     */
    protected KycNotificationRequest viewModel;

    protected OverviewBaseActivity()
    {
        super(true);
    }

    protected OverviewBaseActivity( boolean isPhoneActivity )
    {
        super(isPhoneActivity);
    }

    public void showLogoutDialog( Activity activity )
    {
        // The dialog is not cancelable, so it closes only through its two buttons. The "no" label
        // sits on the positive button and only dismisses. The "yes" label is on the negative
        // button and leads to the PIN login.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.logout_message).setCancelable(false)
               .setPositiveButton(R.string.no, ( dialog, id ) -> dialog.dismiss());
        builder.setNegativeButton(R.string.yes, ( dialog, id ) -> {
            dialog.dismiss();
            // Launched from this activity, even when a different activity was passed in to build
            // the dialog.
            AppUtils.openPinLogin(true, OverviewBaseActivity.this);
        });

        // maak een alert
        Dialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();
    }

    @Override
    public void onBackPressed()
    {
        // When closeDrawerIfOpen returns false, the logout prompt appears instead.
        // super.onBackPressed is never called, so back alone does not leave this screen.
        if (!AppUtils.closeDrawerIfOpen(drawerLayout))
        {
            showLogoutDialog(this);
        }
    }

    protected void observeNotificationStatus()
    {
        // The factory ignores modelClass and returns a new KycNotificationRequest, which the
        // unchecked cast hands back as T.
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory()
        {
            @Override
            @NonNull
            public <T extends ViewModel> T create( @NonNull Class<T> modelClass )
            {
                return (T) new KycNotificationRequest();
            }
        };

        // Scoped to this activity, so the provider returns the same instance across configuration
        // changes instead of calling the factory again.
        viewModel = new ViewModelProvider(this, factory).get(KycNotificationRequest.class);
        // Bound to this activity's lifecycle, so updates arrive only while it is at least started
        // and stop on destroy.
        viewModel.getNotificationState()
                 .observe(
                         this, (state) -> {
                             // Statuses 1 to 4 show the banner. Other non-null values leave it as
                             // it was, while a null status, a failure or loading hides it.
                             // Before the overview's adapter exists there is no banner to change.
                             if( overviewAdapter == null ) return;
                             if( state instanceof LoadState.Response )
                             {
                                 // The payload is cast to NotificationResponse, and its status is
                                 // a boxed Integer that may be null.
                                 Integer notificationStatus = ( (NotificationResponse) ( (LoadState.Response) state ).getResponse() ).getNotificationStatus();
                                 if( notificationStatus != null )
                                 {
                                     int status = notificationStatus;
                                     // Example: status 3 shows the banner with message_1, while
                                     // status 7 matches nothing and changes nothing.
                                     if( status == 1 || status == 2 || status == 3 || status == 4 )
                                     {
                                         overviewAdapter.showKycNotification(true, R.string.bank_kyc_notification_message_1);
                                     }
                                 }
                                 else
                                 {
                                     overviewAdapter.showKycNotification(false, -1);
                                 }
                             }
                             else if( state instanceof LoadState.Failure )
                             {
                                 overviewAdapter.showKycNotification(false, -1);
                             }
                             else if( state instanceof LoadState.Loading )
                             {
                                 overviewAdapter.showKycNotification(false, -1);
                             }
                         }
                        );
        // Requested after observe is registered, so the load's result reaches the observer.
        viewModel.loadNotificationStatus();
    }
}
