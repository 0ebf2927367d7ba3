/*
 * Holds the seven string fields of a request payload that Gson maps to and from JSON by their
 * @SerializedName keys, reading and writing the fields directly rather than through the accessors.
 * Every value, the dates included, stays a raw string, so nothing here parses or checks a format.
 * Callers fill it with the setters before serializing, or read it with the getters after
 * deserializing.
 */
package nl.talvenix.app.models.pension.ppi_pension.AnwHiaatPayload;

import com.google.gson.annotations.SerializedName;

public class AnwHiaatRequest {
    @SerializedName("notification_event_date")
    private String notificationEventDate;
    @SerializedName("request_channel")
    private String requestChannel;
    @SerializedName("birth_date")
    private String birthDate;
    @SerializedName("email_subject")
    private String emailSubject;
    /**
     * The JSON key here is Request_Date with capitals, unlike the lower snake_case of the other
     * keys; Gson matches keys exactly, so a payload that sends request_date leaves this field
     * null.
     */
    @SerializedName("Request_Date")
    private String requestDate;
    @SerializedName("pension_nr")
    private String pensionNr;
    @SerializedName("notification_reason")
    private String notificationReason;

    public String getBirthDate() {
        return birthDate;
    }

    public String getEmailSubject() {
        return emailSubject;
    }

    public String getNotificationEventDate() {
        return notificationEventDate;
    }

    public String getNotificationReason() {
        return notificationReason;
    }

    public String getPensionNr() {
        return pensionNr;
    }

    public String getRequestChannel() {
        return requestChannel;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setEmailSubject(String emailSubject) {
        this.emailSubject = emailSubject;
    }

    public void setNotificationEventDate(String notificationEventDate) {
        this.notificationEventDate = notificationEventDate;
    }

    public void setNotificationReason(String notificationReason) {
        this.notificationReason = notificationReason;
    }

    public void setPensionNr(String pensionNr) {
        this.pensionNr = pensionNr;
    }

    public void setRequestChannel(String requestChannel) {
        this.requestChannel = requestChannel;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    /**
     * A field that was never set, or was absent from the JSON, prints as null inside the quotes,
     * and the label request_Date differs from the real JSON key, so this text suits logs and
     * cannot be parsed back.
     */
    @Override
    public String toString() {
        return
                "AnwHiaatRequest{" +
                        "notification_event_date = '" + notificationEventDate + '\'' +
                        ",request_channel = '" + requestChannel + '\'' +
                        ",birth_date = '" + birthDate + '\'' +
                        ",email_subject = '" + emailSubject + '\'' +
                        ",request_Date = '" + requestDate + '\'' +
                        ",pension_nr = '" + pensionNr + '\'' +
                        ",notification_reason = '" + notificationReason + '\'' +
                        "}";
    }
}
