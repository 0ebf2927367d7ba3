package nl.talvenix.app.models.pension.ppi_pension.RisicoToolRequest;

import com.google.gson.annotations.SerializedName;

import nl.talvenix.app.models.pension.ppi_pension.PPIDetails;
import nl.talvenix.app.ui.pension.ppi.PpiPensionViewModel;

/**
 * The "input" of a RisicoToolRequest: {"data": {...}}, the same shape the fragments build by hand.
 * Both constructors pass their arguments on to Data.
 */
public class Input{

	@SerializedName("data")
	private Data data;

	public Input(String webServiceName, PPIDetails pDetails) {
		this.data = new Data(webServiceName, pDetails);
	}

	public Input(String webServiceName, PpiPensionViewModel viewModel) {
		this.data = new Data(webServiceName, viewModel);
	}

	public Data getData(){
		return data;
	}
}
