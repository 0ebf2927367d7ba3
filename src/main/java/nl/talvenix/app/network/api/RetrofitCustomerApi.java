/*
 * Declares the Retrofit HTTP endpoints of the customer back end for pensions, the product
 * overview, banking, personal details, payments, insurance, mortgages and product accounts.
 * Retrofit builds each request from the method's annotations. The annotation gives the HTTP method
 * and relative path, @Path fills placeholders, @Query appends parameters, @Header adds headers,
 * and @Body is serialized by whatever converter the Retrofit instance holds. With the RxJava
 * adapter each call starts only on subscription. Because results are wrapped in Response, an HTTP
 * error status arrives as a normal emission to check, while network failures arrive as an error
 * signal.
 */
package nl.talvenix.app.network.api;

import io.reactivex.Observable;
import io.reactivex.Single;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.HashMap;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import nl.talvenix.app.bank.kyc.models.NotificationResponse;
import nl.talvenix.app.core.network.retrofit.model.AccessToken;
import nl.talvenix.app.core.network.retrofit.model.PensionDocumentResponse;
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
import nl.talvenix.app.models.pension.ppi_pension.risk_profile_response.RiskProfileDetails;
import nl.talvenix.app.models.personal_info.Person;
import nl.talvenix.app.models.products.investments.InvestmentsProductDetails;
import nl.talvenix.app.models.products.savings.SavingsProductDetails;
import nl.talvenix.app.models.wires.TransferConfirmation;
import nl.talvenix.app.models.wires.TransferDeclarationExternal;
import nl.talvenix.app.models.wires.TransferDeclarationInternal;

/**
 * Every result is wrapped in Response. Some paths carry a version segment in front (v1/...) and some at
 * the end (.../v4). Keep each as written, because the version is part of the address.
 */
public interface RetrofitCustomerApi {
    //---------------------- PENSION --------------------------------------------
    @GET("consumer/pensions/pensionoverview/v4")
    Single<Response<PensionOverviewResponse>> getPensionOverview();

    @GET("consumer/pensions/ppi/pension-overview")
    Single<Response<PPIDetails>> getPpiDetails();

    @GET("consumer/pensions/ppi/contract-overview")
    Single<Response<PPIContract>> getPpiContract();

    @GET("consumer/pensions/ppi/partner-pension-overview")
    Single<Response<PartnerPensionOverview>> getPartnerPensionOverview();

    /**
     * Unlike most paths here, this one starts with a slash. Retrofit then resolves it from the
     * host root and drops any path segment of the base URL. With a base URL that has no path, the
     * address comes out the same.
     */
    @GET("/consumer/pensions/documents/v3")
    Single<Response<PensionDocumentResponse>> getPensionDocuments();

    @retrofit2.http.POST("consumer/pensions/ppi/email")
    Single<Response<AnwHiaatConfirmResponse>> sendAnwHiaatRequest(@Body AnwHiaatRequest requestAnwHiaat);

    /**
     * This also starts with a slash, so the same host-root rule applies. The PDF is fetched by
     * posting a request body, not by an id in the path.
     */
    @retrofit2.http.POST("/consumer/pensions/documents/retrieve")
    Single<Response<PDFResponse>> retrievePensionDocument(@Body PensionDocumentRequest pdfDocumentRequest);

    /**
     * These four calls share one path and take a raw RequestBody body, and only the declared result type
     * differs. The body content decides which risk tool step the server answers, so the method
     * chosen must match the reply that body produces.
     */
    @retrofit2.http.POST("consumer/pensions/ppi/risktool")
    Single<Response<RiskProfileDetails>> getRiskProfile(@Body RequestBody requestBody);

    @retrofit2.http.POST("consumer/pensions/ppi/risktool")
    Single<Response<Question>> getRiskToolQuestion(@Body RequestBody riskToolBody);

    @retrofit2.http.POST("consumer/pensions/ppi/risktool")
    Single<Response<ResultOutcome>> getRiskToolResult(@Body RequestBody riskToolBody);

    @retrofit2.http.POST("consumer/pensions/ppi/risktool")
    Single<Response<FinalResponse>> submitRiskToolConfirm(@Body RequestBody riskToolBody);

    //-------------------------OVERVIEW--------------------------------------------------
    @GET("consumer/customers/contracts/v2")
    Single<Response<ProductOverview>> getProductOverview();

    //-------------------------BANK------------------------------------------------------
    @GET("consumer/banking/documents/v1")
    Single<Response<BankDocumentResponse>> getBankDocuments();

    @GET("v1/consumer/banking/balances")
    Single<Response<SavingsBalanceResponse>> getSavingsBalance();

    /**
     * With encoded=true, Retrofit leaves '/' and '%' in a value as given, and without it those are
     * escaped. A value of 12/3 becomes 12%2F3 for accountNumber here but stays 12/3 for accountID.
     * That adds an extra path segment. The start_date and end_date values are likewise passed with
     * their existing escapes untouched.
     */
    @GET("v1/consumer/banking/transactions/{accountNumber}/{accountID}")
    Single<Response<BankTransactionsResponse>> getBankTransactionsForPeriod(
            @Path("accountNumber") String acctnr,
            @Path(encoded = true, value = "accountID") String acctid,
            @Query(encoded = true, value = "start_date") String startdate,
            @Query(encoded = true, value = "end_date") String enddate);

    /**
     * This is the same path as the GET above. Only the HTTP method and the body set it apart, and
     * the external and internal transfers below differ only in their body type.
     */
    @retrofit2.http.POST("v1/consumer/banking/transactions/{accountNumber}/{accountID}")
    Single<Response<WireTransferPostResponse>> submitExternalWireTransfer(
            @Path("accountNumber") String acctnr,
            @Path(encoded = true, value = "accountID") String acctid,
            @Body TransferDeclarationExternal body);

    @retrofit2.http.POST("v1/consumer/banking/transactions/{accountNumber}/{accountID}")
    Single<Response<WireTransferPostResponse>> submitInternalWireTransfer(
            @Path("accountNumber") String acctnr,
            @Path(encoded = true, value = "accountID") String acctid,
            @Body TransferDeclarationInternal body);

    /**
     * The confirmation address carries only the account number, marked encoded, so a '/' in
     * sourceNumber would split the path.
     */
    @retrofit2.http.POST("v1/consumer/banking/transactions/confirmations/{accountNumber}")
    Single<Response<WireTransferPostResponse>> confirmWireTransfer(
            @Path(encoded = true, value = "accountNumber") String sourceNumber,
            @Body TransferConfirmation confirmation);

    /**
     * It sits among the bank calls, though its path is under mortgages. The body is a raw HashMap,
     * so no model type checks the keys or values. Whatever entries the caller adds are handed to
     * the converter as the request body.
     */
    @retrofit2.http.POST("consumer/mortgages/documents/v3/list")
    Single<Response<MortgageDocumentsListResponse>> listMortgageDocuments(@Body HashMap mortgageDocsListRequest);

    /**
     * This path is under the enterprise prefix rather than consumer. Despite the GET-like purpose,
     * it is a POST whose body selects the document.
     */
    @retrofit2.http.POST("enterprise/bank/application/caseservices/v1")
    Single<Response<PDFResponse>> retrieveBankDocument(@Body BankDocumentRetreiveRequest retrieveRequest);

    @GET("consumer/banking/kyc/notification")
    Single<Response<NotificationResponse>> getNotifications();

    @GET("authorization/me/accesstoken")
    Single<Response<AccessToken>> getAccessToken();

    //--------------------PERSONAL_DETAILS------------------------------------------
    @GET("consumer/parties/customers/details/v2/personal")
    Single<Response<Person>> getPersonalDetails();

    //--------------------PAYMENTS--------------------------------------------------
    @GET("consumer/payments/transactions/v3")
    Single<Response<PaymentTransactionsResponse>> getPaymentTransactions();

    @retrofit2.http.POST("life/paymentarrears/payments/paymentrequest?channel=mobile")
    Single<Response<PaymentResponse>> submitPaymentRequest(@Body PaymentRequest paymentRequest);

    //-----------------------INSURANCE----------------------------------------------
    @Deprecated
    @GET("consumer/lifeinsurances/widget/{insuranceId}")
    Single<Response<LifeWidgetResponse>> getLifeWidget(@Path(encoded = true, value = "insuranceId") String insuranceId);

    /**
     * The placeholder is named id rather than insuranceId, and because it is encoded, a '/' or '%'
     * in the value passes into the path unescaped.
     */
    @GET("consumer/insurance/life/documents/file/{id}")
    Single<Response<PDFResponse>> getLifeInsuranceDocument(@Path(encoded = true, value = "id") String id);

    @retrofit2.http.POST("consumer/nonlifeinsurances/claims")
    Single<Response<StatusResponse>> submitInsuranceClaim(@Body InsuranceClaimRequest claimRequest);

    /**
     * This starts with a slash, so it resolves from the host root like the pension documents path.
     */
    @GET("/consumer/insurance/life/details/{insuranceId}")
    Single<Response<LifeInsuranceDetails>> getLifeInsuranceDetails(@Path(encoded = true, value = "insuranceId") String insuranceId);

    /**
     * This is a POST even though the name reads as a get. The insurance to look up travels inside
     * the NonLifeDetailRequest body.
     */
    @retrofit2.http.POST("consumer/nonlifeinsurances/details")
    Single<Response<NonLifeDetail>> getNonLifeDetail(@Body NonLifeDetailRequest insuranceId);

    @GET("consumer/insurance/life/documents")
    Single<Response<LifeDocumentResponse>> getLifeDocuments();

    /**
     * This is the only annotation with no path, so the target rests on fileString. Like
     * getIdentityProvider below, it returns Observable of ResponseBody rather than Single of a model.
     * getIdentityProvider also carries a fixed sd=www query.
     */
    @GET
    Observable<Response<ResponseBody>> downloadFile(@Url String fileString);

    //------------------------MORTGAGE------------------------------------------------
    @GET("consumer/mortgages/applications/details/v4")
    Single<Response<Quote>> getQuote(@Header("application_id") String queryAppid);

    /**
     * contractId here, and application_id in getQuote above, go through Header and not through path
     * placeholders.
     */
    @GET("consumer/mortgages/contracts/details/v4")
    Single<Response<Mortgage>> getMortgageContract(@Header("contractId") String contractId);

    @retrofit2.http.POST("consumer/mortgages/services/depots/declarations/submit/v3")
    Single<Response<StatusResponse>> submitMortgageDeclaration(@Body DeclarationRequest declarationRequest);

    @retrofit2.http.POST("consumer/mortgages/documents/v3/retrieve")
    Single<Response<MortgageDocumentRetrieveResponse>> retrieveMortgageDocument(@Body MortgageDocumentRetrieveRequest request);

    //---------------------PRODUCTS(S)----------------------------------------------
    @GET("v1/consumer/banking/transferableaccounts/{accountNumber}/{accountID}")
    Single<Response<BankTransferResponse>> getTransferableAccounts(
            @Path(encoded = true, value = "accountNumber") String accnr,
            @Path(encoded = true, value = "accountID") String acctid);

    /**
     * Both segments are encoded here, unlike getBankTransactionsForPeriod, where accountNumber is
     * escaped by Retrofit. So the same account number can produce different URLs in the two calls
     * if it holds '/' or '%'.
     */
    @GET("v1/consumer/banking/investmentaccounts/{accountNumber}/{accountID}")
    Single<Response<InvestmentsProductDetails>> getInvestmentsProductDetails(
            @Path(encoded = true, value = "accountNumber") String acctnr,
            @Path(encoded = true, value = "accountID") String acctid);

    @GET("v1/consumer/banking/savingsaccounts/{accountNumber}/{accountID}")
    Single<Response<SavingsProductDetails>> getSavingsProductDetails(
            @Path(encoded = true, value = "accountNumber") String accnr,
            @Path(encoded = true, value = "accountID") String acctid);

    /**
     * This is the same address as getBankTransactionsForPeriod but with no start_date or end_date
     * query. Both path values are marked encoded here.
     */
    @GET("v1/consumer/banking/transactions/{accountNumber}/{accountID}")
    Single<Response<BankTransactionsResponse>> getBankTransactions(
            @Path(encoded = true, value = "accountNumber") String accnr,
            @Path(encoded = true, value = "accountID") String acctid);

    //-----------------------UTIILS-------------------------------------------------
    @GET("authorization/getidp?sd=www")
    Observable<Response<ResponseBody>> getIdentityProvider();
}
