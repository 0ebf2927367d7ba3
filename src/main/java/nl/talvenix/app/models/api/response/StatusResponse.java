package nl.talvenix.app.models.api.response;

/**
 * Class representation of a object response that contains only a status
 */
public class StatusResponse {
    /**
     * The status of the response.
     */
    protected String status;

    /**
     * Protected, so subclasses can set status directly.
     */
    public String getStatus() {
        return status;
    }
}
