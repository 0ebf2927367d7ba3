/*
 * Sits between screens and CustomerApi, wrapping API Singles in ResourceLoaders and memoising
 * those loaders so repeated lookups return one shared instance. Per-account and per-product data
 * live in HashMaps keyed by joinKey's "number/id" string or by a raw id. Account-wide data sits in
 * single nullable fields that are filled on first use. Some getters build a fresh loader on every
 * call, and the PDF, submit and retrieve methods hand CustomerApi's Single straight back. Only the
 * access token ages out by time; confirmTransfer and submitInsuranceClaim drop selected caches
 * after a successful call, and clearAccessToken forces a new token loader.
 */
package nl.talvenix.app.network.api;

import android.util.Pair;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.talvenix.app.bank.kyc.models.NotificationResponse;
import nl.talvenix.app.lib.data.resource.ResourceLoader;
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
 * Provides the API cache mechanism.
 */

public class ApiCache {

    /**
     * Keyed by joinKey(accountNumber, accountId), so "A" and "1" give "A/1"; emptied by
     * clearCaches after a confirmed transfer.
     */
    private final Map<String, ResourceLoader<SavingsProductDetails>> savingsProductCache = new HashMap<>();
    /**
     * Same key scheme as savingsProductCache and also emptied by clearCaches.
     */
    private final Map<String, ResourceLoader<InvestmentsProductDetails>> investmentProductCache = new HashMap<>();
    /**
     * Keyed like the product caches but not touched by clearCaches, so the transferable-account
     * list stays as first loaded for each account.
     */
    private final Map<String, ResourceLoader<BankTransferResponse>> bankTransferCache = new HashMap<>();
    /**
     * Per-account transactions without a period, cleared by clearCaches; period queries are held
     * in bankTransactionsCache instead.
     */
    private final Map<String, ResourceLoader<BankTransactionsResponse>> bankTransactionsByAccountCache = new HashMap<>();
    /**
     * This map and the quote, life insurance and life widget maps are keyed by product id alone,
     * and no method in this class removes their entries.
     */
    private final Map<String, ResourceLoader<Mortgage>> mortgageCache = new HashMap<>();
    private final Map<String, ResourceLoader<Quote>> quoteCache = new HashMap<>();
    private final Map<String, ResourceLoader<LifeInsuranceDetails>> lifeInsuranceCache = new HashMap<>();
    @Deprecated
    private final Map<String, ResourceLoader<LifeWidgetResponse>> lifeWidgetCache = new HashMap<>();
    /**
     * Keyed by document token; emptied whenever submitInsuranceClaim succeeds.
     */
    private final Map<String, ResourceLoader<NonLifeDetail>> nonLifeDetailCache = new HashMap<>();

    /**
     * first is System.currentTimeMillis() taken when the loader was created, not when a token
     * arrived, and isTokenExpired measures age from it; null until the first getAccessToken call
     * and again after clearAccessToken.
     */
    private Pair<Long, ResourceLoader<AccessToken>> accessTokenCache;
    /**
     * The nullable loader fields from here on are filled by their getter on first use and kept for
     * the life of this object, except where noted.
     */
    private ResourceLoader<ProductOverview> overviewCache;
    private ResourceLoader<MortgageDocumentsListResponse> mortgageDocumentsCache;
    private ResourceLoader<List<NonLifeDocumentResponse>> nonLifeDocumentsCache;
    private ResourceLoader<PPIContract> ppiContractCache;
    private ResourceLoader<PartnerPensionOverview> partnerPensionCache;
    private ResourceLoader<PensionOverviewResponse> pensionOverviewCache;
    private ResourceLoader<PensionDocumentResponse> pensionDocumentsCache;
    private ResourceLoader<PPIDetails> ppiDetailsCache;
    /**
     * Never replaced once created; clearCaches calls refresh on this instance instead.
     */
    private ResourceLoader<SavingsBalanceResponse> savingsBalanceCache;
    /**
     * Holds only the loader for the period recorded in lastTransactionKey; asking for any other
     * period replaces it.
     */
    private ResourceLoader<BankTransactionsResponse> bankTransactionsCache;
    private ResourceLoader<Person> personCache;
    private ResourceLoader<LifeDocumentResponse> lifeDocumentsCache;
    private ResourceLoader<BankDocumentResponse> bankDocumentsCache;
    private ResourceLoader<RiskProfileDetails> riskProfileCache;
    /**
     * Overwritten on every getRiskProfileUncached call, so only the latest loader is held.
     */
    private ResourceLoader<RiskProfileDetails> riskProfileUncached;

    /**
     * Period key that bankTransactionsCache was built for; clearCaches resets it so the next
     * period lookup builds a new loader.
     */
    private String lastTransactionKey = "";
    /**
     * Every loader and pass-through call goes to this CustomerApi, supplied once through the
     * constructor.
     */
    private final CustomerApi accountService;

    public ApiCache(CustomerApi api) {
        accountService = api;
    }

    /**
     * Joins with '/': ("A", "1") gives "A/1". String concatenation turns a null argument into the
     * text "null" instead of throwing.
     */
    private static String joinKey(String key1, String key2) {
        return key1 + '/' + key2;
    }

    /**
     * Runs after a confirmed transfer. It drops product details and transactions so they are
     * fetched again. The savings balance loader is kept and refreshed rather than replaced, so
     * callers holding it keep the same instance. If getSavingsBalance has not run yet, that field
     * is still null and there is nothing to refresh.
     */
    private void clearCaches() {
        if (savingsBalanceCache != null) {
            savingsBalanceCache.refresh();
        }
        // bankTransferCache, the product-id maps and the other single loaders are left as they
        // are.
        investmentProductCache.clear();
        savingsProductCache.clear();
        bankTransactionsByAccountCache.clear();
        // The next getBankTransactionsByPeriod call then sees a key mismatch and builds a new
        // loader, even for the same period as before.
        lastTransactionKey = "";
    }

    /**
     * Returns the same loader for repeated calls with the same account number and id until
     * clearCaches runs.
     */
    public ResourceLoader<InvestmentsProductDetails> getInvestmentProduct(String accountNumber, String accountId) {
        String key = joinKey(accountNumber, accountId);
        ResourceLoader<InvestmentsProductDetails> result = investmentProductCache.get(key);
        // CustomerApi is asked for a Single only on the first call for a key; later calls return
        // the stored loader.
        if (result == null) {
            result = new ResourceLoader<>(accountService.getInvestmentsProductDetails(accountNumber, accountId));
            investmentProductCache.put(key, result);
        }

        return result;
    }

    /**
     * Same lookup-or-create pattern as getInvestmentProduct, using the savings map, which is
     * cleared after a confirmed transfer.
     */
    public ResourceLoader<SavingsProductDetails> getSavingsProduct(String accountNumber, String accountId) {
        String key = joinKey(accountNumber, accountId);
        ResourceLoader<SavingsProductDetails> result = savingsProductCache.get(key);
        if (result == null) {
            result = new ResourceLoader<>(accountService.getSavingsProductDetails(accountNumber, accountId));
            savingsProductCache.put(key, result);
        }

        return result;
    }

    /**
     * Same lookup-or-create pattern, but these entries survive clearCaches.
     */
    public ResourceLoader<BankTransferResponse> getBankTransfer(String accountNumber, String accountId) {
        String key = joinKey(accountNumber, accountId);
        ResourceLoader<BankTransferResponse> result = bankTransferCache.get(key);
        if (result == null) {
            result = new ResourceLoader<>(accountService.getTransferableAccounts(accountNumber, accountId));
            bankTransferCache.put(key, result);
        }

        return result;
    }

    /**
     * Created on the first call and reused for the life of this object; the other no-argument
     * getters from getProductOverview to getLifeDocuments work the same way, except
     * getPaymentTransactions.
     */
    public ResourceLoader<BankDocumentResponse> getBankDocuments() {
        if (bankDocumentsCache == null) {
            bankDocumentsCache = new ResourceLoader<>(accountService.getBankDocuments());
        }
        return bankDocumentsCache;
    }

    public ResourceLoader<ProductOverview> getProductOverview() {
        if (overviewCache == null) {
            overviewCache = new ResourceLoader<>(accountService.getProductOverview());
        }
        return overviewCache;
    }

    public ResourceLoader<MortgageDocumentsListResponse> getMortgageDocuments() {
        if (mortgageDocumentsCache == null) {
            mortgageDocumentsCache = new ResourceLoader<>(accountService.getMortgageDocuments());
        }
        return mortgageDocumentsCache;
    }

    public ResourceLoader<List<NonLifeDocumentResponse>> getNonLifeDocuments() {
        if (nonLifeDocumentsCache == null) {
            nonLifeDocumentsCache = new ResourceLoader<>(accountService.getNonLifeDocuments());
        }
        return nonLifeDocumentsCache;
    }

    public ResourceLoader<PPIContract> getPpiContract() {
        if (ppiContractCache == null) {
            ppiContractCache = new ResourceLoader<>(accountService.getPpiContract());
        }
        return ppiContractCache;
    }

    public ResourceLoader<PartnerPensionOverview> getPartnerPension() {
        if (partnerPensionCache == null) {
            partnerPensionCache = new ResourceLoader<>(accountService.getPartnerPensionOverview());
        }
        return partnerPensionCache;
    }

    public ResourceLoader<PensionOverviewResponse> getPensionOverview() {
        if (pensionOverviewCache == null) {
            pensionOverviewCache = new ResourceLoader<>(accountService.getPensionOverview());
        }
        return pensionOverviewCache;
    }

    public ResourceLoader<PensionDocumentResponse> getPensionDocuments() {
        if (pensionDocumentsCache == null) {
            pensionDocumentsCache = new ResourceLoader<>(accountService.getPensionDocuments());
        }
        return pensionDocumentsCache;
    }

    public ResourceLoader<PPIDetails> getPpiDetails() {
        if (ppiDetailsCache == null) {
            ppiDetailsCache = new ResourceLoader<>(accountService.getPpiDetails());
        }
        return ppiDetailsCache;
    }

    public ResourceLoader<SavingsBalanceResponse> getSavingsBalance() {
        if (savingsBalanceCache == null) {
            savingsBalanceCache = new ResourceLoader<>(accountService.getSavingsBalance());
        }
        return savingsBalanceCache;
    }

    /**
     * Builds a new loader, and so asks CustomerApi for a new Single, on every call; nothing is
     * kept.
     */
    public ResourceLoader<PaymentTransactionsResponse> getPaymentTransactions() {
        return new ResourceLoader<>(accountService.getPaymentTransactions());
    }

    public ResourceLoader<Person> getPerson() {
        if (personCache == null) {
            personCache = new ResourceLoader<>(accountService.getPersonalDetails());
        }
        return personCache;
    }

    public ResourceLoader<LifeDocumentResponse> getLifeDocuments() {
        if (lifeDocumentsCache == null) {
            lifeDocumentsCache = new ResourceLoader<>(accountService.getLifeDocuments());
        }
        return lifeDocumentsCache;
    }

    /**
     * Cached per product id for the life of this object.
     */
    public ResourceLoader<Quote> getQuote(String productId) {
        ResourceLoader<Quote> result = quoteCache.get(productId);
        if (result == null) {
            result = new ResourceLoader<>(accountService.getQuote(productId));
            quoteCache.put(productId, result);
        }
        return result;
    }

    /**
     * Uses the same key scheme as the product caches; a period query for the same account goes
     * through getBankTransactionsByPeriod and is held separately.
     */
    public ResourceLoader<BankTransactionsResponse> getBankTransactions(String accountNumber, String accountId) {
        String key = joinKey(accountNumber, accountId);
        ResourceLoader<BankTransactionsResponse> result = bankTransactionsByAccountCache.get(key);
        if (result == null) {
            result = new ResourceLoader<>(accountService.getBankTransactions(accountNumber, accountId));
            bankTransactionsByAccountCache.put(key, result);
        }

        return result;
    }

    public ResourceLoader<BankTransactionsResponse> getBankTransactionsByPeriod(String accountNumber, String accountId, String startDate, String endDate) {
        // The key adds the period to joinKey, so ("A", "1", "s", "e") gives "A/1-s-e". Only one
        // period is remembered, so switching back and forth between two periods builds a new
        // loader on each switch.
        String key = joinKey(accountNumber, accountId)+ "-" + startDate + "-" +endDate;
        // A repeat of the last key returns the held loader; any other key builds a new loader and
        // records that key.
        if (!key.equals(lastTransactionKey)) {
            bankTransactionsCache = new ResourceLoader<>(accountService.getBankTransactionsForPeriod(accountNumber, accountId, startDate, endDate));
            lastTransactionKey = key;
        }

        return bankTransactionsCache;
    }

    @Deprecated
    public ResourceLoader<LifeWidgetResponse> getLifeWidget(String productId) {
        ResourceLoader<LifeWidgetResponse> result = lifeWidgetCache.get(productId);
        if (result == null) {
            result = new ResourceLoader<>(accountService.getLifeWidget(productId));
            lifeWidgetCache.put(productId, result);
        }
        return result;
    }

    public ResourceLoader<Mortgage> getMortgage(String productId) {
        ResourceLoader<Mortgage> result = mortgageCache.get(productId);
        if (result == null) {
            result = new ResourceLoader<>(accountService.getMortgageDetails(productId));
            mortgageCache.put(productId, result);
        }
        return result;
    }

    /**
     * Pass-through with no loader and no caching. The other Single-returning methods below do the
     * same, except confirmTransfer and submitInsuranceClaim, which also clear caches.
     */
    public Single<PDFResponse> getPdf(String documentToken) {
        return accountService.getPdfDocument(documentToken);
    }

    public Single<PDFResponse> getPdfById(String productId, String id) {
        return accountService.getLifeInsuranceDocument(id);
    }

    public ResourceLoader<RiskProfileDetails> getRiskProfile(RisicoToolRequest request) {
        if (riskProfileCache == null) {
            riskProfileCache = new ResourceLoader<>(accountService.getRiskProfile(request));
        }
        return riskProfileCache;
    }

    public ResourceLoader<AccessToken> getAccessToken() {
        // A new loader is built when none is held or when the held one is older than two hours;
        // see isTokenExpired.
        if (accessTokenCache == null || isTokenExpired(accessTokenCache.first)) {
            ResourceLoader<AccessToken> result = new ResourceLoader<>(accountService.getAccessToken());
            accessTokenCache = Pair.create(System.currentTimeMillis(), result);
        }
        return accessTokenCache.second;
    }

    /**
     * Cached per document token until submitInsuranceClaim next succeeds.
     */
    public ResourceLoader<NonLifeDetail> getNonLifeDetail(String documentToken) {
        ResourceLoader<NonLifeDetail> result = nonLifeDetailCache.get(documentToken);
        if (result == null) {
            result = new ResourceLoader<>(accountService.getNonLifeDetail(documentToken));
            nonLifeDetailCache.put(documentToken, result);
        }
        return result;
    }

    public Single<WireTransferPostResponse> submitInternalTransfer(String sessionToken, String messageToken, TransferDeclarationInternal declaration) {
        return accountService.submitInternalWireTransfer(sessionToken, messageToken, declaration);
    }

    public Single<WireTransferPostResponse> submitExternalTransfer(String sessionToken, String messageToken, TransferDeclarationExternal declaration) {
        return accountService.submitExternalWireTransfer(sessionToken, messageToken, declaration);
    }

    /**
     * Makes getAccessToken build a new loader on its next call, whatever the age of the old one.
     */
    public void clearAccessToken() {
        accessTokenCache = null;
    }

    private boolean isTokenExpired(long timestamp) {
        // The window is 1000 * 60 * 60 * 2 = 7,200,000 ms, which is two hours. A loader created at
        // t and checked at t + 7,200,001 counts as expired, while at exactly t + 7,200,000 it does
        // not, because the test is strictly greater.
        return System.currentTimeMillis() - timestamp > 1000 * 60 * 60 * 2;
    }

    public Single<WireTransferPostResponse> confirmTransfer(String sessionToken, TransferConfirmation confirmation) {
        // observeOn comes before doOnSuccess, so clearCaches and its HashMap changes run on the
        // Android main thread. A failed confirmation skips doOnSuccess and leaves every cache as
        // it was.
        return accountService.confirmWireTransfer(sessionToken, confirmation)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(response -> {
                    clearCaches();
                });
    }

    public Single<PDFResponse> retrieveBankDocument(@NonNull BankDocumentRetreiveRequest request) {
        return accountService.retrieveBankDocument(request);
    }

    public Single<StatusResponse> submitDeclaration(DeclarationRequest request) {
        return accountService.submitMortgageDeclaration(request);
    }

    public Single<MortgageDocumentRetrieveResponse> retrieveMortgageDocument(MortgageDocumentRetrieveRequest request) {
        return accountService.retrieveMortgageDocument(request);
    }

    public ResourceLoader<LifeInsuranceDetails> getLifeInsuranceDetails(String productId) {
        ResourceLoader<LifeInsuranceDetails> result = lifeInsuranceCache.get(productId);
        if (result == null) {
            result = new ResourceLoader<>(accountService.getLifeInsuranceDetails(productId));
            lifeInsuranceCache.put(productId, result);
        }
        return result;
    }

    public Single<StatusResponse> submitInsuranceClaim(InsuranceClaimRequest request) {
        // No observeOn precedes doOnSuccess here, so the clear runs on whichever thread delivers
        // the result. Only a successful claim drops the cached non-life details.
        return accountService.submitInsuranceClaim(request)
                .doOnSuccess(response -> {
                   nonLifeDetailCache.clear();
                });
    }

    /**
     * Builds a fresh loader from this request on every call, unlike getRiskProfile; the field only
     * keeps the latest loader.
     */
    public ResourceLoader<RiskProfileDetails> getRiskProfileUncached(RisicoToolRequest request) {
        riskProfileUncached = new ResourceLoader<>(accountService.getRiskProfile(request));
        return riskProfileUncached;
    }

    /**
     * This method and the two after it build a new loader on every call and keep nothing.
     */
    public ResourceLoader<AnwHiaatConfirmResponse> submitAnwHiaat(AnwHiaatRequest request) {
        return new ResourceLoader<>(accountService.sendAnwHiaatRequest(request));
    }

    public ResourceLoader<PaymentResponse> submitPayment(PaymentRequest payload) {
        return new ResourceLoader<>(accountService.submitPaymentRequest(payload));
    }

    public ResourceLoader<NotificationResponse> getNotifications() {
        return new ResourceLoader<>(accountService.getNotifications());
    }
}
