/*
 * Shows the two amount-range links of the claim flow and hands every tap to the host activity,
 * which is captured in onAttach as a StandingOrderEditor and performs each step change through
 * setSelected. Dismissing this step sends the host back to step 3.
 */
package nl.talvenix.app.ui.activity.insurance;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.accounts.StandingOrderEditor;

/**
 * Fragment for choosing the amount range of a claim (Deprecated)
 */
@Deprecated
public class ClaimAmountFragment extends Fragment implements AccountListener {

    private ViewGroup rootView;
    /**
     * Host activity, set in onAttach before any view or callback can use it; every step change
     * here goes through it.
     */
    private StandingOrderEditor navigator;

    /**
     * Empty fragment constructor
     */
    public ClaimAmountFragment() {
    }

    @Override
    public void notifyChanged() {
    }

    @Override
    public void notifyDismissed() {
        // Called by the host when this step is dismissed; it returns to step 3 and passes false,
        // while the link taps below pass true.
        navigator.setSelected(3, false);
    }

    @Override
    public void onAttach(Context context) {
        // Cast before super.onAttach, so a host that does not implement StandingOrderEditor fails
        // here with a ClassCastException.
        navigator = (StandingOrderEditor)context;
        super.onAttach( context );
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final boolean isTablet = getResources().getBoolean(R.bool.is_tablet);


        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.claim_select_amount_range_layout, container, false);
        ViewGroup claim_less_link = (ViewGroup) rootView.findViewById(R.id.link_claim_less_amount);
        ViewGroup claim_more_link = (ViewGroup) rootView.findViewById(R.id.link_claim_more_amount);


        // The two links split the flow. The lower range goes to step 5, and the higher range goes
        // to step 9, the online claim page.
        claim_less_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.setSelected(5, true);
            }
        });

        claim_more_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.setSelected(9, true);
            }
        });


        return rootView;
    }
}
