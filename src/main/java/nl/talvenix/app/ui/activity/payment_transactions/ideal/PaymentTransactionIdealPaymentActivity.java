/*
 * Hosts the iDEAL payment screen inside the navigation drawer layout. onCreate records a screen
 * view and inflates the payment layout into contentFrame. Every fragment attached to this activity
 * gets the "ARGUMENT_TRANSACTION" parcelable from the launching intent as its arguments.
 */
package nl.talvenix.app.ui.activity.payment_transactions.ideal;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.TrackingPage;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;

public final class PaymentTransactionIdealPaymentActivity extends NavigationDrawerActivity {

    @Override
    public void onAttachFragment(Fragment fragment) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        super.onAttachFragment(fragment);
        Bundle args = new Bundle();
        args.putParcelable("ARGUMENT_TRANSACTION", this.getIntent().getParcelableExtra("ARGUMENT_TRANSACTION"));
        // This replaces any arguments the fragment already had, and the value is null when the
        // launching intent carries no such extra.
        fragment.setArguments(args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.trackScreen(TrackingPage.IDEAL_PAYMENT, new String[0]);
        LayoutInflater.from(this).inflate(R.layout.activity_payment_transactions_ideal_payment, this.contentFrame);
    }
}
