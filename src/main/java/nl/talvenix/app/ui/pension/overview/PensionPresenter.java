/*
 * Actions the overview screen sends to its presenter, plus header option changes inherited from
 * SelectionListener.
 */
package nl.talvenix.app.ui.pension.overview;

import nl.talvenix.app.ui.pension.views.PensionOptionsHeaderView;

public interface PensionPresenter extends PensionOptionsHeaderView.SelectionListener {
    void selectEntitlement(int index);
    void openDocuments();
}
