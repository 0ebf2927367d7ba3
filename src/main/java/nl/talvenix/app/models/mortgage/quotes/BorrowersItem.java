package nl.talvenix.app.models.mortgage.quotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The item type of a {@link Quote}'s borrowers list.
 *
 */
public class BorrowersItem
{

    /**
     * No setter or constructor exists, so only reflective writes fill this field.
     */
    @Expose
    @SerializedName("name")
	private String name;

	public String getName(){
		return name;
	}


}
