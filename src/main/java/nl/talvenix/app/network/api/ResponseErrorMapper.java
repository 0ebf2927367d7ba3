package nl.talvenix.app.network.api;

import b.a.b.p;

import f.a.w.f_2;

import java.io.IOException;
import java.util.List;

import l.m;

import nl.talvenix.app.auth.LoginErrorCode;
import nl.talvenix.app.core.network.retrofit.model.ServerErrorResponse;
import nl.talvenix.app.models.payments.request.PaymentError;
import nl.talvenix.app.models.payments.request.PaymentErrors;
import nl.talvenix.app.models.payments.request.PaymentException;

/**
 * Tries error formats in a fixed order: structured server error, payment errors, code text in the
 * body, then the status code. The first match throws.
 */
public class ResponseErrorMapper<T> implements f_2<m<T>, T> {

    @Override
    public T apply(m<T> response) throws IOException {
        if (response.d() && response.a() != null) {
            return response.a();
        }

        if (response.c() != null) {
            // Read into a string once so that every parser below works on the same text.
            final String responseBodyString = response.c().j();
            try {
                ServerErrorResponse serverError = new b.a.b.f_2().a(responseBodyString, ServerErrorResponse.class);
                if (serverError != null && serverError.isValid()) {
                    for (LoginErrorCode errorCode : LoginErrorCode.values()) {
                        // A null field in a LoginErrorCode acts as a wildcard, and the first entry
                        // in declaration order that matches wins.
                        if ((errorCode.getErrorCode() == null || errorCode.getErrorCode().equals(serverError.errorCode)) &&
                                (errorCode.getCode() == null || errorCode.getCode().equals(serverError.code))) {
                            throw new ApiException(errorCode);
                        }
                    }
                }
            } catch (p ignore) { // not a server error response, the other error formats are tried below
            }

            PaymentErrors errors = new b.a.b.f_2().a(responseBodyString, PaymentErrors.class);
            if (errors != null) {
                List<PaymentError> errorList = errors.getErrors();
                if (errorList != null) {
                    for (PaymentError item : errorList) {
                        item.getMessage();
                        // Only the first listed payment error is thrown.
                        throw new PaymentException(item);
                    }
                }
            }

            for (LoginErrorCode errorCode : LoginErrorCode.values()) {
                // Matches entries that have only a code by searching for it in the raw body text.
                if (errorCode.getErrorCode() == null && errorCode.getCode() != null && responseBodyString.contains(errorCode.getCode())) {
                    throw new ApiException(errorCode);
                }
            }
        }

        // Example: status 404 becomes "404" and is compared with entries that have only an
        // errorCode.
        String statusCode = response.b() + "";
        for (LoginErrorCode error : LoginErrorCode.values()) {
            if (statusCode.equals(error.getErrorCode()) && error.getCode() == null) {
                throw new ApiException(error);
            }
        }

        // Reached only when no format above matched.
        throw new RuntimeException("Unexpected response received");
    }
}
