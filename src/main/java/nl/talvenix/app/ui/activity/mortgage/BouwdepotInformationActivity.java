/*
 * Shows one of two explanatory screens about the bouwdepot inside a shared details container,
 * chosen by the integer extra "start_tag". A value of 0, or no value at all, inflates the start
 * information. Any other value inflates the end information and turns its trailing link text into
 * a tappable link that opens a URL taken from resources. onCreate picks a tablet or phone layout
 * and binds the views through ButterKnife. It then inflates the chosen content into detailsView
 * and records a tracking page, so binding must come before the inflation. Back navigation plays a
 * slide-out animation.
 */
package nl.talvenix.app.ui.activity.mortgage;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.TrackingPage;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.activity.BaseActivity;

public class BouwdepotInformationActivity extends BaseActivity
{
    /**
     * Bound as an optional view, so it stays null when the layout has no view with this id; only
     * the tablet branch of onCreate uses it.
     */
    @Nullable
    TextView bouwdepotValueView;
    CustomTalvenixTextView headerView;
    ViewGroup detailsView;
    /**
     * Defaults to 0, so an intent with no extras bundle, or no "start_tag" key, selects the start
     * information.
     */
    private int startTag;

    /**
     * Builds message4, a space and the link text, then makes only the link text clickable.
     * Example: message "Read more" and link "here" give "Read more here", 14 characters long, so
     * the span covers offsets 10 to 14, exactly the link text.
     */
    private void applyLinkText(TextView messageField) {
        String linkText = getResources().getString(R.string.bouwdepot_end_info_link_text);
        final Uri url = Uri.parse(getResources().getString(R.string.bouwdepot_end_info_link_url));
        String fullText = getResources().getString(R.string.bouwdepot_end_info_message4) + " " + linkText;
        SpannableString spanString = new SpannableString(fullText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent intent = new Intent(Intent.ACTION_VIEW, url);
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.talvenix_blue_text));
                ds.setUnderlineText(true);
            }
        };
        // The link text is appended at the end of the message
        spanString.setSpan(clickableSpan, fullText.length() - linkText.length(), fullText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        messageField.setText(spanString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // link would not open.
        messageField.setMovementMethod(LinkMovementMethod.getInstance());
        messageField.setHighlightColor(Color.BLUE);
    }

    public void backBtnClick(View view)
    {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Both branches set the content view before binding, because binding looks up views in the
        // layout that was just set.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            setContentView(R.layout.bouwdepot_declare_tablet_layout);
            ButterKnife.bind(this);
            bouwdepotValueView.setVisibility(View.GONE);
        } else {
            setContentView(R.layout.activity_mortgage_detail);
            ButterKnife.bind(this);
            headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        }
        ButterKnife.bind(this);

        Bundle args = getIntent().getExtras();
        if (args != null) {
            startTag = args.getInt("start_tag", 0);
        }

        // Any nonzero start_tag, not just 1, selects the end information.
        if (startTag == 0) {
            getLayoutInflater().inflate(R.layout.bouwdepot_start_information_layout, detailsView);
            trackScreen(TrackingPage.BOUWDEPOT_INSTRUCTION);
        } else {
            // Inflating with a root attaches the layout to detailsView and returns detailsView
            // itself, so the lookup below searches the whole container.
            ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.bouwdepot_end_information_layout, detailsView);
            TextView infoMessageField = (TextView) view.findViewById(R.id.bouwdepot_end_link_message);
            trackScreen(TrackingPage.BOUWDEPOT_EXPLANATION);
            applyLinkText(infoMessageField);
        }

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
