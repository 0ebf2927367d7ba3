package nl.talvenix.app.models.mortgage.quotes;

import b.a.b.x.Serialized;
import b.a.b.x.SerialName;

/**
 * The item type of a {@link Quote}'s borrowers list.
 *
 */
public class BorrowersItem
{

    /**
     * No setter or constructor exists, so only reflective writes fill this field.
     */
    @Serialized
    @SerialName("name")
	private String name;

	public String getName(){
		return name;
	}


}
