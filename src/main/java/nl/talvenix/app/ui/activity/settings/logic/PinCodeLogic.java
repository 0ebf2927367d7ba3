/*
 * Turns the end of the PIN-code description into a blue link. The binding fills text and
 * blueTextColor in the constructor. run() then builds the spanned string, sets it, and enables
 * taps. A tap opens the account site through ACTION_VIEW.
 */
package nl.talvenix.app.ui.activity.settings.logic;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.activity.settings.SettingsFragment;

public class PinCodeLogic extends BaseLogic {
    /**
     * Package-private so PinCodeLogic_ViewBinding can assign it; both fields are set before run()
     * is called.
     */
    TextView text;
    int blueTextColor;

    public PinCodeLogic(final SettingsFragment host, final View view) {
        super(host, view);

        ButterKnife.bind(this, view);
    }

    @Override
    public void run() {
        // Creating a SpannableString
        CharSequence str = getHost().getText(R.string.settings_edit_pin_code_description);
        SpannableString spanString = new SpannableString(str);

        // the last ten characters of the description form the link
        int strLength = str.length();
        // The text must have at least ten characters. For a 40-character text the span covers 30
        // to 40. With fewer characters, openPos is negative and setSpan throws.
        int openPos = strLength - 10;


        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(final View view) {
                openAccountSite();
            }
        };

        spanString.setSpan(clickSpan, openPos, strLength, 0);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(blueTextColor);
        spanString.setSpan(colorSpan, openPos, strLength, 0);

        // setting the TextView
        text.setText(spanString);
        // Without LinkMovementMethod the ClickableSpan never receives taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private void openAccountSite() {
        String url = "https://www.insurer.example/portal";

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        getHost().startActivity(i);
    }
}
