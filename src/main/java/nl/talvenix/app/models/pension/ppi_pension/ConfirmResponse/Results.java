/*
 * Holds a result block of three strings that Gson fills from JSON by their @SerializedName keys;
 * it shares its simple name with the Results class in the Questions package, so the import decides
 * which one a caller gets.
 */
package nl.talvenix.app.models.pension.ppi_pension.ConfirmResponse;

import com.google.gson.annotations.SerializedName;

public class Results {
    @SerializedName("processid")
    private String processid;
    @SerializedName("Download")
    private String download;
    /**
     * The status code arrives as a string, so a caller comparing it with an int must parse it
     * first.
     */
    @SerializedName("httpStatusCode")
    private String httpStatusCode;

    public String getDownload() {
        return download;
    }

    public String getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getProcessid() {
        return processid;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setHttpStatusCode(String httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public void setProcessid(String processid) {
        this.processid = processid;
    }

    @Override
    public String toString() {
        return
                "Results{" +
                        "processid = '" + processid + '\'' +
                        ",download = '" + download + '\'' +
                        ",httpStatusCode = '" + httpStatusCode + '\'' +
                        "}";
    }
}
