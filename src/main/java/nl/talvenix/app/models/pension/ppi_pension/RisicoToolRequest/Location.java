/*
 * Describes the request location: a fixed document "website.xml" in the folder "RisicotoolApp",
 * plus a web service name supplied by the caller. Gson writes these under the capitalised keys
 * WebServiceName, Document and Folder.
 */
package nl.talvenix.app.models.pension.ppi_pension.RisicoToolRequest;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class Location {

    @SerializedName("WebServiceName")
    private String webServiceName;

    @SerializedName("Document")
    private String document;

    @SerializedName("Folder")
    private String folder;

    public String getDocument() {
        return document;
    }

    public String getFolder() {
        return folder;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getWebServiceName() {
        return webServiceName;
    }

    public void setWebServiceName(String webServiceName) {
        this.webServiceName = webServiceName;
    }

    @Override
    public String toString() {
        return
                "Location{" +
                        "webServiceName = '" + webServiceName + '\'' +
                        ",document = '" + document + '\'' +
                        ",folder = '" + folder + '\'' +
                        "}";
    }

    public Location(@NonNull String webServiceName) {
        setDocument("website.xml");
        setFolder("RisicotoolApp");
        setWebServiceName(webServiceName);
    }
}
