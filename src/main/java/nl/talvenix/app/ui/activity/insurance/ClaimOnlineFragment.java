/*
 * Shows the online claim page: a button that opens the claim web page outside the app, a
 * client-service text with HTML links, and an advisor message whose tail is a tappable span. The
 * host activity is captured in onAttach as a StandingOrderEditor. The span asks it for step 0 on
 * tablets and step 1 on phones, and dismissal returns it to step 3.
 */
package nl.talvenix.app.ui.activity.insurance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.accounts.StandingOrderEditor;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

/**
 * Fragment used to report a claim online
 */
public class ClaimOnlineFragment extends Fragment implements AccountListener {

    private ViewGroup rootView;
    private StandingOrderEditor navigator;

    /**
     * Empty fragment constructor
     */
    public ClaimOnlineFragment() {
    }

    @Override
    public void notifyChanged() {
    }

    /**
     * Html.fromHtml turns the string's markup into spans, and LinkMovementMethod is what makes
     * those link spans react to taps; without it they render but do nothing.
     */
    private void bindClientService(ViewGroup view) {
        TextView clientServiceText = (CustomTalvenixTextView) view.findViewById(R.id.klantenservice_text);
        clientServiceText.setText(Html.fromHtml(getString(R.string.claim_online_client_service_opening_message1)));
        clientServiceText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void notifyDismissed() {
        // Dismissal returns to step 3, the same step ClaimAmountFragment returns to.
        navigator.setSelected(3, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        navigator = (StandingOrderEditor) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are optional here; without a bundle insuranceJson simply stays null.
        final Bundle args = getArguments();
        String insuranceJson = null;
        if (args != null) {
            insuranceJson = args.getString("insurance_id");
        }

        rootView = (ViewGroup) inflater.inflate(R.layout.claim_report_online_layout, container, false);
        bindAdvisorLink(rootView);
        bindClientService(rootView);
        ButtonWithCustomFont onlineReport = (ButtonWithCustomFont) rootView.findViewById(R.id.btn_insurance_claim);
        // ACTION_VIEW with a web URI lets whichever installed app handles web links, usually a
        // browser, show the claim page.
        onlineReport.setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.insurer.example/schade-melden/")));
        });

        return rootView;
    }

    /**
     * Turns the tail of the advisor message into a link: for a 60-character message the span
     * covers indexes 35 to 60. The tap picks the step from the is_tablet resource, 0 on tablets
     * and 1 on phones.
     */
    private void bindAdvisorLink(ViewGroup rootView) {
        final String claim_high_amount= getResources().getString(R.string.claim_online_high_amount_message_2);
        final SpannableString s = new SpannableString(claim_high_amount);
        // The last 25 characters of the message form the link
        s.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                // instanceof is also false for a null activity, so a tap while the fragment is
                // detached is ignored.
                if (activity instanceof StandingOrderEditor) {
                    if (getResources().getBoolean(R.bool.is_tablet)) {
                        ((StandingOrderEditor) activity).setSelected(0, false);
                    } else {
                        ((StandingOrderEditor) activity).setSelected(1, false);
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Calling super first keeps the default link styling, such as the underline; only
                // the color is replaced.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.talvenix_blue_text));
            }
        }, claim_high_amount.length() - 25, claim_high_amount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        TextView advisor_link = (CustomTalvenixTextView) rootView.findViewById(R.id.claim_advisor);
        advisor_link.setText(s);
        // Without LinkMovementMethod the ClickableSpan would be drawn but its onClick would never
        // run.
        advisor_link.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets the background color shown behind the link while it is being pressed.
        advisor_link.setHighlightColor(Color.BLUE);
    }

}
