/*
 * Tests the documents screen against the replacement server after logging in before each test.
 * start() opens it with a category, or with null as the drawer entry does, which shows the
 * category list first. rows() renders the adapter's DocumentItem list through toString with the
 * download part cut off, and normalise() shortens items that only have the default Object
 * toString. laidOut() measures and lays out a list at a fixed size so its view holders exist and
 * can be clicked.
 */
package nl.talvenix.app.ui.activity.documents;

import static nl.talvenix.app.ReplacementServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.talvenix.app.R;
import nl.talvenix.app.ReplacementServerRule;
import nl.talvenix.app.ui.activity.documents.model.DocumentCategory;
import nl.talvenix.app.ui.activity.documents.model.DocumentItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewDocumentsActivityTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    private Context context;

    @Before
    public void logIn() {
        context = ApplicationProvider.getApplicationContext();
        // Every test needs a logged-in session before any activity starts.
        ReplacementServerRule.logIn();
    }

    private NewDocumentsActivity start(DocumentCategory category) {
        return Robolectric.buildActivity(NewDocumentsActivity.class,
                NewDocumentsActivity.factory.createIntent(context, category)).setup().get();
    }

    /**
     * Without measure and layout a RecyclerView has no children, and
     * findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (DocumentItem item : ((nl.talvenix.app.ui.activity.documents.adapters.DocumentAdapter) list.getAdapter()).getDocuments()) {
            // Everything from ", download=" to the end becomes ")", so a row like
            // Document(title=X, date=Y, download=...) reads Document(title=X, date=Y).
            rows.add(item.toString().replaceAll(", download=.*", ")"));
        }
        return rows;
    }

    @Test
    public void drawerEntryListsTheCategoriesOfTheOverviewAndThePensionContract() {
        // A null category is the drawer entry, which starts on the category list.
        NewDocumentsActivity activity = start(null);
        DocumentCategoriesFragment fragment = (DocumentCategoriesFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.documents_categories);
        waitFor(() -> fragment.getAdapter().getItemCount() > 0);

        // The list starts with a null entry before the five categories.
        assertEquals(Arrays.asList(null, DocumentCategory.SAVINGS, DocumentCategory.INVESTMENTS,
                DocumentCategory.MORTGAGES, DocumentCategory.INSURANCES, DocumentCategory.PENSION),
                fragment.getAdapter().getCategories());
        // On a phone the detail pane stays hidden until a category is picked.
        assertEquals(View.GONE, activity.findViewById(R.id.documents_detail).getVisibility());

        // Tapping "Sparen" shows the savings documents; back returns to the categories.
        laidOut(fragment.listView).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text_title).performClick();
        RecyclerView list = activity.findViewById(R.id.documents_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("Product(title=Talvenix Spaarrekening, subtitle=NL30 TALV 0012 3456 78)",
                "ProductSectionStart(hasDate=true)", "Document(title=Jaaroverzicht sparen 2025, date=15-01-2026)",
                "DocumentItem$SectionEndItem"), normalise(rows(list)));
        // Back from the savings documents returns to the visible category list instead of closing
        // the activity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.documents_categories).getVisibility());
    }

    private static List<String> normalise(List<String> rows) {
        List<String> out = new ArrayList<>();
        for (String row : rows) {
            // A row such as the package-qualified DocumentItem$SectionEndItem followed by @ and a
            // hash becomes DocumentItem$SectionEndItem, so the expectations do not depend on hash
            // codes.
            out.add(row.replaceAll("^nl\\.talvenix\\.app\\.ui\\.activity\\.documents\\.model\\.(DocumentItem\\$\\w+)@.*", "$1"));
        }
        return out;
    }

    /**
     * Each category opened directly lists its products, each followed by its documents or an empty
     * marker and an end marker.
     */
    @Test
    public void productScreensOpenTheirCategorysDocuments() {
        // The quote has no documents of its own; its section shows the empty marker.
        assertEquals(Arrays.asList("Product(title=Talvenix Hypotheek, subtitle=6001234)", "DocumentItem$SectionEmptyItem", "DocumentItem$SectionEndItem",
                "Product(title=Talvenix Hypotheek, subtitle=5001234)", "ProductSectionStart(hasDate=true)",
                "Document(title=Overzicht bouwdepot, date=12-06-2026)", "Document(title=Jaaropgave hypotheek 2025, date=20-01-2026)",
                "DocumentItem$SectionEndItem"), documentsOf(DocumentCategory.MORTGAGES));
        assertEquals(Arrays.asList("Product(title=Talvenix Beleggen, subtitle=NL23 TALV 0098 7654 32)",
                "ProductSectionStart(hasDate=true)", "Document(title=Kwartaaloverzicht beleggen Q3 2026, date=10-10-2026)",
                "DocumentItem$SectionEndItem"), documentsOf(DocumentCategory.INVESTMENTS));
        assertEquals(Arrays.asList("Product(title=Pensioen, subtitle=)", "ProductSectionStart(hasDate=true)",
                "Document(title=Uniform Pensioenoverzicht 2025, date=15-03-2026)", "Document(title=Premieoverzicht 2025, date=31-01-2026)",
                "Document(title=Welkomstbrief PPI, date=01-02-2023)", "DocumentItem$SectionEndItem"), documentsOf(DocumentCategory.PENSION));
        assertEquals(Arrays.asList("Product(title=L-3001, subtitle=)", "ProductSectionStart(hasDate=true)",
                "Document(title=Waardeoverzicht 2025, date=01-03-2026)", "Document(title=Polisblad Talvenix Levensverzekering, date=01-02-2026)",
                "DocumentItem$SectionEndItem"), documentsOf(DocumentCategory.INSURANCES));
    }

    private List<String> documentsOf(DocumentCategory category) {
        // Each call starts a new activity for that category and waits for its list to fill.
        RecyclerView list = start(category).findViewById(R.id.documents_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return normalise(rows(list));
    }

    @Test
    public void tappingADocumentSavesThePdfTheServerSentAndOpensItInAViewer() throws Exception {
        // A PDF viewer is registered with an ACTION_VIEW filter for application/pdf, so the
        // started view intent has an activity that resolves it.
        ComponentName viewer = new ComponentName("com.example.pdf", "com.example.pdf.Viewer");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("application/pdf");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        // FileProvider keeps its roots in a static cache; a test run earlier in this JVM left
        // them pointing at that test's own (now gone) files directory.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();

        // In the mortgage list, positions 0 to 2 are the quote product, its empty marker and its
        // end; 3 and 4 are the second product and its section start; 5 and 6 are its two
        // documents.
        NewDocumentsActivity activity = start(DocumentCategory.MORTGAGES);
        RecyclerView list = activity.findViewById(R.id.documents_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Position 6 is the second document of the second product, saved below as MD-1.pdf.
        laidOut(list).findViewHolderForAdapterPosition(6).itemView.performClick();
        // Peeking leaves the intent in place, so getNextStartedActivity below can still take it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The file is shared through the FileProvider authority under downloaded_files, not as a
        // file path.
        assertEquals("content://nl.talvenix.app.fileprovider/downloaded_files/MD-1.pdf", view.getData().toString());
        File pdf = new File(context.getFilesDir(), "downloaded_files/MD-1.pdf");
        // ISO-8859-1 maps every byte to one char, so binary PDF content decodes without errors.
        String text = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(text.startsWith("%PDF-1.4") && text.contains("(Jaaropgave hypotheek 2025)"));
    }
}
