/*
 * Callbacks the wire-transfer fragments expect from their hosting activity, which they obtain by
 * casting the context on attach; the result screens call openAccount and close. Step names the
 * stage given to openResult.
 */
package nl.talvenix.app.ui.activity.accounts.transfer;

import androidx.annotation.NonNull;

import nl.talvenix.app.ui.activity.accounts.AccountHeader;
import nl.talvenix.app.ui.activity.accounts.transfer.target.TransferTarget;
import nl.talvenix.app.ui.activity.accounts.wiretransfer.send.WireTransferSendArgs;

public interface WireTransferHost {
    enum Step {
        SEND, CONFIRM
    }

    void openHome();

    void openEntry(AccountHeader target);

    void onBack();

    void close();

    void showMessage(String title, String message, String code);

    void openAccount(TransferTarget header);


    void restart(@NonNull WireTransferSendArgs data);

    void openResult(@NonNull WireTransferSendArgs wireData, @NonNull Step step, int which);
}
