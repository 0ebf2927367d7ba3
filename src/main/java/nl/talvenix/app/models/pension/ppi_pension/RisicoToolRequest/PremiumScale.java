/*
 * Request-side copy of the details' premium scale. The constructor maps each source scale item
 * into this package's ScaleItem and keeps the source order.
 */
package nl.talvenix.app.models.pension.ppi_pension.RisicoToolRequest;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PremiumScale{

	@SerializedName("scale")
	private List<ScaleItem> scale;

	public List<ScaleItem> getScale(){
		return scale;
	}

	public void setScale(List<ScaleItem> scaleItemList) {
		this.scale = scaleItemList;
	}

	@Override
 	public String toString(){
		return 
			"PremiumScale{" + 
			"scale = '" + scale + '\'' + 
			"}";
		}

	/**
	 * A null source or a null scale list gives an empty list, so the constructor never leaves
	 * scale null, and Gson writes it as [].
	 */
	public PremiumScale(nl.talvenix.app.models.pension.ppi_pension.PremiumScale pensionPremium) {

		List<ScaleItem> scaleItemList = new ArrayList<>();

		if (pensionPremium != null && pensionPremium.getScale() != null) {
			for (nl.talvenix.app.models.pension.ppi_pension.ScaleItem scale : pensionPremium.getScale()) {
				scaleItemList.add(new ScaleItem(scale));
			}
		}

		setScale(scaleItemList);
	}
}
