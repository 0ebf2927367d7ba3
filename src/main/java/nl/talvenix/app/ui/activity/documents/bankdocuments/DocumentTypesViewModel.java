/*
 * Builds the list of document categories a user can browse from two cached sources: the product
 * overview and the PPI pension contract. Each source is mapped to categories on its own, and a
 * failed source becomes an empty list. The two lists are then zipped and merged without repeats,
 * optionally behind a leading null entry. The result reaches observers as LiveData, which
 * subscribes to the Rx chain while it has active observers.
 */
package nl.talvenix.app.ui.activity.documents.bankdocuments;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import nl.talvenix.app.network.api.ApiCache;
import nl.talvenix.app.actions.ui.BaseViewModel;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.models.overview.ProductOverview;
import nl.talvenix.app.models.pension.ppi_pension.PPIContract;
import nl.talvenix.app.ui.activity.documents.model.DocumentCategory;

public final class DocumentTypesViewModel extends BaseViewModel {

    /**
     * Returns LiveData that emits the merged category list once both sources have answered. When
     * useEmptyFallback is false, a null entry is placed first. For example, products [SAVINGS,
     * PENSION] and PPI [PENSION] give [null, SAVINGS, PENSION], because the second PENSION is
     * already present. When it is true, the same inputs give [SAVINGS, PENSION].
     */
    public final LiveData<List<DocumentCategory>> loadDocumentTypes(final boolean useEmptyFallback) {
        final ApiCache apiCache = getApiCache();
        // Without an ApiCache nothing is fetched, and an empty MutableLiveData is returned, so
        // observers receive no value.
        if (apiCache != null) {
            // Single.zip waits for both mapped Singles and calls the merge function once with
            // their two lists. An error from either source would fail the whole zip, which is why
            // each source ends with onErrorReturn and turns failure into an empty list.
            Single<List<DocumentCategory>> allProducts =
                    Single.zip(
                            //Get products
                            apiCache.getProductOverview().observe()
                                    .map(new io.reactivex.functions.Function<ProductOverview, List<DocumentCategory>>() {
                                        @Override
                                        public final List<DocumentCategory> apply(ProductOverview products) {
                                            Intrinsics.checkParameterIsNotNull(products, "products");
                                            return toDocumentTypes(products);
                                        }
                                    }).onErrorReturn(ProductErrorFallback.INSTANCE),

                            //Get Pension Products
                            apiCache.getPpiContract().observe()
                                    .map(new io.reactivex.functions.Function<PPIContract, List<DocumentCategory>>() {
                                        @Override
                                        public final List<DocumentCategory> apply(PPIContract products) {
                                            Intrinsics.checkParameterIsNotNull(products, "products");
                                            return toDocumentTypes(products);
                                        }
                                    }).onErrorReturn(PpiErrorFallback.INSTANCE),

                            //Merge both product lists.
                            new io.reactivex.functions.BiFunction<List<DocumentCategory>, List<DocumentCategory>, List<DocumentCategory>>() {
                                @Override
                                public final List<DocumentCategory> apply(List<DocumentCategory> a, List<DocumentCategory> b) {
                                    Intrinsics.checkParameterIsNotNull(a, "a");
                                    Intrinsics.checkParameterIsNotNull(b, "b");
                                    List<DocumentCategory> result;
                                    if (useEmptyFallback) {
                                        result = mergeUnique(a, b);
                                    } else {
                                        // The null entry goes in through its own one-element list
                                        // so that mergeUnique treats it like any other element,
                                        // and placing it ahead of a keeps it first.
                                        List<DocumentCategory> preFillList = new LinkedList<DocumentCategory>();
                                        //Add Category null as First Category
                                        preFillList.add(null);

                                        // The nesting fixes the output order: the null entry, then
                                        // the product categories, then the PPI categories not
                                        // already present.
                                        result = mergeUnique(mergeUnique(preFillList, a), b);
                                    }

                                    return result;
                                }
                            }
                    );

            // toFlowable adapts the Single to the Publisher that LiveDataReactiveStreams expects.
            // A Single emits once, so each call yields at most one list.
            return LiveDataReactiveStreams.fromPublisher(allProducts.toFlowable());

        } else {
            return new MutableLiveData<>();
        }
    }

    /**
     * Copies a, then appends each element of b that a does not contain, comparing with contains
     * and therefore equals. Elements of b are only checked against a, not against each other. When
     * b is empty, a itself is returned; when a is empty, b itself is returned, so the result may
     * be one of the inputs rather than a new list. Example: a=[null, SAVINGS] and b=[SAVINGS,
     * PENSION] give [null, SAVINGS, PENSION].
     */
    private <T> List<T> mergeUnique(List<? extends T> a, List<? extends T> b) {
        List<T> list = new java.util.ArrayList<>(a);

        if (b.isEmpty()) {
            return (List<T>) a;
        } else if (a.isEmpty()) {
            return (List<T>) b;
        }

        for (T element : b) {
            if (!a.contains(element)) {
                list.add(element);
            }
        }

        return list;
    }

    /**
     * Transforms a ProductOverview into a List of DocumentTypes
     *
     * @param rawProductOverview The unprocessed ProductOverview object
     * @return a list of DocumentTypes for PDFs
     */
    public final List<DocumentCategory> toDocumentTypes(ProductOverview rawProductOverview) {
        Intrinsics.checkParameterIsNotNull(rawProductOverview, "rawProductOverview");

        // Categories are added in a fixed order (savings, investments, mortgages, insurances,
        // pension), each at most once. So an overview holding only a mortgage and a pension yields
        // [MORTGAGES, PENSION].
        List<DocumentCategory> overViewData = new java.util.ArrayList<DocumentCategory>();

        /* 1: savings */
        if (rawProductOverview.savingsAccounts != null && rawProductOverview.savingsAccounts.size() > 0) {
            overViewData.add(DocumentCategory.SAVINGS);
        }

        /* 2: investments */
        if (rawProductOverview.investmentAccounts != null && rawProductOverview.investmentAccounts.size() > 0) {
            overViewData.add(DocumentCategory.INVESTMENTS);
        }

        /* 3: Mortgages */
        if (rawProductOverview.mortgages != null && rawProductOverview.mortgages.asList().size() > 0) {
            overViewData.add(DocumentCategory.MORTGAGES);
        }

        /* 4: insurances */
        int lifeInsuranceCount = 0;
        int nonLifeInsuranceCount = 0;


        // Life insurances are counted first, and non-life insurances only when there are no life
        // insurances. INSURANCES is therefore added once, whichever kind exists, and a null
        // insurances object leaves both counts at zero.
        if (rawProductOverview.insurances != null) {
            lifeInsuranceCount = rawProductOverview.insurances.getLifeInsurances() != null ? rawProductOverview.insurances.getLifeInsurances().size() : 0;
        }

        if (lifeInsuranceCount > 0) {
            overViewData.add(DocumentCategory.INSURANCES);
        } else {
            if (rawProductOverview.insurances != null) {
                nonLifeInsuranceCount = rawProductOverview.insurances.getNonLifeInsurances() != null ? rawProductOverview.insurances.getNonLifeInsurances().size() : 0;
            }

            if (nonLifeInsuranceCount > 0) {
                overViewData.add(DocumentCategory.INSURANCES);
            }
        }

        /* 5: Pensions */
        if (AppUtils.isNotNullString(rawProductOverview.pension != null ? rawProductOverview.pension.getCategory() : null) ||
                AppUtils.isNotNullString(rawProductOverview.pension != null ? rawProductOverview.pension.getDescription() : null)) {
            // The pension category is added when either the pension's category or its description
            // passes AppUtils.isNotNullString. A missing pension object passes null to both
            // checks.
            overViewData.add(DocumentCategory.PENSION);
        }

        return overViewData;
    }


    /**
     * Transforms a PPIContract into a List of DocumentTypes
     *
     * @param rawResponse The unprocessed PPIContract object
     * @return a list of DocumentTypes for PDFs
     */
    public final List<DocumentCategory> toDocumentTypes(PPIContract rawResponse) {
        Intrinsics.checkParameterIsNotNull(rawResponse, "rawResponse");

        // Only the contract name is checked: a non-null name maps to PENSION, anything else to an
        // empty list. Both mappers can yield PENSION, and the merge keeps one.
        List<DocumentCategory> overViewData = new ArrayList<>();

        /* # Pensions */
        if (rawResponse.getName() != null) {
            overViewData.add(DocumentCategory.PENSION);
        }

        return overViewData;
    }
}
