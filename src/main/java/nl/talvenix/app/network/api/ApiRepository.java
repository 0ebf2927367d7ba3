package nl.talvenix.app.network.api;

import androidx.annotation.NonNull;

import b.a.b.f_2;

import f.a.b0.c_2;
import f.a.c0.b_2;
import f.a.l_2;
import f.a.p;

import i.a0;
import i.b0;
import i.c0;
import i.d0;
import i.m;
import i.u;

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

/**
 * Every call waits until authentication has produced session cookies, then sends its request and
 * maps failures through ResponseErrorMapper. The cookie list is never passed to the service; the
 * wait only orders the request after authentication.
 */
public class ApiRepository implements CustomerApi {

    private final RetrofitCustomerApi service;
    private final AuthApiClient authApiClient;

    private ApiClient apiClient;

    /**
     * Holds at most one cookie entry. New subscribers see the latest stored entry.
     */
    private final b_2<c_2<List<String>>> cacheSubject = f.a.c0.a_2.b(1);

    /**
     * Built once in the constructor, so all calls share this single pipeline.
     */
    private final l_2<List<String>> cookies;

    /**
     * Attached to the client behind service, so it runs for every request, the authentication
     * calls included.
     */
    private u headerInterceptor = new u() {
        @Override
        public c0 a(a_2 chain) throws IOException {
            a0 request = chain.v();

            String url = request.g().toString();

            a0.a_2 newBuilder = request.f();
            // Literal value, so it has to be changed together with the app version.
            newBuilder.b("X-Talvenix-App-Version", "8.5.8"); //APP version name
            newBuilder.b("X-Talvenix-App-Platform", "android"); //Platform
            newBuilder.b("X-Talvenix-App-Identifier", "talvenix"); //Brand identifier

            newBuilder.a(request.e(), request.a());

            //Store the cookies set by the response
            c0 response = chain.a(newBuilder.a());
            MijnTalvenixApplication.getInstance();
            // Runs after the response arrives for every request, not just authentication, so any
            // Set-Cookie from any endpoint is stored.
            AppUtils.storeCookies(response);

            return response;
        }
    };

    /**
     * The base URL is fixed here. The supplied cookie jar may be null, in which case the client
     * makes its own.
     */
    public ApiRepository(AppConfigClient apiClient, AuthApiClient _authApiClient, m cookieJar) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        this.authApiClient = _authApiClient;

        ApiClient.Builder builder = new ApiClient.Builder();

        builder.setBaseUrl("https://api.talvenix.nl/");
        builder.setInterceptor(headerInterceptor);
        builder.setCookieJar(cookieJar);

        this.apiClient = builder.build();
        this.service = this.apiClient.createService(RetrofitCustomerApi.class);

        // The seed is stamped -540,000 ms (minus 9 minutes), so it always fails the 9-minute age
        // check and the first request authenticates.
        this.cacheSubject.onNext(new c_2<>(new LinkedList<>(), -TimeUnit.MINUTES.toMillis(9), TimeUnit.MILLISECONDS));

        // Runs before any request, but only after cacheSubject has its seed, so the first lookup
        // sees an entry.
        this.cookies = fetchCookies().f();
    }

    private p<List<String>> awaitCookies(){
        return this.cookies.c();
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
    private l_2<List<String>> fetchCookies(){

        // A stale or missing entry triggers the two authentication calls. A fresh list is stored
        // back into cacheSubject and the next lookup reuses it for up to 540,000 ms.
        return this.cacheSubject.c(1L) // take one cached set of cookies
                .a((c_2<List<String>> item) -> item.a() > System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(9)) //cache for 9 minutes
                .a(
                    this.authCalls().b((l.m<d0> response) -> {
                        // The second call uses a value from the first response, so the two calls
                        // must stay in this order.
                        if(response.d()){
                            return this.service.f(response.a().j())
                                    .b((l.m<d0> downloadResponse) -> {
                                        if(downloadResponse.d()){
                                            // Only a non-empty Set-Cookie list from the second
                                            // response ever reaches the cache.
                                            List<String> list = downloadResponse.f().c("Set-Cookie");
                                            if(!list.isEmpty()){
                                                return list;
                                            } else{
                                                // All three failure branches raise the same
                                                // exception text, so callers cannot tell which step
                                                // failed.
                                                throw new IllegalArgumentException("Authentication call set no cookies");
                                            }
                                        } else{
                                            throw new IllegalArgumentException("Authentication call set no cookies");
                                        }
                                    })
                                    .a();
                        } else{
                            throw new IllegalArgumentException("Authentication call set no cookies");
                        }
                    }).i()
                        .a((c_2<List<String>> item) -> this.cacheSubject.onNext(item))
                )
                .b(c_2::b);
    }

    /**
        Performs the authentication call
     */
    private l_2<l.m<d0>> authCalls(){
        // Goes through service, so its cookies pass through headerInterceptor as well.
        return this.service.m();
    }

    @Override
    public p<BankTransferResponse> c(String param1, String param2) {
        return awaitCookies().a((cookies) -> this.service.c(param1, param2)).c(new ResponseErrorMapper());
    }
	
	@Override
    public p<SavingsBalanceResponse> g() {
        return awaitCookies().a((cookies) -> this.service.g()).c(new ResponseErrorMapper());
    }

    @Override
    public p<LifeDocumentResponse> h() {
        return awaitCookies().a((cookies) -> this.service.h()).c(new ResponseErrorMapper());
    }

    @Override
    public p<ProductOverview> i() {
        return awaitCookies().a((cookies) -> this.service.i()).c(new ResponseErrorMapper());
    }

    @Override
    public p<BankDocumentResponse> j() {
        return awaitCookies().a((cookies) -> this.service.j()).c(new ResponseErrorMapper());
    }

    @Override
    public p<PensionOverviewResponse> l() {
        return awaitCookies().a((cookies) -> this.service.l()).c(new ResponseErrorMapper());
    }

    @Override
    public p<AccessToken> o() {
        // The interface method o maps to service.d here, not service.o.
        return awaitCookies().a((cookies) -> this.service.d()).c(new ResponseErrorMapper());
    }

    @Override
    public p<BankTransactionsResponse> d(String param1, String param2) {
        return awaitCookies().a((cookies) -> this.service.d(param1, param2)).c(new ResponseErrorMapper());
    }

    @Override
    public p<NonLifeDetail> f(@NonNull String param1) {
        return awaitCookies().a((cookies) -> this.service.a(new NonLifeDetailRequest(param1))).c(new ResponseErrorMapper());
    }

    @Override
    public p<NotificationResponse> k() {
        return awaitCookies().a((cookies) -> this.service.k()).c(new ResponseErrorMapper());
    }

    @Override
    public p<PPIDetails> m() {
        return awaitCookies().a((cookies) -> this.service.n()).c(new ResponseErrorMapper());
    }

    @Override
    public p<MortgageDocumentsListResponse> n() {
        // Sends an empty map, so the list request carries no filter values.
        return awaitCookies().a((cookies) -> this.service.a(new HashMap<>())).c(new ResponseErrorMapper());
    }

    @Override
    public p<PDFResponse> e(@NonNull String param1) {
        return awaitCookies().a((cookies) -> this.service.e(param1)).c(new ResponseErrorMapper());
    }

    @Override
    public p<PDFResponse> g(String param) {
        return awaitCookies().a((cookies) -> this.service.a(new PensionDocumentRequest(param))).c(new ResponseErrorMapper());
    }

    @Override
    public p<Person> a() {
        return awaitCookies().a((cookies) -> this.service.a()).c(new ResponseErrorMapper());
    }

    @Override
    public p<LifeInsuranceDetails> c(@NonNull String param1) {
        return awaitCookies().a((cookies) -> this.service.c(param1)).c(new ResponseErrorMapper());
    }

    @Override
    public p<PartnerPensionOverview> e() {
        return awaitCookies().a((cookies) -> this.service.e()).c(new ResponseErrorMapper());
    }

    @Override
    public p<PPIContract> f() {
        return awaitCookies().a((cookies) -> this.service.f()).c(new ResponseErrorMapper());
    }

    @Deprecated
    @Override
    public p<LifeWidgetResponse> d(@NonNull String param1) {
        return awaitCookies().a((cookies) -> this.service.d(param1)).c(new ResponseErrorMapper());
    }

    @Override
    public p<InvestmentsProductDetails> b(String param1, String param2) {
        return awaitCookies().a((cookies) -> this.service.b(param1, param2)).c(new ResponseErrorMapper());
    }

    @Override
    public p<SavingsProductDetails> a(String param1, String param2) {
        return awaitCookies().a((cookies) -> this.service.a(param1, param2)).c(new ResponseErrorMapper());
    }

    @Override
    public p<PensionDocumentResponse> c() {
        return awaitCookies().a((cookies) -> this.service.c()).c(new ResponseErrorMapper());
    }

    @Override
    public p<List<NonLifeDocumentResponse>> d() {
        // Goes to authApiClient instead of service, but still waits for the session cookies first.
        return awaitCookies().a((cookies) -> this.authApiClient.e()).c(new ResponseErrorMapper());
    }

    @Override
    public p<Mortgage> b(String hypotheekId) {
        return awaitCookies().a((cookies) -> this.service.b(hypotheekId)).c(new ResponseErrorMapper());
    }

    @Override
    public p<BankTransactionsResponse> a(String param1, String param2, String param3, String param4) {
        return awaitCookies().a((cookies) -> this.service.a(param1, param2, param3, param4)).c(new ResponseErrorMapper());
    }

    public p<Question> postQuestion(JSONObject item){
        // The body is built when the method is called, not on subscription. A JSON object changed
        // afterwards does not affect the request.
        b0 body = b0.a(i.v.a("application/json; charset=utf-8"), item.toString());
        return awaitCookies().a((cookies) -> this.service.c(body)).c(new ResponseErrorMapper());
    }

    public p<ResultOutcome> postQuestionOutcome(JSONObject item){
        b0 body = b0.a(i.v.a("application/json; charset=utf-8"), item.toString());
        return awaitCookies().a((cookies) -> this.service.b(body)).c(new ResponseErrorMapper());
    }

    @Override
    public p<WireTransferPostResponse> a(String resourceId, String destinationResourceId, TransferDeclarationInternal transferDeclarationInternal) {
        return awaitCookies().a((cookies) -> this.service.a(resourceId, destinationResourceId, transferDeclarationInternal)).c(new ResponseErrorMapper());
    }

    @Override
    public p<PaymentTransactionsResponse> b() {
        return awaitCookies().a((cookies) -> this.service.b()).c(new ResponseErrorMapper());
    }

    @Override
    public p<WireTransferPostResponse> a(String resourceId, String fromResourceId, TransferDeclarationExternal transferDeclarationExternal) {
        return awaitCookies().a((cookies) -> this.service.a(resourceId, fromResourceId, transferDeclarationExternal)).c(new ResponseErrorMapper());
    }

    @Override
    public p<WireTransferPostResponse> a(String resourceId, TransferConfirmation transferConfirmation) {
        return awaitCookies().a((cookies) -> this.service.a(resourceId, transferConfirmation)).c(new ResponseErrorMapper());
    }

    @Override
    public p<PDFResponse> a(@NonNull BankDocumentRetreiveRequest param1) {
        return awaitCookies().a((cookies) -> this.service.a(param1)).c(new ResponseErrorMapper());
    }

    @Override
    public p<Quote> a(String hypotheekId) {
        return awaitCookies().a((cookies) -> this.service.a(hypotheekId)).c(new ResponseErrorMapper());
    }

    @Override
    public p<StatusResponse> a(DeclarationRequest declarationRequest) {
        return awaitCookies().a((cookies) -> this.service.a(declarationRequest)).c(new ResponseErrorMapper());
    }

    @Override
    public p<MortgageDocumentRetrieveResponse> a(MortgageDocumentRetrieveRequest mortgageDocumentRetrieveRequest) {
        return awaitCookies().a((cookies) -> this.service.a(mortgageDocumentRetrieveRequest)).c(new ResponseErrorMapper());
    }

    @Override
    public p<StatusResponse> a(InsuranceClaimRequest insuranceClaimRequest) {
        return awaitCookies().a((cookies) -> this.service.a(insuranceClaimRequest)).c(new ResponseErrorMapper());
    }

    @Override
    public p<RiskProfileDetails> a(RisicoToolRequest request) {
        // Serialized once at call time, so every resubscription sends the same body.
        String jsonContent = new f_2().a(request);

        b0 body = b0.a(i.v.a("application/json; charset=utf-8"), jsonContent);
        return awaitCookies().a((cookies) -> this.service.d(body)).c(new ResponseErrorMapper());
    }

    public p<FinalResponse> postPensionConfirm(JSONObject item){
        // Same eager body building as postQuestion; the JSON text is fixed when this method
        // returns.
        b0 body = b0.a(i.v.a("application/json; charset=utf-8"), item.toString());
        return awaitCookies().a((cookies) -> this.service.a(body)).c(new ResponseErrorMapper());
    }

    @Override
    public p<AnwHiaatConfirmResponse> a(AnwHiaatRequest request) {
        return awaitCookies().a((cookies) -> this.service.a(request)).c(new ResponseErrorMapper());
    }

    @Override
    public p<PaymentResponse> a(PaymentRequest param) {
        return awaitCookies().a((cookies) -> this.service.a(param)).c(new ResponseErrorMapper());
    }
}
