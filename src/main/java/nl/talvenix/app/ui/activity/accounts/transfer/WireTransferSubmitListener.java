/*
 * Receives the completed transfer arguments when the form's submit button is tapped.
 */
package nl.talvenix.app.ui.activity.accounts.transfer;

import nl.talvenix.app.ui.activity.accounts.wiretransfer.send.WireTransferSendArgs;

public interface WireTransferSubmitListener {

    void submit(WireTransferSendArgs wireData);
}
