package nl.talvenix.app.core.network.retrofit.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One feed of the maintenance-message list (particulier/feed/json/mobile/list/onderhoudsmelding,
 * a JSON array of these); its properties are the messages.
 */
@SuppressWarnings("unused")
public class Messages
{

    @SerializedName("properties")
    private List<PropertiesItem> properties;

    public List<PropertiesItem> getProperties() {
        return properties;
    }
}
