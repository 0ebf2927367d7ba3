/*
 * Shows the screen for a failed declaration. The message is built from two string resources around
 * a clickable link text that is followed by an icon. The start-over button reports back to the
 * host's TransferListener and is disabled once MortgageViewUtils counts five or more declarations.
 * Two other links close the activity and open either the send list or the mortgage screen, passing
 * on values read from the arguments.
 */
package nl.talvenix.app.ui.activity.mortgage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.accounts.TransferListener;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;

public class BouwdepotFailureFragment extends Fragment implements AccountListener {

    /**
     * Set in onAttach; the host activity must implement TransferListener or the cast fails.
     */
    private TransferListener listener;
    private ViewGroup rootView;
    /**
     * Both values are read from the arguments in onCreateView; the send list receives both, while
     * the mortgage screen receives only the key.
     */
    private String bouwdepotKey;
    private String bouwdepotValue;

    private void setupFailureMessage() {
        // builds the failure message with an external link
        String externalLinkText= getResources().getString(R.string.bouwdepot_failure_text_web_link);
        String mainText1= getResources().getString(R.string.bouwdepot_failure_text1);
        String mainText2= getResources().getString(R.string.bouwdepot_failure_text2);

        Drawable externalLinkIcon = ContextCompat.getDrawable(getActivity(), R.drawable.icon_external_link_schade);
        externalLinkIcon.setBounds(0, 0, externalLinkIcon.getIntrinsicWidth(), externalLinkIcon.getIntrinsicHeight());
        ImageSpan iconSpan = new ImageSpan(externalLinkIcon, ImageSpan.ALIGN_BASELINE);

        // The message is text1, a space, the link text, five spaces and text2; the spans below are
        // located by counting back from the end.
        String message= mainText1 + " " + externalLinkText + "     " + mainText2;

        // With text1 A, link LINK and text2 B, the message is 12 characters long. The icon covers
        // indices 7 to 10, the last four of the five spaces. The clickable span covers 2 to 11,
        // the link text plus all five spaces, so the icon is clickable too.
        SpannableString spannableString = new SpannableString(message);

        // put the icon on the spaces before the second text
        spannableString.setSpan(iconSpan, message.length() - mainText2.length() - 4,
                message.length() - mainText2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // create the clickable span for the link text
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Uri uri = Uri.parse("https://www.insurer.example/particulier/klantenservice/declaratie-uit-bouwdepot?int_source=declaratie_mislukt_in_app");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

            // Keeps the default link drawing from super, such as the underline, and overrides only
            // the colour.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.talvenix_blue_text));
            }
        };

        spannableString.setSpan(clickableSpan, message.length() - externalLinkText.length() - mainText2.length() - 5, message.length() - mainText2.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        TextView textView = (TextView) rootView.findViewById(R.id.failed_message);
        textView.setText(spannableString);

        // LinkMovementMethod is what lets taps reach the ClickableSpan; without it the link text
        // does not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.BLUE);
    }

    private void openBouwdepotSendList() {
        // create an intent activity to handle continue action
        Intent intent = new Intent(getActivity(), BouwdepotSendListActivity.class);
        intent.putExtra("bouwdepot_key", bouwdepotKey);
        intent.putExtra("bouwdepot_value", bouwdepotValue);
        startActivity(intent);
    }

    @Override
    public void notifyChanged() {
    }

    @Override
    public void notifyDismissed() {
        getActivity().finish();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (TransferListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // get the bundle params
        Bundle bundle = getArguments();
        // Expects the fragment to be created with arguments that carry both keys.
        bouwdepotKey = bundle.getString("bouwdepot_key");
        bouwdepotValue = bundle.getString("bouwdepot_value");

        rootView = (ViewGroup) inflater.inflate(R.layout.bouwdepot_declaration_failure_layout, container, false);
        Button startOverButton = (ButtonWithCustomFont) rootView.findViewById(R.id.button_start_over);

        startOverButton.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes true to the listener's onConfirmed to start a new declaration.
                        listener.onConfirmed(true);
                    }
                });
        int declarationCount = MortgageViewUtils.getDeclarationCount((Context) getActivity());
        // At five or more declarations, starting over is blocked.
        if (declarationCount >=5) {
            startOverButton.setEnabled(false);
        } else {
            startOverButton.setEnabled(true);
        }

        setupFailureMessage();
        TextView relevantDocView = (TextView) rootView.findViewById(R.id.failed_message2);

        relevantDocView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both links close the current activity and start the next screen from it.
                getActivity().finish();
                openBouwdepotSendList();
            }
        });

        LinearLayout bouwdepotLink = (LinearLayout) rootView.findViewById(R.id.bouwdepot_link);
        bouwdepotLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                // create an intent activity to handle continue action
                Intent intent = new Intent(getActivity(), MortgageBouwdepotActivity.class);
                intent.putExtra("bouwdepot_key", bouwdepotKey);
                startActivity(intent);
            }
        });

        return rootView;
    }
}
