/*
 * Callbacks telling a listener that account data changed or was dismissed.
 */
package nl.talvenix.app.accounts;

public interface AccountListener {

    void notifyChanged();

    void notifyDismissed();

}
