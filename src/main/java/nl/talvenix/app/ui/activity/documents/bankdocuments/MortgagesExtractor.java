package nl.talvenix.app.ui.activity.documents.bankdocuments;

import f.a.w.f_2;

import h.z.d.k_2;

import java.util.List;

import nl.talvenix.app.models.overview.Mortgage;
import nl.talvenix.app.models.overview.ProductOverview;

/**
 * A stateless shared instance.
 */
final class MortgagesExtractor implements f_2 {
    public static final MortgagesExtractor INSTANCE = new MortgagesExtractor();

    MortgagesExtractor() {
    }

    public final List<Mortgage> apply(ProductOverview productOverview) {
        k_2.b(productOverview, "products");
        // Every flattened mortgage leads to its own document request downstream.
        return productOverview.mortgages.asFlatList();
    }

    @Override
    public Object apply(Object obj) {
        return apply((ProductOverview) obj);
    }
}
