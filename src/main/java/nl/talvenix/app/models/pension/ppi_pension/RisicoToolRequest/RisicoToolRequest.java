/*
 * Top-level risk-tool request. It pairs a Location built from the web service name with an Input
 * built either from stored pension details or from the view model. The two constructors differ
 * only in the source they pass to Input.
 */
package nl.talvenix.app.models.pension.ppi_pension.RisicoToolRequest;

import com.google.gson.annotations.SerializedName;

import nl.talvenix.app.models.pension.ppi_pension.PPIDetails;
import nl.talvenix.app.ui.pension.ppi.PpiPensionViewModel;

public class RisicoToolRequest{

	@SerializedName("input")
	private Input input;

	@SerializedName("location")
	private Location location;

	public Input getInput(){
		return input;
	}

	public Location getLocation(){
		return location;
	}

	public void setInput(Input input) {
		this.input = input;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	@Override
 	public String toString(){
		return 
			"RisicoToolRequest{" + 
			"input = '" + input + '\'' + 
			",location = '" + location + '\'' + 
			"}";
		}

	public static String RESULTS_DETAILED = "ResultsDetailed";

	/**
	 * Location reads only the web service name; only Input receives the pension details.
	 */
	public RisicoToolRequest(String webServiceName, PPIDetails pDetails) {
		setLocation(new Location(webServiceName));
		setInput(new Input(webServiceName, pDetails));
	}

	public RisicoToolRequest(String webServiceName, PpiPensionViewModel viewModel) {
		setLocation(new Location(webServiceName));
		setInput(new Input(webServiceName, viewModel));
	}
}
