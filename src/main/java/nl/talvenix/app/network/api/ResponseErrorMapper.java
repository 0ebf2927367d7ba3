/*
 * Used as a map step on Single<Response<T>> to unwrap a successful body or turn a failed response
 * into an exception. A 2xx response with a non-null body is returned unchanged. Otherwise the
 * error body is read once and tried, in order, as a ServerErrorResponse matched to LoginErrorCode,
 * as a PaymentErrors list, and against LoginErrorCode oauth text, before the HTTP status itself is
 * matched. If nothing matches, a RuntimeException is thrown.
 */
package nl.talvenix.app.network.api;

import com.google.gson.JsonParseException;

import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

import nl.talvenix.app.auth.LoginErrorCode;
import nl.talvenix.app.core.network.retrofit.model.ServerErrorResponse;
import nl.talvenix.app.models.payments.request.PaymentError;
import nl.talvenix.app.models.payments.request.PaymentErrors;
import nl.talvenix.app.models.payments.request.PaymentException;

public class ResponseErrorMapper<T> implements Function<Response<T>, T> {

    @Override
    public T apply(Response<T> response) throws Exception {
        if (response.isSuccessful() && response.body() != null) {
            return response.body();
        }

        if (response.errorBody() != null) {
            // string() consumes the body stream, so it is read once here and the text is reused by
            // every parse below.
            final String responseBodyString = response.errorBody().string();
            try {
                ServerErrorResponse serverError = new com.google.gson.Gson().fromJson(responseBodyString, ServerErrorResponse.class);
                if (serverError != null && serverError.isValid()) {
                    for (LoginErrorCode errorCode : LoginErrorCode.values()) {
                        // A null code or oauth error on an enum entry acts as a wildcard, and the
                        // first entry in declaration order whose non-null fields both match wins.
                        // For example, an entry with code null and oauth error X matches any valid
                        // server error whose code field equals X.
                        if ((errorCode.getCode() == null || errorCode.getCode().equals(serverError.errorCode)) &&
                                (errorCode.getOauthError() == null || errorCode.getOauthError().equals(serverError.code))) {
                            throw new ApiException(errorCode);
                        }
                    }
                }
            } catch (JsonParseException ignore) { // not a server error response, the other error formats are tried below
            }

            PaymentErrors errors = null;
            try {
                errors = new com.google.gson.Gson().fromJson(responseBodyString, PaymentErrors.class);
            } catch (JsonParseException ignore) { // not payment errors, the remaining formats are tried below
            }
            // Only the first PaymentError is thrown, as a PaymentException; a null or empty list
            // falls through to the next check.
            if (errors != null) {
                List<PaymentError> errorList = errors.getErrors();
                if (errorList != null) {
                    for (PaymentError item : errorList) {
                        item.getMessage();
                        throw new PaymentException(item);
                    }
                }
            }

            for (LoginErrorCode errorCode : LoginErrorCode.values()) {
                // Fallback text search: only entries with no code but with an oauth error qualify,
                // and a plain substring match in the raw body is enough.
                if (errorCode.getCode() == null && errorCode.getOauthError() != null && responseBodyString.contains(errorCode.getOauthError())) {
                    throw new ApiException(errorCode);
                }
            }
        }

        // The status becomes text, so 401 gives "401", which is compared with entries that have a
        // code and no oauth error.
        String statusCode = response.code() + "";
        for (LoginErrorCode error : LoginErrorCode.values()) {
            if (statusCode.equals(error.getCode()) && error.getOauthError() == null) {
                throw new ApiException(error);
            }
        }

        // Reached for unmatched errors and also for successful responses whose body is null.
        throw new RuntimeException("Unexpected response received");
    }
}
