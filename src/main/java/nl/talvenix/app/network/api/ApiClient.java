/*
 * Builds an OkHttp client, puts a Retrofit instance on top of it, and hands out Retrofit service
 * proxies through createService. The private constructor is reached only through Builder.build. It
 * puts interceptors, a cookie jar, timeouts, a TLS socket factory and a hostname verifier into one
 * OkHttpClient. buildSslSocketFactory reads four PEM certificates from the app assets and either
 * trusts only those or uses the system trust store. It also stores the chosen X509TrustManager in
 * a field, and the constructor passes that field to OkHttp next to the socket factory.
 */
package nl.talvenix.app.network.api;

import android.content.Context;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import nl.talvenix.app.AppHosts;
import nl.talvenix.app.MijnTalvenixApplication;

public class ApiClient {

    public enum LogLevel {
        HEADERS,
        BODY
    }

    private OkHttpClient.Builder httpBuilder;
    private CookieJar cookieJar;
    /**
     * Set as a side effect of buildSslSocketFactory and read by the constructor right after that
     * call. It is null until that method has run.
     */
    private X509TrustManager trustManager = null;
    private Retrofit.Builder retrofitBuilder;

    private Retrofit retrofit;

    /**
     * The verifier accepts a connection only if the server certificate matches at least one name
     * in AppHosts.hosts and also matches the requested host. With an empty AppHosts.hosts the loop
     * never runs, verified stays false and every host is rejected.
     */
    private HostnameVerifier createHostnameVerifier(){
        return (String host, SSLSession sslSession) -> {
            final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            boolean verified = false;
            for (String hostName : AppHosts.hosts){
                verified = hostnameVerifier.verify(hostName, sslSession);

                if(verified)
                    break;
            }

            return verified && hostnameVerifier.verify(host, sslSession);
        };
    }

    public CookieJar getCookieJar(){
        return this.cookieJar;
    }

    private ApiClient(ApiClient.Builder builder) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        this.httpBuilder = new OkHttpClient.Builder();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Bodies and headers carry session cookies and personal data, so they are not logged
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        // A null jar from the builder is replaced with an InMemoryCookieJar, so getCookieJar never
        // returns null after construction.
        cookieJar = builder.cookieJar;
        if (cookieJar == null){
            cookieJar = new InMemoryCookieJar();
        }

        // ServerRedirect is an application interceptor, while the builder's interceptor is a
        // network interceptor. The network interceptor therefore runs once for each real network
        // request, including each redirect hop OkHttp follows.
        this.httpBuilder.addInterceptor(new ServerRedirect());
        this.httpBuilder.addNetworkInterceptor(builder.interceptor);
        // Java evaluates arguments left to right, so buildSslSocketFactory runs and assigns
        // this.trustManager before the field is read as the second argument. The builder's
        // loggingEnabled flag is what is passed in as the trust switch.
        this.httpBuilder.sslSocketFactory(buildSslSocketFactory(builder.loggingEnabled), trustManager);
        this.httpBuilder.hostnameVerifier(this.createHostnameVerifier());
        this.httpBuilder.addInterceptor(logging);

        this.httpBuilder.cookieJar(cookieJar);

        this.httpBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        this.httpBuilder.writeTimeout(10L, TimeUnit.SECONDS);
        this.httpBuilder.readTimeout(30L, TimeUnit.SECONDS);

        OkHttpClient okHttpClient = this.httpBuilder.build();

        this.retrofitBuilder = new Retrofit.Builder();
        this.retrofitBuilder.baseUrl(builder.baseUrl);
        this.retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        this.retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        this.retrofitBuilder.client(okHttpClient);
        this.retrofit = retrofitBuilder.build();
    }

    public <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }

    static class Builder {
        private String baseUrl;
        private Interceptor interceptor;
        /**
         * Defaults to true, which makes buildSslSocketFactory trust only the four bundled
         * certificates.
         */
        private boolean loggingEnabled = true;
        private CookieJar cookieJar;

        public ApiClient.Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public ApiClient.Builder setInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public ApiClient.Builder setLogLevel(ApiClient.LogLevel logLevel) {
            return this;
        }

        public ApiClient.Builder setLoggingEnabled(boolean loggingEnabled) {
            this.loggingEnabled = loggingEnabled;
            return this;
        }

        public ApiClient.Builder setCookieJar(CookieJar cookieJar){
            this.cookieJar = cookieJar;

            return this;
        }

        public ApiClient build() throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
            return new ApiClient(this);
        }
    }

    private SSLSocketFactory buildSslSocketFactory (boolean trust) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {

        InputStream apiCer;
        InputStream apiNewCer;
        InputStream wwwCer;
        InputStream wwwNewCer;
        // The start count picks the certificate set: 0 loads the plain asset names, 1 the names
        // with uat, and any other value the names with test. In every branch the fourth stream
        // opens the same asset.
        int environment = MijnTalvenixApplication.getInstance().getStartCount();

        Context context = MijnTalvenixApplication.getInstance();
        if (environment == 0){
            apiCer = context.getAssets().open("api_talvenix_nl.pem");
            apiNewCer = context.getAssets().open("api_talvenix_nl_new.pem");
            wwwCer = context.getAssets().open("www_talvenix_nl.pem");
            wwwNewCer = context.getAssets().open("www_talvenix_nl_new.pem");
        } else if (environment == 1){
            apiCer = context.getAssets().open("api_uat_talvenix_nl.pem");
            apiNewCer = context.getAssets().open("api_uat_talvenix_nl_new.pem");
            wwwCer = context.getAssets().open("www_uat_talvenix_nl.pem");
            wwwNewCer = context.getAssets().open("www_talvenix_nl_new.pem");
        } else {
            apiCer = context.getAssets().open("api_test_talvenix_nl.pem");
            apiNewCer = context.getAssets().open("api_test_talvenix_nl_new.pem");
            wwwCer = context.getAssets().open("www_test_talvenix_nl.pem");
            wwwNewCer = context.getAssets().open("www_talvenix_nl_new.pem");
        }

        Certificate api = CertificateFactory.getInstance("X.509").generateCertificate(apiCer);
        apiCer.close();
        Certificate apiNew = CertificateFactory.getInstance("X.509").generateCertificate(apiNewCer);
        apiNewCer.close();
        Certificate www = CertificateFactory.getInstance("X.509").generateCertificate(wwwCer);
        wwwCer.close();
        Certificate wwwNew = CertificateFactory.getInstance("X.509").generateCertificate(wwwNewCer);
        wwwNewCer.close();

        // Create a KeyStore containing our trusted CAs
        KeyStore keyStore = KeyStore.getInstance("BKS");
        // Loading with nulls creates an empty in-memory store; setCertificateEntry throws
        // KeyStoreException on a store that was never loaded. Aliases must stay distinct, or a
        // later entry replaces an earlier one.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("api", api);
        keyStore.setCertificateEntry("apiNew", apiNew);
        keyStore.setCertificateEntry("www", www);
        keyStore.setCertificateEntry("wwwNew", wwwNew);

        // Create a TrustManager that trusts the CAs in our KeyStore, or the system CAs otherwise
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);

        if(trust){
            tmf.init(keyStore);
        }else{
            tmf.init((KeyStore) null);
        }

        // Keeps the first X509TrustManager the factory yields, because OkHttp needs it next to the
        // socket factory. If the factory yields none, the check below throws a RuntimeException.
        TrustManager[] trustManagers = tmf.getTrustManagers();
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                this.trustManager = (X509TrustManager) trustManager;
                break;
            }
        }
        if (trustManager == null) {
            throw new RuntimeException("No X509TrustManager found");
        }

        // Create an SSLContext that uses our TrustManager
        SSLContext sslContext = SSLContext.getInstance("TLS");

        // With trust false, passing null makes the SSLContext use the platform's default trust
        // managers, which agrees with the system-store manager kept above.
        sslContext.init(null, trust ?  tmf.getTrustManagers() : null , null);
        return sslContext.getSocketFactory();
    }
}
