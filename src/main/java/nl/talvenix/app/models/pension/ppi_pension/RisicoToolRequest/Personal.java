/*
 * Builds the personal block of a risk-tool request: date of birth, accrued pension capital,
 * marital status and salary, plus answers about other pensions and the house. The view-model
 * constructor combines stored pension details with the user's financial answers and chooses which
 * source the salary comes from. The details-only constructor takes everything from the details and
 * leaves pension_other and house null.
 */
package nl.talvenix.app.models.pension.ppi_pension.RisicoToolRequest;

import com.google.gson.annotations.SerializedName;

import nl.talvenix.app.models.pension.ppi_pension.FinancialSituationAnswers;
import nl.talvenix.app.models.pension.ppi_pension.PPIDetails;
import nl.talvenix.app.ui.pension.ppi.PpiPensionViewModel;

public class Personal{

	@SerializedName("dateofbirth")
	private String dateofbirth;

	@SerializedName("identifier")
	private String identifier;

	@SerializedName("marital_status")
	private String maritalStatus;

	@SerializedName("pension_other")
	private PensionOther pensionOther;

	@SerializedName("salary")
	private Salary salary;

	@SerializedName("house")
	private House house;

	@SerializedName("accrued_pension_capital")
	private String accruedPensionCapital;


	public String getDateofbirth(){
		return dateofbirth;
	}

	public String getIdentifier(){
		return identifier;
	}

	public String getMaritalStatus(){
		return maritalStatus;
	}

	public PensionOther getPensionOther(){
		return pensionOther;
	}

	public Salary getSalary(){
		return salary;
	}

	public House getHouse() {
		return house;
	}

	public String getAccruedPensionCapital() {
		return accruedPensionCapital;
	}

	public void setDateofbirth(String dateofbirth) {
		this.dateofbirth = dateofbirth;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public void setPensionOther(PensionOther pensionOther) {
		this.pensionOther = pensionOther;
	}

	public void setSalary(Salary salary) {
		this.salary = salary;
	}

	public void setHouse(House house) {
		this.house = house;
	}

	public void setAccruedPensionCapital(String accruedPensionCapital) {
		this.accruedPensionCapital = accruedPensionCapital;
	}

	@Override
 	public String toString(){
		return 
			"Personal{" + 
			"dateofbirth = '" + dateofbirth + '\'' + 
			",identifier = '" + identifier + '\'' + 
			",marital_status = '" + maritalStatus + '\'' + 
			",pension_other = '" + pensionOther + '\'' + 
			",salary = '" + salary + '\'' +
					",house = '" + house + '\'' +
					",accrued_pension_capital = '" + accruedPensionCapital + '\'' +
			"}";
		}

	/**
	 * Reads the current state value twice. Both details and financialAnswers must be present, or
	 * the getter chains throw NullPointerException.
	 */
	public Personal(String webServiceName, PpiPensionViewModel viewModel) {
		PPIDetails pDetails = viewModel.getState().getValue().details;
		FinancialSituationAnswers financialAnswers = viewModel.getState().getValue().financialAnswers;

		setDateofbirth(pDetails.getPensionOverview().getPersonalInfo().getDateOfBirth());
		// String.valueOf renders the capital as text, so a double 25000.0 would go out as
		// "25000.0".
		setAccruedPensionCapital(String.valueOf(pDetails.getPensionOverview().getPensionInfo().getPensionDetails().getPensionCapital()));

		// On this path marital status comes from the user's answers, not from the personal info in
		// the details.
		setMaritalStatus(financialAnswers.getMaritalStatus());

		// Written fully qualified because this package defines its own request-side Salary class
		// with the same simple name.
		nl.talvenix.app.models.pension.ppi_pension.Salary pdsalary =  pDetails.getPensionOverview().getPersonalInfo().getSalary();

		// Prefer the salary from the pension details when it is complete, else use the user's answers
		if (pdsalary != null && pdsalary.getNetGrossIndicator() != null) {
			// Only a salary object with a non-null net/gross indicator counts as complete. A
			// salary whose indicator is null falls back to the answers, just as a missing salary
			// does.
			setSalary(new Salary(webServiceName, pDetails));
		} else {
			setSalary(new Salary(webServiceName, financialAnswers));
		}

		// Both are built from the answer strings exactly as they stand, with no checks.
		setPensionOther(new PensionOther(financialAnswers.getPensionOther(), financialAnswers.getPensionOtherAmount()));
		setHouse(new House(financialAnswers.getHouse(), financialAnswers.getHouseWozValue()));
	}

	/**
	 * Marital status comes from the details here, and pension_other and house are never set, so
	 * they stay null.
	 */
	public Personal(String webServiceName, PPIDetails pDetails) {
		setDateofbirth(pDetails.getPensionOverview().getPersonalInfo().getDateOfBirth());
		setAccruedPensionCapital(String.valueOf(pDetails.getPensionOverview().getPensionInfo().getPensionDetails().getPensionCapital()));
		setMaritalStatus(pDetails.getPensionOverview().getPersonalInfo().getMaritalStatus());

		setAccruedPensionCapital(String.valueOf(pDetails.getPensionOverview().getPensionInfo().getPensionDetails().getPensionCapital()));

		// Always builds the salary from the details, without the null and indicator check that the
		// view-model constructor makes.
		setSalary(new Salary(webServiceName, pDetails));
	}
}
