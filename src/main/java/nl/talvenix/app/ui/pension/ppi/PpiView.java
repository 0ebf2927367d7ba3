/*
 * Screen callbacks: a subtitle, event handling with a forward flag, and message display.
 */
package nl.talvenix.app.ui.pension.ppi;

public interface PpiView {
    String getSubtitle();
    void handleEvent(PpiPensionDetailsActivity.PensionDetailsView eventId, boolean forward);
    void showMessage(String content);
}
