/*
 * Holds a PDF payload that the server may send under one of three names, and picks the first one
 * present.
 */
package nl.talvenix.app.models.api.response;

import com.google.gson.annotations.SerializedName;

public final class PDFResponse {
    private String data;
    private String documentData;

    @SerializedName("file_data")
    private String fileData;

    public String getData() {
        return data;
    }

    public String getDocumentData() {
        return documentData;
    }

    /**
     * Checks in fixed order fileData, then documentData, then data. If fileData is null and
     * documentData is set, documentData wins even when data is also set; with all three null, the
     * result is null.
     */
    public String getBase64Data () {
        if (fileData != null) {
            return fileData;
        } else if (documentData != null) {
            return documentData;
        }

        return data;
    }

    public String getFileData() {
        return fileData;
    }
}
