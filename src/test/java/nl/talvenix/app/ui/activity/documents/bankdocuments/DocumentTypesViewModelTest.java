package nl.talvenix.app.ui.activity.documents.bankdocuments;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Collections;

import nl.talvenix.app.models.overview.ProductOverview;
import nl.talvenix.app.models.pension.ppi_pension.PPIContract;
import nl.talvenix.app.ui.activity.documents.model.DocumentCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DocumentTypesViewModelTest {

    private final DocumentTypesViewModel model = new DocumentTypesViewModel();

    private static ProductOverview overview(String json) {
        return new Gson().fromJson(json, ProductOverview.class);
    }

    @Test
    public void categoriesFollowTheProductsTheCustomerHolds() {
        // An empty overview gives an empty list.
        assertEquals(Collections.emptyList(), model.toDocumentTypes(overview("{}")));
        // Non-life insurances alone give INSURANCES; a pension needs a category or description
        // other than the literal "NULL".
        assertEquals(Arrays.asList(DocumentCategory.INSURANCES, DocumentCategory.PENSION), model.toDocumentTypes(
                overview("{insurances:{nonLifeInsurances:[{id:'N1'}]}, pension:{category:'NULL', description:'PPI'}}")));
        // Lower-case 'null' with no description gives no PENSION either.
        assertEquals(Arrays.asList(DocumentCategory.INVESTMENTS), model.toDocumentTypes(
                overview("{investmentAccounts:[{id:'I1'}], pension:{category:'null'}}")));
        assertEquals(Collections.emptyList(), model.toDocumentTypes(new Gson().fromJson("{}", PPIContract.class)));
        // An empty contract gives nothing, while a name, even an empty one, is enough for PENSION.
        assertEquals(Arrays.asList(DocumentCategory.PENSION), model.toDocumentTypes(new Gson().fromJson("{name:''}", PPIContract.class)));
    }
}
