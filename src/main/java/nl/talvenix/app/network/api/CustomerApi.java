package nl.talvenix.app.network.api;

import androidx.annotation.NonNull;

import f.a.p;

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
 * returns it wrapped in m. Names and parameters do not always line up one to one between the two,
 * so check both interfaces when changing either.
 */
public interface CustomerApi {
    //-------------- PENSION API ----------------------
    p<PensionOverviewResponse> getPensionOverview();
    p<PPIDetails> getPpiDetails();
    p<PPIContract> getPpiContract();
    p<PartnerPensionOverview> getPartnerPensionOverview();
    p<PDFResponse> getPdfDocument(String insuranceId);
    p<PensionDocumentResponse> getPensionDocuments();
    p<AnwHiaatConfirmResponse> sendAnwHiaatRequest(AnwHiaatRequest body);
    /**
     * Takes a typed RisicoToolRequest, whereas the risktool calls in RetrofitCustomerApi take a
     * raw b0 body, so the request has to be turned into that body before it is sent.
     */
    p<RiskProfileDetails> getRiskProfile(RisicoToolRequest request);

    //-------------- OVERVIEW -------------------------
    p<ProductOverview> getProductOverview();

    //-------------- BANK ---------------------------------
    p<BankDocumentResponse> getBankDocuments();
    p<SavingsBalanceResponse> getSavingsBalance();
    /**
     * startDate and endDate are marked encoded on the other side, so they must already be in the
     * exact form the server expects. getBankTransactions uses the same path without a period.
     */
    p<BankTransactionsResponse> getBankTransactionsForPeriod(String accnr, String acctid, String startDate, String endDate);
    /**
     * External and internal transfers post to the same path and differ only in body type. The body
     * chosen decides which kind of transfer is sent.
     */
    p<WireTransferPostResponse> submitExternalWireTransfer(String accnr, String acctid, TransferDeclarationExternal body);
    p<WireTransferPostResponse> submitInternalWireTransfer(String accnr, String acctid, TransferDeclarationInternal body);
    /**
     * sourceNumber fills the accountNumber slot of the confirmations path. No account ID is sent
     * at this step.
     */
    p<WireTransferPostResponse> confirmWireTransfer(String sourceNumber, TransferConfirmation confirmation);
    p<PDFResponse> retrieveBankDocument(@NonNull BankDocumentRetreiveRequest retrieveRequest);
    p<NotificationResponse> getNotifications();
    p<AccessToken> getAccessToken();

    //-------------- PERSONAL_INFO ---------------------
    p<Person> getPersonalDetails();

    //-------------- PAYMENTS --------------------------
    p<PaymentTransactionsResponse> getPaymentTransactions();
    p<PaymentResponse> submitPaymentRequest(PaymentRequest body);

    //-------------- INSURANCE -------------------------
    @Deprecated
    p<LifeWidgetResponse> getLifeWidget(@NonNull String insuranceId);
    /**
     * The ids below become a path segment for the life document and life details calls, and part
     * of a request object for the non-life detail call, so null is ruled out.
     */
    p<PDFResponse> getLifeInsuranceDocument(@NonNull String insuranceId);
    p<StatusResponse> submitInsuranceClaim(InsuranceClaimRequest claimRequest);
    p<LifeInsuranceDetails> getLifeInsuranceDetails(@NonNull String insuranceId);
    p<NonLifeDetail> getNonLifeDetail(@NonNull String insuranceId);
    p<LifeDocumentResponse> getLifeDocuments();
    p<List<NonLifeDocumentResponse>> getNonLifeDocuments();

    //-------------- MORTGAGE ----------------------------
    p<Quote> getQuote(String queryAppid);
    /**
     * On the other side this is getMortgageContract, where contractId goes through i_2 rather than
     * into the path.
     */
    p<Mortgage> getMortgageDetails(String contractId);
    p<StatusResponse> submitMortgageDeclaration(DeclarationRequest declarationRequest);
    p<MortgageDocumentRetrieveResponse> retrieveMortgageDocument(MortgageDocumentRetrieveRequest request);
    /**
     * Takes no arguments, whereas listMortgageDocuments posts a HashMap body, so callers here do
     * not choose what goes into that map.
     */
    p<MortgageDocumentsListResponse> getMortgageDocuments();

    //-------------- PRODUCTS --------------
    p<BankTransferResponse> getTransferableAccounts(String accnr, String acctid);
    /**
     * These three take the same accnr and acctid pair and hit sibling paths that differ only in
     * their resource segment.
     */
    p<InvestmentsProductDetails> getInvestmentsProductDetails(String accnr, String acctid);
    p<SavingsProductDetails> getSavingsProductDetails(String accnr, String acctid);
    p<BankTransactionsResponse> getBankTransactions(String accnr, String acctid);
}
