/*
 * Feeds a 503 response whose body is plain text, not JSON, to ResponseErrorMapper and expects an
 * ApiException carrying ERR_TEMP_UNAVAILABLE. The body starts with the temporarily_unavailable
 * code, followed by a colon and a message.
 */
package nl.talvenix.app.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import nl.talvenix.app.auth.LoginErrorCode;

import org.junit.Test;

public class ResponseErrorMapperTest {

    @Test
    public void plainTextUnavailableErrorBecomesTheTemporarilyUnavailableError() {
        Response<Object> response = Response.error(503,
                ResponseBody.create(MediaType.parse("text/plain"), "temporarily_unavailable: the service is down for maintenance"));

        // apply is called directly, without Retrofit, on a prebuilt error response.
        ApiException e = assertThrows(ApiException.class, () -> new ResponseErrorMapper<>().apply(response));
        assertEquals(LoginErrorCode.ERR_TEMP_UNAVAILABLE, e.error);
    }
}
