/*
 * Declares the customer calls the app makes, grouped into pension, overview, bank, personal info,
 * payments, insurance, mortgage and products, and each returns an RxJava Single of the model
 * itself. A Single emits one value or one error, so a caller never sees an HTTP status here. An
 * implementation has to turn a non-success reply into an error or a model. Each method stands
 * alone: the interface shares no state and does not enforce any order of calls.
 */
package nl.talvenix.app.network.api;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import java.util.List;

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
import nl.talvenix.app.models.pension.PensionOverviewResponse;
import nl.talvenix.app.models.pension.ppi_pension.AnwHiaatPayload.AnwHiaatRequest;
import nl.talvenix.app.models.pension.ppi_pension.AnwHiaatResponse.AnwHiaatConfirmResponse;
import nl.talvenix.app.models.pension.ppi_pension.PPIContract;
import nl.talvenix.app.models.pension.ppi_pension.PPIDetails;
import nl.talvenix.app.models.pension.ppi_pension.PartnerPension.PartnerPensionOverview;
import nl.talvenix.app.models.pension.ppi_pension.RisicoToolRequest.RisicoToolRequest;
import nl.talvenix.app.models.pension.ppi_pension.risk_profile_response.RiskProfileDetails;
import nl.talvenix.app.models.personal_info.Person;
import nl.talvenix.app.models.products.investments.InvestmentsProductDetails;
import nl.talvenix.app.models.products.savings.SavingsProductDetails;
import nl.talvenix.app.models.wires.TransferConfirmation;
import nl.talvenix.app.models.wires.TransferDeclarationExternal;
import nl.talvenix.app.models.wires.TransferDeclarationInternal;

/**
 * Each method returns the model type directly, while the matching method in RetrofitCustomerApi
 * returns it wrapped in Response. Names and parameters do not always line up one to one between the two,
 * so check both interfaces when changing either.
 */
public interface CustomerApi {
    //-------------- PENSION API ----------------------
    Single<PensionOverviewResponse> getPensionOverview();
    Single<PPIDetails> getPpiDetails();
    Single<PPIContract> getPpiContract();
    Single<PartnerPensionOverview> getPartnerPensionOverview();
    /**
     * RetrofitCustomerApi has no getPdfDocument. Its pension PDF call is retrievePensionDocument,
     * which posts a PensionDocumentRequest body instead of taking a String, so insuranceId has to
     * be put into that body.
     */
    Single<PDFResponse> getPdfDocument(String insuranceId);
    Single<PensionDocumentResponse> getPensionDocuments();
    /**
     * The request type is the same one RetrofitCustomerApi posts to the ppi email path, so the
     * body can be handed over as it is.
     */
    Single<AnwHiaatConfirmResponse> sendAnwHiaatRequest(AnwHiaatRequest body);
    /**
     * Takes a typed RisicoToolRequest, whereas the risktool calls in RetrofitCustomerApi take a
     * raw RequestBody body, so the request has to be turned into that body before it is sent.
     */
    Single<RiskProfileDetails> getRiskProfile(RisicoToolRequest request);

    //-------------- OVERVIEW -------------------------
    Single<ProductOverview> getProductOverview();

    //-------------- BANK ---------------------------------
    Single<BankDocumentResponse> getBankDocuments();
    Single<SavingsBalanceResponse> getSavingsBalance();
    /**
     * On the Retrofit side, accnr is encoded by Retrofit, while acctid, startDate and endDate are
     * marked encoded. Those three must already be URL-safe when they reach that call.
     */
    Single<BankTransactionsResponse> getBankTransactionsForPeriod(String accnr, String acctid, String startDate, String endDate);
    /**
     * The external and internal transfers post to the same address and differ only in body type,
     * so picking the wrong method sends the wrong declaration shape.
     */
    Single<WireTransferPostResponse> submitExternalWireTransfer(String accnr, String acctid, TransferDeclarationExternal body);
    Single<WireTransferPostResponse> submitInternalWireTransfer(String accnr, String acctid, TransferDeclarationInternal body);
    /**
     * sourceNumber becomes the account number segment of the confirmations path, so it takes no
     * account id.
     */
    Single<WireTransferPostResponse> confirmWireTransfer(String sourceNumber, TransferConfirmation confirmation);
    Single<PDFResponse> retrieveBankDocument(@NonNull BankDocumentRetreiveRequest retrieveRequest);
    Single<NotificationResponse> getNotifications();
    Single<AccessToken> getAccessToken();

    //-------------- PERSONAL_INFO ---------------------
    Single<Person> getPersonalDetails();

    //-------------- PAYMENTS --------------------------
    Single<PaymentTransactionsResponse> getPaymentTransactions();
    Single<PaymentResponse> submitPaymentRequest(PaymentRequest body);

    //-------------- INSURANCE -------------------------
    @Deprecated
    Single<LifeWidgetResponse> getLifeWidget(@NonNull String insuranceId);
    Single<PDFResponse> getLifeInsuranceDocument(@NonNull String insuranceId);
    Single<StatusResponse> submitInsuranceClaim(InsuranceClaimRequest claimRequest);
    Single<LifeInsuranceDetails> getLifeInsuranceDetails(@NonNull String insuranceId);
    /**
     * The Retrofit counterpart is a POST that takes a NonLifeDetailRequest body, not a path value,
     * so insuranceId has to be wrapped in that request.
     */
    Single<NonLifeDetail> getNonLifeDetail(@NonNull String insuranceId);
    Single<LifeDocumentResponse> getLifeDocuments();
    /**
     * This is the only method here whose result is a List rather than a single model object.
     */
    Single<List<NonLifeDocumentResponse>> getNonLifeDocuments();

    //-------------- MORTGAGE ----------------------------
    Single<Quote> getQuote(String queryAppid);
    /**
     * On the other side this is getMortgageContract, where contractId goes through Header rather than
     * into the path.
     */
    Single<Mortgage> getMortgageDetails(String contractId);
    Single<StatusResponse> submitMortgageDeclaration(DeclarationRequest declarationRequest);
    Single<MortgageDocumentRetrieveResponse> retrieveMortgageDocument(MortgageDocumentRetrieveRequest request);
    /**
     * In RetrofitCustomerApi this is listMortgageDocuments, a POST that needs a raw HashMap body.
     * This parameterless method has to build that map itself.
     */
    Single<MortgageDocumentsListResponse> getMortgageDocuments();

    //-------------- PRODUCTS --------------
    Single<BankTransferResponse> getTransferableAccounts(String accnr, String acctid);
    Single<InvestmentsProductDetails> getInvestmentsProductDetails(String accnr, String acctid);
    Single<SavingsProductDetails> getSavingsProductDetails(String accnr, String acctid);
    /**
     * This uses the same path as getBankTransactionsForPeriod but without the date range, so the
     * server picks the period.
     */
    Single<BankTransactionsResponse> getBankTransactions(String accnr, String acctid);
}
