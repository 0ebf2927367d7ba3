package nl.talvenix.app.network.api;

import f.a.l_2;
import f.a.p;

import i.b0;
import i.d0;

import java.util.HashMap;

import l.m;
import l.s.a_2;
import l.s.f_2;
import l.s.i_2;
import l.s.q;
import l.s.r;
import l.s.v;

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
 * Every result is wrapped in m. Some paths carry a version segment in front (v1/...) and some at
 * the end (.../v4). Keep each as written, because the version is part of the address.
 */
public interface RetrofitCustomerApi {
    //---------------------- PENSION --------------------------------------------
    @f_2("consumer/pensions/pensionoverview/v4")
    p<m<PensionOverviewResponse>> getPensionOverview();

    /**
     * The three ppi overview reads carry no version segment, unlike pensionoverview/v4.
     */
    @f_2("consumer/pensions/ppi/pension-overview")
    p<m<PPIDetails>> getPpiDetails();

    @f_2("consumer/pensions/ppi/contract-overview")
    p<m<PPIContract>> getPpiContract();

    @f_2("consumer/pensions/ppi/partner-pension-overview")
    p<m<PartnerPensionOverview>> getPartnerPensionOverview();

    @f_2("/consumer/pensions/documents/v3")
    p<m<PensionDocumentResponse>> getPensionDocuments();

    @l.s.m("consumer/pensions/ppi/email")
    p<m<AnwHiaatConfirmResponse>> sendAnwHiaatRequest(@a_2 AnwHiaatRequest requestAnwHiaat);

    @l.s.m("/consumer/pensions/documents/retrieve")
    p<m<PDFResponse>> retrievePensionDocument(@a_2 PensionDocumentRequest pdfDocumentRequest);

    /**
     * These four calls share one path and take a raw b0 body, and only the declared result type
     * differs. The body content decides which risk tool step the server answers, so the method
     * chosen must match the reply that body produces.
     */
    @l.s.m("consumer/pensions/ppi/risktool")
    p<m<RiskProfileDetails>> getRiskProfile(@a_2 b0 requestBody);

    @l.s.m("consumer/pensions/ppi/risktool")
    p<m<Question>> getRiskToolQuestion(@a_2 b0 riskToolBody);

    @l.s.m("consumer/pensions/ppi/risktool")
    p<m<ResultOutcome>> getRiskToolResult(@a_2 b0 riskToolBody);

    @l.s.m("consumer/pensions/ppi/risktool")
    p<m<FinalResponse>> submitRiskToolConfirm(@a_2 b0 riskToolBody);

    //-------------------------OVERVIEW--------------------------------------------------
    @f_2("consumer/customers/contracts/v2")
    p<m<ProductOverview>> getProductOverview();

    //-------------------------BANK------------------------------------------------------
    @f_2("consumer/banking/documents/v1")
    p<m<BankDocumentResponse>> getBankDocuments();

    @f_2("v1/consumer/banking/balances")
    p<m<SavingsBalanceResponse>> getSavingsBalance();

    /**
     * Here only accountID and the two dates are marked encoded; accountNumber is not. The dates
     * are appended as start_date and end_date, so they must not hold characters that still need
     * escaping.
     */
    @f_2("v1/consumer/banking/transactions/{accountNumber}/{accountID}")
    p<m<BankTransactionsResponse>> getBankTransactionsForPeriod(
            @q("accountNumber") String acctnr,
            @q(encoded = true, value = "accountID") String acctid,
            @r(encoded = true, value = "start_date") String startdate,
            @r(encoded = true, value = "end_date") String enddate);

    /**
     * Uses the same path and placeholders as the transaction reads. Only the body type separates
     * an external transfer from an internal one.
     */
    @l.s.m("v1/consumer/banking/transactions/{accountNumber}/{accountID}")
    p<m<WireTransferPostResponse>> submitExternalWireTransfer(
            @q("accountNumber") String acctnr,
            @q(encoded = true, value = "accountID") String acctid,
            @a_2 TransferDeclarationExternal body);

    @l.s.m("v1/consumer/banking/transactions/{accountNumber}/{accountID}")
    p<m<WireTransferPostResponse>> submitInternalWireTransfer(
            @q("accountNumber") String acctnr,
            @q(encoded = true, value = "accountID") String acctid,
            @a_2 TransferDeclarationInternal body);

    /**
     * Only the account number goes into this path. Anything else that ties the confirmation to a
     * transfer has to travel in the body.
     */
    @l.s.m("v1/consumer/banking/transactions/confirmations/{accountNumber}")
    p<m<WireTransferPostResponse>> confirmWireTransfer(
            @q(encoded = true, value = "accountNumber") String sourceNumber,
            @a_2 TransferConfirmation confirmation);

    /**
     * The body is an untyped HashMap, so its keys and values are not checked at compile time.
     */
    @l.s.m("consumer/mortgages/documents/v3/list")
    p<m<MortgageDocumentsListResponse>> listMortgageDocuments(@a_2 HashMap mortgageDocsListRequest);

    /**
     * Listed under bank but uses an enterprise/... path rather than consumer/....
     */
    @l.s.m("enterprise/bank/application/caseservices/v1")
    p<m<PDFResponse>> retrieveBankDocument(@a_2 BankDocumentRetreiveRequest retrieveRequest);

    @f_2("consumer/banking/kyc/notification")
    p<m<NotificationResponse>> getNotifications();

    @f_2("authorization/me/accesstoken")
    p<m<AccessToken>> getAccessToken();

    //--------------------PERSONAL_DETAILS------------------------------------------
    @f_2("consumer/parties/customers/details/v2/personal")
    p<m<Person>> getPersonalDetails();

    //--------------------PAYMENTS--------------------------------------------------
    @f_2("consumer/payments/transactions/v3")
    p<m<PaymentTransactionsResponse>> getPaymentTransactions();

    /**
     * The query channel=mobile is fixed in the path string, so every call carries it.
     */
    @l.s.m("life/paymentarrears/payments/paymentrequest?channel=mobile")
    p<m<PaymentResponse>> submitPaymentRequest(@a_2 PaymentRequest paymentRequest);

    //-----------------------INSURANCE----------------------------------------------
    @Deprecated
    @f_2("consumer/lifeinsurances/widget/{insuranceId}")
    p<m<LifeWidgetResponse>> getLifeWidget(@q(encoded = true, value = "insuranceId") String insuranceId);

    /**
     * The placeholder is {id}, so the value name here must stay "id". Renaming one side without
     * the other breaks the pairing.
     */
    @f_2("consumer/insurance/life/documents/file/{id}")
    p<m<PDFResponse>> getLifeInsuranceDocument(@q(encoded = true, value = "id") String id);

    @l.s.m("consumer/nonlifeinsurances/claims")
    p<m<StatusResponse>> submitInsuranceClaim(@a_2 InsuranceClaimRequest claimRequest);

    @f_2("/consumer/insurance/life/details/{insuranceId}")
    p<m<LifeInsuranceDetails>> getLifeInsuranceDetails(@q(encoded = true, value = "insuranceId") String insuranceId);

    /**
     * Sends the id inside a NonLifeDetailRequest body instead of the path, unlike
     * getLifeInsuranceDetails.
     */
    @l.s.m("consumer/nonlifeinsurances/details")
    p<m<NonLifeDetail>> getNonLifeDetail(@a_2 NonLifeDetailRequest insuranceId);

    @f_2("consumer/insurance/life/documents")
    p<m<LifeDocumentResponse>> getLifeDocuments();

    /**
     * This is the only annotation with no path, so the target rests on fileString. Like
     * getIdentityProvider below, it returns l_2 of d0 rather than p of a model.
     * getIdentityProvider also carries a fixed sd=www query.
     */
    @f_2
    l_2<m<d0>> downloadFile(@v String fileString);

    //------------------------MORTGAGE------------------------------------------------
    @f_2("consumer/mortgages/applications/details/v4")
    p<m<Quote>> getQuote(@i_2("application_id") String queryAppid);

    /**
     * contractId here, and application_id in getQuote above, go through i_2 and not through path
     * placeholders.
     */
    @f_2("consumer/mortgages/contracts/details/v4")
    p<m<Mortgage>> getMortgageContract(@i_2("contractId") String contractId);

    @l.s.m("consumer/mortgages/services/depots/declarations/submit/v3")
    p<m<StatusResponse>> submitMortgageDeclaration(@a_2 DeclarationRequest declarationRequest);

    @l.s.m("consumer/mortgages/documents/v3/retrieve")
    p<m<MortgageDocumentRetrieveResponse>> retrieveMortgageDocument(@a_2 MortgageDocumentRetrieveRequest request);

    //---------------------PRODUCTS(S)----------------------------------------------
    @f_2("v1/consumer/banking/transferableaccounts/{accountNumber}/{accountID}")
    p<m<BankTransferResponse>> getTransferableAccounts(
            @q(encoded = true, value = "accountNumber") String accnr,
            @q(encoded = true, value = "accountID") String acctid);

    @f_2("v1/consumer/banking/investmentaccounts/{accountNumber}/{accountID}")
    p<m<InvestmentsProductDetails>> getInvestmentsProductDetails(
            @q(encoded = true, value = "accountNumber") String acctnr,
            @q(encoded = true, value = "accountID") String acctid);

    @f_2("v1/consumer/banking/savingsaccounts/{accountNumber}/{accountID}")
    p<m<SavingsProductDetails>> getSavingsProductDetails(
            @q(encoded = true, value = "accountNumber") String accnr,
            @q(encoded = true, value = "accountID") String acctid);

    /**
     * Uses the same path as getBankTransactionsForPeriod but sends no period. Here both
     * accountNumber and accountID are marked encoded.
     */
    @f_2("v1/consumer/banking/transactions/{accountNumber}/{accountID}")
    p<m<BankTransactionsResponse>> getBankTransactions(
            @q(encoded = true, value = "accountNumber") String accnr,
            @q(encoded = true, value = "accountID") String acctid);

    //-----------------------UTIILS-------------------------------------------------
    @f_2("authorization/getidp?sd=www")
    l_2<m<d0>> getIdentityProvider();
}
