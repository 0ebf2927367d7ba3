/*
 * Builds a Retrofit-backed AppConfigService through ApiClient.Builder and memoises the tariff
 * table request. The constructor propagates the checked key store, TLS and certificate exceptions
 * it declares.
 */
package nl.talvenix.app.network.api;

import io.reactivex.Single;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import nl.talvenix.app.models.pension.ppi_pension.AnwTariffTable;

public final class AppConfigClient {
    private final AppConfigService appConfigService;
    private Single<AnwTariffTable> tariffTableCache;

    public AppConfigClient() throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        ApiClient.Builder builder = new ApiClient.Builder();
        builder.setBaseUrl("https://appconfig.insurer.example/");
        builder.setLogLevel(ApiClient.LogLevel.HEADERS);
        // passes every request on unchanged
        builder.setInterceptor(chain -> chain.proceed(chain.request()));

        builder.setLoggingEnabled(false);
        ApiClient apiClient = builder.build();
        appConfigService = apiClient.createService(AppConfigService.class);
    }

    public AppConfigService getAppConfigService() {
        return appConfigService;
    }

    public Single<AnwTariffTable> getTariffTable() {
        if (tariffTableCache == null) {
            // Only the Single object is reused. Retrofit's RxJava Singles are cold, so each
            // subscriber still sends its own request.
            tariffTableCache = appConfigService.getTariffTable();
        }
        return tariffTableCache;
    }
}
