/*
 * Three savings account subcategories. Each JSON name, set through Gson's SerializedName, equals
 * the string getValue returns.
 */
package nl.talvenix.app.models.overview;

import com.google.gson.annotations.SerializedName;

public enum SavingsAccountSubcategory {
	@SerializedName("savings") SAVINGS("savings"),
	@SerializedName("payments") PAYMENTS("payments"),
	@SerializedName("obsolete") OBSOLETE("obsolete");

	private final String value;

	SavingsAccountSubcategory(String value) {

		this.value = value;
	}

	public final String getValue() {
		return this.value;
	}
}
