/*
 * Read-only holder of an account id and number; no code here assigns them.
 */
package nl.talvenix.app.models.overview;

public class DepositAccount {

	private String id;
	private String number;

	public String getId() {
		return id;
	}

	public String getNumber() {
		return number;
	}

}
