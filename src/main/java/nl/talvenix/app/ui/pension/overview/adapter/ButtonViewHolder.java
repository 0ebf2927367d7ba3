/*
 * Base holder for rows that show a fixed title from a string resource, with a margin view that is
 * shown only on tablets.
 */
package nl.talvenix.app.ui.pension.overview.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import nl.talvenix.app.ui.pension.overview.PensionPresenter;

public class ButtonViewHolder extends PensionOverviewViewHolder {
    TextView title;

    View margin;

    boolean isTablet;

    ButtonViewHolder(View itemView, PensionPresenter presenter, @StringRes int titleResource) {
        super(itemView, presenter);

        // title, margin and isTablet are already filled here because the superclass constructor
        // runs the view binding before this line.
        this.title.setText(titleResource);

        this.margin.setVisibility(isTablet ? View.VISIBLE : View.GONE);
    }
}
