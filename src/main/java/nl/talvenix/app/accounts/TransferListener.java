/*
 * Callbacks for transfer form changes, selection, step index, confirmation result and refresh.
 */
package nl.talvenix.app.accounts;

public interface TransferListener {

    void onTransferChanged(TransferForm model);

    void onTransferSelected(TransferForm model);

    void onIndexSelected(int index);

    void onConfirmed(Boolean result);

    void refresh();
}
