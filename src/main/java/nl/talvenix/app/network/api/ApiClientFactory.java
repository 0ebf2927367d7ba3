/*
 * Creates an ApiClient for a given base URL and interceptor. No cookie jar is set, so the client
 * falls back to an in-memory jar, and certificate trust stays at the builder's default.
 */
package nl.talvenix.app.network.api;

import okhttp3.Interceptor;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public class ApiClientFactory {
    public static ApiClient createClient(String baseUrl, Interceptor interceptor) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        ApiClient.Builder builder = new ApiClient.Builder();

        builder.setBaseUrl(baseUrl);
        builder.setLogLevel(ApiClient.LogLevel.HEADERS);
        builder.setInterceptor(interceptor);

        return builder.build();
    }
}
