/*
 * Groups the five scenario outcomes of a risk-profile response under the keys median, rainy,
 * sunny, very_rainy and very_sunny. Each is a separate class with the same four string amounts.
 * Any key missing from the JSON leaves its field null.
 */
package nl.talvenix.app.models.pension.ppi_pension.risk_profile_response;

import com.google.gson.annotations.SerializedName;

public class Scenarios{

	@SerializedName("median")
	private Median median;

	@SerializedName("rainy")
	private Rainy rainy;

	/**
	 * This resolves to the Sunny class in this package, with four amount fields, not the
	 * request-side Sunny that holds PensionA and PensionB.
	 */
	@SerializedName("sunny")
	private Sunny sunny;

	@SerializedName("very_rainy")
	private VeryRainy veryRainy;

	@SerializedName("very_sunny")
	private VerySunny verySunny;

	public Median getMedian(){
		return median;
	}

	public Rainy getRainy(){
		return rainy;
	}

	public Sunny getSunny(){
		return sunny;
	}

	public VeryRainy getVeryRainy(){
		return veryRainy;
	}

	public VerySunny getVerySunny(){
		return verySunny;
	}

	public void setMedian(Median median) {
		this.median = median;
	}

	public void setRainy(Rainy rainy) {
		this.rainy = rainy;
	}

	public void setSunny(Sunny sunny) {
		this.sunny = sunny;
	}

	public void setVeryRainy(VeryRainy veryRainy) {
		this.veryRainy = veryRainy;
	}

	public void setVerySunny(VerySunny verySunny) {
		this.verySunny = verySunny;
	}

	@Override
	public String toString(){
		return 
			"Scenarios{" +
			"rainy = '" + rainy + '\'' +
			",median = '" + median + '\'' +
			",very_sunny = '" + verySunny + '\'' +
			",sunny = '" + sunny + '\'' +
			",very_rainy = '" + veryRainy + '\'' +
			"}";
		}
}
