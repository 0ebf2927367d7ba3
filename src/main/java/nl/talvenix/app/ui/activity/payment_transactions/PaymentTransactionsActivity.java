/*
 * Screen that hosts the payment transactions list inside the navigation drawer layout. It records
 * a tracking event for the payments page, then inflates its layout into the drawer's content
 * frame.
 */
package nl.talvenix.app.ui.activity.payment_transactions;

import android.os.Bundle;
import android.view.LayoutInflater;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.TrackingPage;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;

/**
 * Activity displays the payment transactions
 */
public final class PaymentTransactionsActivity extends NavigationDrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        trackScreen(TrackingPage.MY_PAYMENTS);
        // The layout is added into contentFrame, which comes from NavigationDrawerActivity, so
        // super.onCreate must run first.
        LayoutInflater.from(this).inflate(R.layout.activity_payment_transactions, contentFrame);
    }

}
