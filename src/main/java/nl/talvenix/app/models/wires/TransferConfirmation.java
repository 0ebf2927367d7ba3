/*
 * Holds the transaction id returned for a transfer, mapped by Gson under transId, with equality
 * based only on that id.
 */
package nl.talvenix.app.models.wires;

import com.google.gson.annotations.SerializedName;

public class TransferConfirmation {

	@SerializedName(value = "transId")
	private String transId;

	public TransferConfirmation(String transId) {
		this.transId = transId;
	}

	@SuppressWarnings("SimplifiableIfStatement")
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		TransferConfirmation confirmation = (TransferConfirmation) o;

		// Null-safe comparison: two confirmations whose ids are both null are equal.
		return transId != null ? transId.equals(confirmation.transId) : confirmation.transId == null;
	}

	public String getTransId() {
		return transId;
	}

	public void setTransId(String transId) {
		this.transId = transId;
	}
}
