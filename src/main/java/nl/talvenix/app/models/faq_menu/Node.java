/*
 * One FAQ menu term as Gson reads it. The JSON keys contain spaces, so each field names its key
 * explicitly, and Lombok generates getters plus equals and hashCode over all six string fields.
 */
package nl.talvenix.app.models.faq_menu;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
public class Node  {

    @SerializedName("Term ID")
    private String termID;

    @SerializedName("Parent")
    private String parent;

    @SerializedName("Parent weight")
    private String parentWeight;

    @SerializedName("name")
    private String name;

    @SerializedName("Term weight")
    private String termWeight;

    @SerializedName("Parent term ID")
    private String parentTermID;
}
