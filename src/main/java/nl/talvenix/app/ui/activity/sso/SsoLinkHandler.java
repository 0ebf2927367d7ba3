/*
 * Decides which URLs from a single-sign-on web page the app intercepts, and publishes each
 * intercepted URL as an event on one of six LiveData streams for an observer to act on. handleUrl
 * is the only entry point. It tests the URL against a fixed sequence of patterns; on the first
 * that fits, it writes to the matching stream and returns true so the caller skips loading the
 * URL. The product category given at construction decides which document category a documents URL
 * opens. Values are written with setValue, so handleUrl must run on the main thread.
 */
package nl.talvenix.app.ui.activity.sso;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Arrays;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import nl.talvenix.app.ui.activity.documents.model.DocumentCategory;

public final class SsoLinkHandler {

    /**
     * Fixed at construction and read only by mapDocumentCategory, which uses it to pick the
     * document category for documents URLs.
     */
    private final ProductCategory productCategory;
    private final MutableLiveData<nl.talvenix.app.ui.activity.documents.model.DocumentCategory> documentCategoryLiveData;
    private final MutableLiveData<String> externalUrl;
    /**
     * Holds contractId, documentId and documentType, in that order, for a mortgage document link.
     */
    private final MutableLiveData<java.util.List<String>> documentParams;
    /**
     * Only ever set to true, as a signal to open the products page.
     */
    private final MutableLiveData<java.lang.Boolean> productsPage;
    private final MutableLiveData<String> phone;
    private final MutableLiveData<String> mail;

    public SsoLinkHandler(@org.jetbrains.annotations.NotNull()
                          ProductCategory productCategory) {
        super();
        this.productCategory = productCategory;
        documentCategoryLiveData = new MutableLiveData<>();
        externalUrl = new MutableLiveData<>();
        documentParams = new MutableLiveData<>();
        productsPage = new MutableLiveData<>();
        phone = new MutableLiveData<>();
        mail = new MutableLiveData<>();
    }

    public final LiveData<java.lang.Boolean> getProductsPage() {
        return productsPage;
    }

    public final LiveData<String> getExternalUrl() {
        return externalUrl;
    }

    public final LiveData<String> getPhone() {
        return phone;
    }

    public final LiveData<nl.talvenix.app.ui.activity.documents.model.DocumentCategory> getDocumentCategory() {
        return documentCategoryLiveData;
    }

    public final LiveData<String> getMail() {
        return mail;
    }

    public final LiveData<java.util.List<String>> getDocumentParams() {
        return documentParams;
    }

    /**
     * Returns true when the url is handled inside the app instead of being loaded.
     */
    public final boolean handleUrl(@org.jetbrains.annotations.Nullable()
                                   java.lang.String url) {
        // A null URL is never intercepted.
        if (url != null) {
            if (isDocumentsUrl(url)) {
                DocumentCategory documentCategory = mapDocumentCategory();
                if (documentCategory != null) {
                    openDocumentCategory(documentCategory);
                    return true;
                }
            } else {
                if (isMortgageDocumentUrl(url)) {
                    // Returns true even when a query parameter is missing, in which case nothing
                    // is published.
                    parseDocumentParams(url);
                    return true;
                }
                if (isProductsUrl(url)) {
                    productsPage.setValue(true);
                    return true;
                }
                if (isPhoneUrl(url)) {
                    phone.setValue(url);
                    return true;
                }
                if (isMailUrl(url)) {
                    mail.setValue(url);
                    return true;
                }
                // With the flag off, unmatched URLs are never reported as external and are loaded
                // normally.
                if (SsoFeatureFlag.SSO_EXTERNAL_LINKS_CHECK.getEnabled() && isExternalUrl(url)) {
                    postExternalUrl(url);
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    private final boolean isPhoneUrl(java.lang.String url) {
        // Regex.matches requires the whole string to match, so the scheme must start the URL;
        // "tel:0201234567" matches.
        return new Regex("tel:.*").matches(url);
    }

    private final boolean isMailUrl(java.lang.String url) {
        return new Regex("mailto:.*").matches(url);
    }

    private final boolean isProductsUrl(java.lang.String url) {
        return new Regex(".*://www.*.insurer.example/myportal/producten").matches(url);
    }

    private final boolean isExternalUrl(java.lang.String url) {
        // Any URL counts as external unless it is exactly the portal root ending in "/myportal/",
        // lies under "/sso-box/", or is a pension URL. For example, ".../myportal/overzicht" is
        // external because the first pattern must match the whole URL.
        return !new Regex(".*://www\\..*insurer.example/myportal/").matches(url)
                && !new Regex(".*://www\\..*insurer.example/sso-box/.*").matches(url)
                && !isPensionUrl(url);
    }

    private final boolean isMortgageDocumentUrl(java.lang.String url) {
        // containsMatchIn finds the pattern anywhere, but the regex fixes the parameter order as
        // documentType, documentId, contractId. The same parameters in another order are not
        // treated as a mortgage document link.
        return new Regex("myportaldata://mortgageDocument\\?documentType=.*&documentId=.*&contractId=.*").containsMatchIn(url);
    }

    private final boolean isDocumentsUrl(java.lang.String url) {
        // A case-sensitive substring test, so any URL containing "/documenten" anywhere, in the
        // path or the query, qualifies.
        return StringsKt.contains(url, "/documenten", false);
    }

    private final boolean isPensionUrl(java.lang.String url) {
        return new Regex(".*://.*.pensionportal.example.*").matches(url)
                || new Regex(".*://.*.mijn.capitalportal.example.*").matches(url);
    }

    private final nl.talvenix.app.ui.activity.documents.model.DocumentCategory mapDocumentCategory() {
        DocumentCategory documentCategory;
        // Five categories map to a document category; the other listed ones yield null, so
        // handleUrl declines the URL. A category not listed here throws
        // NoWhenBranchMatchedException.
        switch (productCategory) {
            case SAVINGS:
                documentCategory = DocumentCategory.SAVINGS;
                break;
            case INVESTMENTS:
                documentCategory = DocumentCategory.INVESTMENTS;
                break;
            case MORTGAGE:
                documentCategory = DocumentCategory.MORTGAGES;
                break;
            case LIFE_INSURANCE:
                documentCategory = DocumentCategory.INSURANCES;
                break;
            case PENSION:
                documentCategory = DocumentCategory.PENSION;
                break;
            case UNKNOWN:
            case CAPITAL:
            case NON_LIFE_INSURANCE:
            case TALVENIX_PENSION:
            case INCOME:
                documentCategory = null;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return documentCategory;
    }

    private final void openDocumentCategory(nl.talvenix.app.ui.activity.documents.model.DocumentCategory documentCategory) {
        documentCategoryLiveData.setValue(documentCategory);
    }

    private final void parseDocumentParams(java.lang.String urlString) {
        Uri uri = Uri.parse(urlString);
        String contractId = uri.getQueryParameter("contractId");
        String documentId = uri.getQueryParameter("documentId");
        String documentType = uri.getQueryParameter("documentType");
        String[] params = new String[]{contractId, documentId, documentType};
        boolean allPresent = true;
        for (String param : params) {
            if (param == null) {
                allPresent = false;
                break;
            }
        }
        // Only a complete set is published; if one name is missing, the stream is left untouched.
        if (allPresent) {
            List<String> paramList = Arrays.asList(params);
            documentParams.setValue(paramList);
        }
    }

    private final void postExternalUrl(java.lang.String url) {
        externalUrl.setValue(url);
    }
}
