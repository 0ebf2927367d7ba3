/*
 * Turns a product overview into the flat list of its mortgages. flattenAsObservable then emits
 * each mortgage separately.
 */
package nl.talvenix.app.ui.activity.documents.bankdocuments;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import nl.talvenix.app.models.overview.Mortgage;
import nl.talvenix.app.models.overview.ProductOverview;

final class MortgagesExtractor implements Function {
    /**
     * Holds no state, so one shared instance serves every refresh.
     */
    public static final MortgagesExtractor INSTANCE = new MortgagesExtractor();

    MortgagesExtractor() {
    }

    public final List<Mortgage> apply(ProductOverview productOverview) {
        Intrinsics.checkParameterIsNotNull(productOverview, "products");
        // The overview's mortgages are flattened into one list, and every element becomes its own
        // document request.
        return productOverview.mortgages.asFlatList();
    }

    @Override
    public Object apply(Object obj) {
        return apply((ProductOverview) obj);
    }
}
