/*
 * Binds one office row. At bind time it reads the Office at its adapter position from OfficeView's
 * content list and fills in the title, description and both addresses. The address block is laid
 * out side by side on tablets and stacked otherwise. A web address, when present, becomes a
 * colored, tappable span whose tap starts an ACTION_VIEW intent. The view fields are filled
 * through ButterKnife from OfficeHolder_ViewBinding before the adapter is stored.
 */
package nl.talvenix.app.ui.activity.service_contact.views.office;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.activity.service_contact.views.office.models.Office;
import nl.talvenix.app.ui.adapter.holders.BaseHolder;

final class OfficeHolder extends BaseHolder {
    /**
     * These fields are package-private so OfficeHolder_ViewBinding can assign the views and
     * resource values directly.
     */
    LinearLayout content;
    CustomTalvenixTextView title;
    CustomTalvenixTextView description;
    LinearLayout addressContainer;
    CustomTalvenixTextView visitorAddress;
    CustomTalvenixTextView postAddress;
    CustomTalvenixTextView webAddress;

    boolean isTablet;
    int linkColor;

    private final OfficeAdapter adapter;

    public OfficeHolder(OfficeAdapter adapter, View rootView) {
        super(rootView);
        ButterKnife.bind(this, rootView);

        this.adapter = adapter;
    }

    private OfficeAdapter getAdapter() {
        return adapter;
    }

    private Office getOffice() {
        // Uses the holder's current adapter position, so this only gives a meaningful result while
        // the holder is bound. Non-office rows hold null as the pair's second part, but this
        // holder is built only for OFFICE rows.
        return getAdapter().getOfficeView().getContent().get(getAdapterPosition()).second;
    }

    private CharSequence buildWebAddressText() {
        final String address = getOffice().getWebAddress();

        final Spannable spannable = Spannable.Factory.getInstance().newSpannable(address);

        final ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openUrl("http://" + address);
            }
        };
        // Both spans cover the whole text, so the entire address is tappable and drawn in
        // linkColor.
        spannable.setSpan(clickableSpan, 0, spannable.length(), 0);

        final ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(linkColor);
        spannable.setSpan(foregroundSpan, 0, spannable.length(), 0);

        return spannable;
    }

    public static OfficeHolder create(OfficeAdapter adapter, ViewGroup parent) {
        final View view = LayoutInflater.from(adapter.getOfficeView().getContext()).inflate(R.layout.office_item, parent, false);
        return new OfficeHolder(adapter, view);
    }

    @Override
    public void bind() {
        final Office model = getOffice();

        final int orientation = isTablet ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL;

        final Context context = getAdapter().getOfficeView().getContext();

        content.setBackgroundColor(resolveBackgroundColor(context));
        title.setText(model.getName());
        description.setText(model.getDescription());

        addressContainer.setOrientation(orientation);
        visitorAddress.setText(model.getAddress().getText(context));
        postAddress.setText(model.getPostAddress().getText(context));

        if (model.hasWebAddress()) {
            webAddress.setText(buildWebAddressText());
            webAddress.setVisibility(View.VISIBLE);
            // Without LinkMovementMethod the text view would not pass taps on to the
            // ClickableSpan.
            webAddress.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // GONE frees the space the line would take. Because holders are reused, this also
            // resets a row that was earlier bound to an office with a web address.
            webAddress.setVisibility(View.GONE);
        }
    }

    private void openUrl(String url) {
        final Context context = adapter.getOfficeView().getContext();

        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    private int resolveBackgroundColor(Context context) {
        if (isTablet) {
            // Transparent on tablets so whatever lies behind the row shows through; white on
            // phones.
            return ContextCompat.getColor(context, android.R.color.transparent);
        } else {
            return ContextCompat.getColor(context, R.color.white);
        }
    }
}
