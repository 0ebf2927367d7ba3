/*
 * Immutable request body for a one-time transfer to an outside account, serialized by Gson under
 * the listed keys. The constructor fixes method to once and transferType to external, so callers
 * supply only the six remaining values. equals compares every field and handles nulls.
 */
package nl.talvenix.app.models.wires;

import com.google.gson.annotations.SerializedName;

public class TransferDeclarationExternal {
	@SerializedName(value = "amount") private final String amount;
	@SerializedName(value = "method") private final String method;
	@SerializedName(value = "executionDate") private final String executionDate;
	@SerializedName(value = "description") private final String description;
	@SerializedName(value = "transferType") private final String transferType;
	@SerializedName(value = "accountHolderName") private final String accountHolderName;
	@SerializedName(value = "bic") private final String bic;
	@SerializedName(value = "destinationAccount") private final String destinationAccount;

	/**
	 * All six parameters are Strings, so arguments in the wrong order still compile; for example,
	 * swapping bic and destinationAccount yields a valid but different request.
	 */
	public TransferDeclarationExternal(String amount, String executionDate, String description, String accountHolderName, String bic, String destinationAccount) {
		this.amount = amount;
		this.method = "once";
		this.executionDate = executionDate;
		this.description = description;
		this.transferType = "external";
		this.accountHolderName = accountHolderName;
		this.bic = bic;
		this.destinationAccount = destinationAccount;
	}

	@SuppressWarnings("SimplifiableIfStatement")
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Because of the getClass check, a TransferDeclarationInternal or any subclass never
		// equals an instance of this type.
		if (o == null || getClass() != o.getClass()) return false;

		TransferDeclarationExternal that = (TransferDeclarationExternal) o;

		// method and transferType are constants set by the constructor, so in practice only the
		// six supplied values can make two instances differ.
		if (amount != null ? !amount.equals(that.amount) : that.amount != null) return false;
		if (method != null ? !method.equals(that.method) : that.method != null) return false;
		if (executionDate != null ? !executionDate.equals(that.executionDate) : that.executionDate != null)
			return false;
		if (description != null ? !description.equals(that.description) : that.description != null)
			return false;
		if (transferType != null ? !transferType.equals(that.transferType) : that.transferType != null)
			return false;
		if (accountHolderName != null ? !accountHolderName.equals(that.accountHolderName) : that.accountHolderName != null)
			return false;
		if (bic != null ? !bic.equals(that.bic) : that.bic != null) return false;
		return destinationAccount != null ? destinationAccount.equals(that.destinationAccount) : that.destinationAccount == null;
	}
}
