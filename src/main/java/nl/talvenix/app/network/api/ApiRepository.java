/*
 * Implements CustomerApi by forwarding each call to a Retrofit service, but only after session
 * cookies have been obtained. The constructor builds an ApiClient with a fixed base URL and an
 * interceptor that adds app headers and passes every response to AppUtils.storeCookies.
 * fetchCookies reuses a cached cookie list younger than nine minutes, or else runs a two-step
 * authentication and caches the new list in a one-element ReplaySubject. Every endpoint method
 * first waits on awaitCookies, then flatMaps into its service call and maps the result through a
 * new ResponseErrorMapper.
 */
package nl.talvenix.app.network.api;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import io.reactivex.schedulers.Timed;
import io.reactivex.subjects.Subject;
import io.reactivex.Observable;
import io.reactivex.Single;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.CookieJar;
import okhttp3.Interceptor;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.bank.kyc.models.NotificationResponse;
import nl.talvenix.app.core.network.retrofit.model.AccessToken;
import nl.talvenix.app.core.network.retrofit.model.PensionDocumentResponse;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.models.accounts.BankDocumentResponse;
import nl.talvenix.app.models.api.response.PDFResponse;
import nl.talvenix.app.models.api.response.SavingsBalanceResponse;
import nl.talvenix.app.models.api.response.StatusResponse;
import nl.talvenix.app.models.bank.BankDocumentRetreiveRequest;
import nl.talvenix.app.models.bank.BankTransactionsResponse;
import nl.talvenix.app.models.bank.BankTransferResponse;
import nl.talvenix.app.models.bank.WireTransferPostResponse;
import nl.talvenix.app.models.insurance.InsuranceClaimRequest;
import nl.talvenix.app.models.insurance.LifeDocumentResponse;
import nl.talvenix.app.models.insurance.LifeWidgetResponse;
import nl.talvenix.app.models.insurance.NonLifeDetail;
import nl.talvenix.app.models.insurance.NonLifeDetailRequest;
import nl.talvenix.app.models.insurance.NonLifeDocumentResponse;
import nl.talvenix.app.models.insurance.life.LifeInsuranceDetails;
import nl.talvenix.app.models.mortgage.bouwdepot.DeclarationRequest;
import nl.talvenix.app.models.mortgage.details.Mortgage;
import nl.talvenix.app.models.mortgage.documents.mortgage.list.MortgageDocumentsListResponse;
import nl.talvenix.app.models.mortgage.documents.mortgage.retrieve.request.MortgageDocumentRetrieveRequest;
import nl.talvenix.app.models.mortgage.documents.mortgage.retrieve.request.response.MortgageDocumentRetrieveResponse;
import nl.talvenix.app.models.mortgage.quotes.Quote;
import nl.talvenix.app.models.overview.ProductOverview;
import nl.talvenix.app.models.payments.PaymentTransactionsResponse;
import nl.talvenix.app.models.payments.request.PaymentRequest;
import nl.talvenix.app.models.payments.request.PaymentResponse;
import nl.talvenix.app.models.pension.PensionDocumentRequest;
import nl.talvenix.app.models.pension.PensionOverviewResponse;
import nl.talvenix.app.models.pension.ppi_pension.AnwHiaatPayload.AnwHiaatRequest;
import nl.talvenix.app.models.pension.ppi_pension.AnwHiaatResponse.AnwHiaatConfirmResponse;
import nl.talvenix.app.models.pension.ppi_pension.ConfirmResponse.FinalResponse;
import nl.talvenix.app.models.pension.ppi_pension.PPIContract;
import nl.talvenix.app.models.pension.ppi_pension.PPIDetails;
import nl.talvenix.app.models.pension.ppi_pension.PartnerPension.PartnerPensionOverview;
import nl.talvenix.app.models.pension.ppi_pension.Questions.Question;
import nl.talvenix.app.models.pension.ppi_pension.QuestionsOutcome.ResultOutcome;
import nl.talvenix.app.models.pension.ppi_pension.RisicoToolRequest.RisicoToolRequest;
import nl.talvenix.app.models.pension.ppi_pension.risk_profile_response.RiskProfileDetails;
import nl.talvenix.app.models.personal_info.Person;
import nl.talvenix.app.models.products.investments.InvestmentsProductDetails;
import nl.talvenix.app.models.products.savings.SavingsProductDetails;
import nl.talvenix.app.models.wires.TransferConfirmation;
import nl.talvenix.app.models.wires.TransferDeclarationExternal;
import nl.talvenix.app.models.wires.TransferDeclarationInternal;

import org.json.JSONObject;

public class ApiRepository implements CustomerApi {

    /**
     * Retrofit proxy from this instance's ApiClient; every request through it carries the header
     * interceptor and the given cookie jar.
     */
    private final RetrofitCustomerApi service;
    /**
     * Used only by getNonLifeDocuments, which calls it in place of service once cookies are
     * available.
     */
    private final AuthApiClient authApiClient;

    private ApiClient apiClient;

    /**
     * Holds at most the latest timestamped cookie list; each new subscriber gets that one item
     * replayed, which is how fetchCookies reads the cache.
     */
    private final Subject<Timed<List<String>>> cacheSubject = io.reactivex.subjects.ReplaySubject.createWithSize(1);

    private final Observable<List<String>> cookies;

    /**
     * Runs as a network interceptor, so it sets the version, platform and brand headers on every
     * request that reaches the network, including redirect hops; header() replaces any earlier
     * value with the same name.
     */
    private Interceptor headerInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            String url = request.url().toString();

            Request.Builder newBuilder = request.newBuilder();
            newBuilder.header("X-Talvenix-App-Version", "8.5.8"); //APP version name
            newBuilder.header("X-Talvenix-App-Platform", "android"); //Platform
            newBuilder.header("X-Talvenix-App-Identifier", "insurer"); //Brand identifier

            newBuilder.method(request.method(), request.body());

            //Store the cookies set by the response
            Response response = chain.proceed(newBuilder.build());
            MijnTalvenixApplication.getInstance();
            // Called only after chain.proceed returns, so it sees the response of each network
            // exchange, including the authentication calls made by fetchCookies.
            AppUtils.storeCookies(response);

            return response;
        }
    };

    public ApiRepository(AppConfigClient apiClient, AuthApiClient _authApiClient, CookieJar cookieJar) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        this.authApiClient = _authApiClient;

        ApiClient.Builder builder = new ApiClient.Builder();

        // Every service path resolves against this fixed base URL.
        builder.setBaseUrl("https://api.talvenix.nl/");
        builder.setInterceptor(headerInterceptor);
        // A null cookieJar is allowed here, because ApiClient replaces it with an in-memory jar.
        builder.setCookieJar(cookieJar);

        this.apiClient = builder.build();
        this.service = this.apiClient.createService(RetrofitCustomerApi.class);

        // Seeds the cache with an empty list stamped at minus nine minutes in epoch milliseconds,
        // which fails the freshness filter for any positive clock, so the first fetch
        // authenticates. Example: at now = 1,000,000,000 ms the cutoff is 999,460,000, and the
        // seed time of -540,000 is below it.
        this.cacheSubject.onNext(new Timed<>(new LinkedList<>(), -TimeUnit.MINUTES.toMillis(9), TimeUnit.MILLISECONDS));

        // share makes callers that subscribe while an authentication is running join that one
        // upstream instead of starting another. Once it ends, the next subscriber runs the
        // pipeline again and rereads the cache.
        this.cookies = fetchCookies().share();
    }

    /**
     * Emits the first cookie list or the pipeline's error. Every caller ignores the list, so the
     * value only decides when the real request starts.
     */
    private Single<List<String>> awaitCookies(){
        return this.cookies.firstOrError();
    }

    /**
        Returns the session cookies, authenticating when needed.

        Using a cache of the cookies to minimize the nr of auth calls needed.

        Conditions:
        1. observes the cache
        2. checks cache age
        3. does an auth call
        4. stores resulting cookies in the cache
        5. cookies can only derive from authentication call
    */
    private Observable<List<String>> fetchCookies(){

        // A cached entry is fresh while its timestamp is strictly newer than now minus 540,000 ms.
        // Stored at T, it passes at T + 8 min and fails from T + 9 min on; then the filter leaves
        // the stream empty and switchIfEmpty runs the authentication branch.
        return this.cacheSubject.take(1L) // take one cached set of cookies
                .filter((Timed<List<String>> item) -> item.time() > System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(9)) //cache for 9 minutes
                .switchIfEmpty(
                    this.authCalls().map((retrofit2.Response<ResponseBody> response) -> {
                        // The first response body is read as a string and used as the URL for
                        // downloadFile; string() consumes the body, so it can be read only once.
                        if(response.isSuccessful()){
                            // blockingFirst holds the thread that delivered the first response
                            // until the download answers or fails.
                            return this.service.downloadFile(response.body().string())
                                    .map((retrofit2.Response<ResponseBody> downloadResponse) -> {
                                        if(downloadResponse.isSuccessful()){
                                            // All Set-Cookie values of the download response make
                                            // up the cached list. A failed download, or one with
                                            // no such header, throws IllegalArgumentException.
                                            // That error reaches awaitCookies, fails the waiting
                                            // endpoint and skips the cache update, so the next
                                            // call authenticates again.
                                            List<String> list = downloadResponse.headers().values("Set-Cookie");
                                            if(!list.isEmpty()){
                                                return list;
                                            } else{
                                                throw new IllegalArgumentException("Authentication call set no cookies");
                                            }
                                        } else{
                                            throw new IllegalArgumentException("Authentication call set no cookies");
                                        }
                                    })
                                    .blockingFirst();
                        } else{
                            // A failed first response throws the same exception before any
                            // download is attempted.
                            throw new IllegalArgumentException("Authentication call set no cookies");
                        }
                    }).timestamp()
                        .doOnNext((Timed<List<String>> item) -> this.cacheSubject.onNext(item))
                )
                .map(Timed::value);
    }

    /**
        Performs the authentication call
     */
    private Observable<retrofit2.Response<ResponseBody>> authCalls(){
        // First step of authentication; fetchCookies uses this response's body as the URL for the
        // second step.
        return this.service.getIdentityProvider();
    }

    /**
     * Every endpoint below has this shape: wait for cookies, ignore the list, call the matching
     * service method, then map through a fresh ResponseErrorMapper. Nothing is sent until the
     * Single is subscribed, and a failed authentication fails the endpoint before its own request
     * goes out.
     */
    @Override
    public Single<BankTransferResponse> getTransferableAccounts(String accountNumber, String accountId) {
        return awaitCookies().flatMap((cookies) -> this.service.getTransferableAccounts(accountNumber, accountId)).map(new ResponseErrorMapper());
    }
	
	@Override
    public Single<SavingsBalanceResponse> getSavingsBalance() {
        return awaitCookies().flatMap((cookies) -> this.service.getSavingsBalance()).map(new ResponseErrorMapper());
    }

    @Override
    public Single<LifeDocumentResponse> getLifeDocuments() {
        return awaitCookies().flatMap((cookies) -> this.service.getLifeDocuments()).map(new ResponseErrorMapper());
    }

    @Override
    public Single<ProductOverview> getProductOverview() {
        return awaitCookies().flatMap((cookies) -> this.service.getProductOverview()).map(new ResponseErrorMapper());
    }

    @Override
    public Single<BankDocumentResponse> getBankDocuments() {
        return awaitCookies().flatMap((cookies) -> this.service.getBankDocuments()).map(new ResponseErrorMapper());
    }

    @Override
    public Single<PensionOverviewResponse> getPensionOverview() {
        return awaitCookies().flatMap((cookies) -> this.service.getPensionOverview()).map(new ResponseErrorMapper());
    }

    @Override
    public Single<AccessToken> getAccessToken() {
        return awaitCookies().flatMap((cookies) -> this.service.getAccessToken()).map(new ResponseErrorMapper());
    }

    @Override
    public Single<BankTransactionsResponse> getBankTransactions(String accountNumber, String accountId) {
        return awaitCookies().flatMap((cookies) -> this.service.getBankTransactions(accountNumber, accountId)).map(new ResponseErrorMapper());
    }

    @Override
    public Single<NonLifeDetail> getNonLifeDetail(@NonNull String insuranceId) {
        return awaitCookies().flatMap((cookies) -> this.service.getNonLifeDetail(new NonLifeDetailRequest(insuranceId))).map(new ResponseErrorMapper());
    }

    @Override
    public Single<NotificationResponse> getNotifications() {
        return awaitCookies().flatMap((cookies) -> this.service.getNotifications()).map(new ResponseErrorMapper());
    }

    @Override
    public Single<PPIDetails> getPpiDetails() {
        return awaitCookies().flatMap((cookies) -> this.service.getPpiDetails()).map(new ResponseErrorMapper());
    }

    @Override
    public Single<MortgageDocumentsListResponse> getMortgageDocuments() {
        // Sends an empty HashMap as the only argument, so nothing extra is added from this side.
        return awaitCookies().flatMap((cookies) -> this.service.listMortgageDocuments(new HashMap<>())).map(new ResponseErrorMapper());
    }

    @Override
    public Single<PDFResponse> getLifeInsuranceDocument(@NonNull String insuranceId) {
        return awaitCookies().flatMap((cookies) -> this.service.getLifeInsuranceDocument(insuranceId)).map(new ResponseErrorMapper());
    }

    @Override
    public Single<PDFResponse> getPdfDocument(String param) {
        // The param value is wrapped in a PensionDocumentRequest, so this fetch goes through the
        // pension document retrieval call.
        return awaitCookies().flatMap((cookies) -> this.service.retrievePensionDocument(new PensionDocumentRequest(param))).map(new ResponseErrorMapper());
    }

    @Override
    public Single<Person> getPersonalDetails() {
        return awaitCookies().flatMap((cookies) -> this.service.getPersonalDetails()).map(new ResponseErrorMapper());
    }

    @Override
    public Single<LifeInsuranceDetails> getLifeInsuranceDetails(@NonNull String insuranceId) {
        return awaitCookies().flatMap((cookies) -> this.service.getLifeInsuranceDetails(insuranceId)).map(new ResponseErrorMapper());
    }

    @Override
    public Single<PartnerPensionOverview> getPartnerPensionOverview() {
        return awaitCookies().flatMap((cookies) -> this.service.getPartnerPensionOverview()).map(new ResponseErrorMapper());
    }

    @Override
    public Single<PPIContract> getPpiContract() {
        return awaitCookies().flatMap((cookies) -> this.service.getPpiContract()).map(new ResponseErrorMapper());
    }

    @Deprecated
    @Override
    public Single<LifeWidgetResponse> getLifeWidget(@NonNull String insuranceId) {
        return awaitCookies().flatMap((cookies) -> this.service.getLifeWidget(insuranceId)).map(new ResponseErrorMapper());
    }

    @Override
    public Single<InvestmentsProductDetails> getInvestmentsProductDetails(String accountNumber, String accountId) {
        return awaitCookies().flatMap((cookies) -> this.service.getInvestmentsProductDetails(accountNumber, accountId)).map(new ResponseErrorMapper());
    }

    @Override
    public Single<SavingsProductDetails> getSavingsProductDetails(String accountNumber, String accountId) {
        return awaitCookies().flatMap((cookies) -> this.service.getSavingsProductDetails(accountNumber, accountId)).map(new ResponseErrorMapper());
    }

    @Override
    public Single<PensionDocumentResponse> getPensionDocuments() {
        return awaitCookies().flatMap((cookies) -> this.service.getPensionDocuments()).map(new ResponseErrorMapper());
    }

    @Override
    public Single<List<NonLifeDocumentResponse>> getNonLifeDocuments() {
        // Goes through authApiClient instead of service, but still waits on this repository's
        // cookies first.
        return awaitCookies().flatMap((cookies) -> this.authApiClient.getNonLifeDocuments()).map(new ResponseErrorMapper());
    }

    @Override
    public Single<Mortgage> getMortgageDetails(String hypotheekId) {
        return awaitCookies().flatMap((cookies) -> this.service.getMortgageContract(hypotheekId)).map(new ResponseErrorMapper());
    }

    @Override
    public Single<BankTransactionsResponse> getBankTransactionsForPeriod(String accountNumber, String accountId, String startDate, String endDate) {
        // Start and end dates are forwarded as strings exactly as given; no parsing or range check
        // happens here.
        return awaitCookies().flatMap((cookies) -> this.service.getBankTransactionsForPeriod(accountNumber, accountId, startDate, endDate)).map(new ResponseErrorMapper());
    }

    public Single<Question> postQuestion(JSONObject item){
        // item.toString() is taken when the method is called, not when the Single is subscribed,
        // so later changes to item do not reach the request body.
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), item.toString());
        return awaitCookies().flatMap((cookies) -> this.service.getRiskToolQuestion(body)).map(new ResponseErrorMapper());
    }

    public Single<ResultOutcome> postQuestionOutcome(JSONObject item){
        // Builds the body the same way as postQuestion and sends it to the risk tool result call.
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), item.toString());
        return awaitCookies().flatMap((cookies) -> this.service.getRiskToolResult(body)).map(new ResponseErrorMapper());
    }

    @Override
    public Single<WireTransferPostResponse> submitInternalWireTransfer(String resourceId, String destinationResourceId, TransferDeclarationInternal transferDeclarationInternal) {
        return awaitCookies().flatMap((cookies) -> this.service.submitInternalWireTransfer(resourceId, destinationResourceId, transferDeclarationInternal)).map(new ResponseErrorMapper());
    }

    @Override
    public Single<PaymentTransactionsResponse> getPaymentTransactions() {
        return awaitCookies().flatMap((cookies) -> this.service.getPaymentTransactions()).map(new ResponseErrorMapper());
    }

    @Override
    public Single<WireTransferPostResponse> submitExternalWireTransfer(String resourceId, String fromResourceId, TransferDeclarationExternal transferDeclarationExternal) {
        return awaitCookies().flatMap((cookies) -> this.service.submitExternalWireTransfer(resourceId, fromResourceId, transferDeclarationExternal)).map(new ResponseErrorMapper());
    }

    @Override
    public Single<WireTransferPostResponse> confirmWireTransfer(String resourceId, TransferConfirmation transferConfirmation) {
        return awaitCookies().flatMap((cookies) -> this.service.confirmWireTransfer(resourceId, transferConfirmation)).map(new ResponseErrorMapper());
    }

    @Override
    public Single<PDFResponse> retrieveBankDocument(@NonNull BankDocumentRetreiveRequest retrieveRequest) {
        return awaitCookies().flatMap((cookies) -> this.service.retrieveBankDocument(retrieveRequest)).map(new ResponseErrorMapper());
    }

    @Override
    public Single<Quote> getQuote(String hypotheekId) {
        return awaitCookies().flatMap((cookies) -> this.service.getQuote(hypotheekId)).map(new ResponseErrorMapper());
    }

    @Override
    public Single<StatusResponse> submitMortgageDeclaration(DeclarationRequest declarationRequest) {
        return awaitCookies().flatMap((cookies) -> this.service.submitMortgageDeclaration(declarationRequest)).map(new ResponseErrorMapper());
    }

    @Override
    public Single<MortgageDocumentRetrieveResponse> retrieveMortgageDocument(MortgageDocumentRetrieveRequest mortgageDocumentRetrieveRequest) {
        return awaitCookies().flatMap((cookies) -> this.service.retrieveMortgageDocument(mortgageDocumentRetrieveRequest)).map(new ResponseErrorMapper());
    }

    @Override
    public Single<StatusResponse> submitInsuranceClaim(InsuranceClaimRequest insuranceClaimRequest) {
        return awaitCookies().flatMap((cookies) -> this.service.submitInsuranceClaim(insuranceClaimRequest)).map(new ResponseErrorMapper());
    }

    @Override
    public Single<RiskProfileDetails> getRiskProfile(RisicoToolRequest request) {
        // Serialized with a new Gson instance instead of Retrofit's converter, then wrapped as a
        // UTF-8 JSON body like the JSONObject-based posts.
        String jsonContent = new Gson().toJson(request);

        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), jsonContent);
        return awaitCookies().flatMap((cookies) -> this.service.getRiskProfile(body)).map(new ResponseErrorMapper());
    }

    public Single<FinalResponse> postPensionConfirm(JSONObject item){
        // Same JSONObject-to-body step as postQuestion, sent as the risk tool confirmation.
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), item.toString());
        return awaitCookies().flatMap((cookies) -> this.service.submitRiskToolConfirm(body)).map(new ResponseErrorMapper());
    }

    @Override
    public Single<AnwHiaatConfirmResponse> sendAnwHiaatRequest(AnwHiaatRequest request) {
        return awaitCookies().flatMap((cookies) -> this.service.sendAnwHiaatRequest(request)).map(new ResponseErrorMapper());
    }

    @Override
    public Single<PaymentResponse> submitPaymentRequest(PaymentRequest param) {
        // Payment submission waits on the same cookie gate, so a cached session older than nine
        // minutes triggers authentication before the payment request is sent.
        return awaitCookies().flatMap((cookies) -> this.service.submitPaymentRequest(param)).map(new ResponseErrorMapper());
    }
}
