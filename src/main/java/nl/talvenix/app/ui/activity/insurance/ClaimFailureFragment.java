/*
 * Shows the failure screen after a claim report fails and offers two ways out: starting over,
 * which sends the host activity to step 3, and a link that finishes the activity. The host is
 * captured in onAttach as a StandingOrderEditor and drives every step change. onCreateView fills
 * the layout with claim-specific texts and hides the views this screen does not use.
 */
package nl.talvenix.app.ui.activity.insurance;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.accounts.StandingOrderEditor;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

/**
 * Fragment shown if a claim report fails
 */
public class ClaimFailureFragment extends Fragment implements AccountListener {

    private ViewGroup rootView;
    /**
     * Host activity, set in onAttach; both the restart and the dismissal go through it.
     */
    private StandingOrderEditor navigator;

    /**
     * Empty fragment constructor
     */
    public ClaimFailureFragment() {
    }

    /**
     * Step 3 is also where ClaimAmountFragment and ClaimOnlineFragment return on dismissal, so a
     * restart re-enters the flow at that point.
     */
    private void restartClaim() {
        navigator.setSelected(3, true);
    }

    @Override
    public void notifyChanged() {
    }

    @Override
    public void notifyDismissed() {
        // Dismissal goes to step 0 rather than back to step 3, leaving the claim flow instead of
        // retrying it.
        navigator.setSelected(0, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        navigator = (StandingOrderEditor) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The texts set below replace what the layout holds, and views this screen does not use
        // are set to GONE so they take no space.
        rootView = (ViewGroup) inflater.inflate(R.layout.insurance_declaration_failure_layout, container, false);
        ButtonWithCustomFont confirmBtn = (ButtonWithCustomFont) rootView.findViewById(R.id.button_start_over);
        confirmBtn.setText(getResources().getString(R.string.claim_startover_link));
        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                restartClaim();
            }
        });
        // Enabled explicitly so the start-over button responds whatever enabled state the layout
        // gives it.
        confirmBtn.setEnabled(true);

        CustomTalvenixTextView link_send_list = (CustomTalvenixTextView) rootView.findViewById(R.id.sendList_link);
        link_send_list.setVisibility(View.GONE);
        LinearLayout bouwdepotLink = (LinearLayout) rootView.findViewById(R.id.bouwdepot_link);

        final CustomTalvenixTextView link_message = (CustomTalvenixTextView) rootView.findViewById(R.id.failed_link_message);
        link_message.setText(getResources().getString(R.string.claim_failed_link));

        TextView title = (CustomTalvenixTextView) rootView.findViewById(R.id.failed_title);
        TextView message1 = (CustomTalvenixTextView) rootView.findViewById(R.id.failed_message1);
        TextView message2 = (CustomTalvenixTextView) rootView.findViewById(R.id.failed_message2);
        title.setText(getResources().getString(R.string.claim_failed_title));
        message1.setText(getResources().getString(R.string.claim_failed_message));
        message2.setVisibility(View.GONE);

        bouwdepotLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes the host activity outright instead of changing step, so the whole claim
                // flow closes.
                getActivity().finish();
            }
        });

        return rootView;
    }


}
