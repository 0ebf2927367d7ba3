/*
 * Shows one text per row. It asks a TextProvider for the text at the holder's adapter position
 * each time bind() runs. create() inflates the description layout and passes the provider in.
 */
package nl.talvenix.app.ui.adapter.holders;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.talvenix.app.R;

public class DescriptionHolder extends BaseHolder {

    TextView text;

    private final TextProvider provider;

    public DescriptionHolder(final View itemView, final TextProvider provider) {
        super(itemView);
        this.provider = provider;
    }

    @Override
    public void bind() {
        // The position is read when bind() runs, not when the holder is built, so a recycled
        // holder shows the text for its current row.
        text.setText(provider.getText(getAdapterPosition()));
    }

    public static BaseHolder create(final Activity activity, final ViewGroup parent, final TextProvider provider) {
        final View view = activity.getLayoutInflater().inflate(R.layout.holders_description, parent, false);

        return new DescriptionHolder(view, provider);
    }

    public interface TextProvider {
        CharSequence getText(final int position);
    }
}
