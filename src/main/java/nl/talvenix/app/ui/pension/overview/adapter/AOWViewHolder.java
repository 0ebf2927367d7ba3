/*
 * Holds a button-style overview row whose title resource is chosen by the caller, adding a spacer
 * view and its own tablet flag to what ButtonViewHolder binds.
 */
package nl.talvenix.app.ui.pension.overview.adapter;

import android.view.View;
import android.widget.Space;

import androidx.annotation.StringRes;

import nl.talvenix.app.ui.pension.overview.PensionPresenter;

public class AOWViewHolder extends ButtonViewHolder {
    Space space;

    boolean isTablet;

    protected AOWViewHolder(View itemView, PensionPresenter presenter, @StringRes int titleResource) {
        super(itemView, presenter, titleResource);
    }
}
