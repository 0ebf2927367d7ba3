/*
 * Shows a block of phone buttons inflated from telephone_view and opens the dialer for a tapped
 * button. ButterKnife.bind(this) attaches TelephoneView_ViewBinding, which routes each button's
 * click to onClick.
 */
package nl.talvenix.app.ui.activity.service_contact.views.telephone;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.talvenix.app.R;

import timber.log.Timber;

public class TelephoneView extends LinearLayout {

    public TelephoneView(final Context context) {
        this(context, null);
    }

    public TelephoneView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TelephoneView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first, because binding then looks the buttons up among the children
        // added here.
        inflate(context, R.layout.telephone_view, this);

        ButterKnife.bind(this);

    }

    /**
     * The button's own text becomes the number. ACTION_DIAL only opens the dialer filled in and
     * does not place the call. If no app handles it, the error is logged and nothing else happens.
     */
    public void onClick(TextView textView) {
        String text = textView.getText().toString();

        final Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + text));

        try {
            getContext().startActivity(callIntent);
        } catch (ActivityNotFoundException e) {
            Timber.e("Could not find activity for phone", e);
        }

    }
}
