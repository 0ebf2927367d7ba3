/*
 * Immutable request body for a one-time transfer marked internal, which carries both a destination
 * account id and a destination account value and is serialized by Gson. The constructor fixes
 * method to once and transferType to internal, and equals compares all seven fields, handling
 * nulls.
 */
package nl.talvenix.app.models.wires;

import com.google.gson.annotations.SerializedName;

public class TransferDeclarationInternal {
	@SerializedName(value = "amount") private final String amount;
	@SerializedName(value = "method") private final String method;
	@SerializedName(value = "executionDate") private final String executionDate;
	@SerializedName(value = "description") private final String description;
	@SerializedName(value = "transferType") private final String transferType;
	@SerializedName(value = "destinationAccountId") private final String destinationAccountId;
	@SerializedName(value = "destinationAccount") private final String destinationAccount;

	/**
	 * The two destination parameters are adjacent Strings, so swapping destinationAccountId and
	 * destinationAccount compiles without warning and changes the payload.
	 */
	public TransferDeclarationInternal(String amount, String executionDate, String description, String destinationAccountId, String destinationAccount) {
		this.amount = amount;
		method = "once";
		this.executionDate = executionDate;
		this.description = description;
		transferType = "internal";
		this.destinationAccountId = destinationAccountId;
		this.destinationAccount = destinationAccount;
	}

	@SuppressWarnings("SimplifiableIfStatement")
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		TransferDeclarationInternal that = (TransferDeclarationInternal) o;

		// Two instances can differ only in the five fields the constructor receives, since method
		// and transferType never vary.
		if (amount != null ? !amount.equals(that.amount) : that.amount != null) return false;
		if (method != null ? !method.equals(that.method) : that.method != null) return false;
		if (executionDate != null ? !executionDate.equals(that.executionDate) : that.executionDate != null)
			return false;
		if (description != null ? !description.equals(that.description) : that.description != null)
			return false;
		if (transferType != null ? !transferType.equals(that.transferType) : that.transferType != null)
			return false;
		if (destinationAccountId != null ? !destinationAccountId.equals(that.destinationAccountId) : that.destinationAccountId != null)
			return false;
		// A null destinationAccount equals only another null, so two otherwise equal requests that
		// both lack a destination compare as equal.
		return destinationAccount != null ? destinationAccount.equals(that.destinationAccount) : that.destinationAccount == null;
	}
}
