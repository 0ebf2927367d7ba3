/*
 * Shows document categories in one pane and the chosen category's documents in a second pane,
 * backed by a DocumentAdapter. A category, taken from the launching intent or passed to
 * openDetail, selects a PdfViewModel subclass stored under the category's name. That model's
 * LiveData feeds showDocuments, which fills the adapter, shows progress or shows a generic fault.
 * Rows that carry a download action run it with this activity when tapped. On phones one pane is
 * visible at a time, and onBackPressed swaps back to the categories when the detail was opened by
 * a click.
 */
package nl.talvenix.app.ui.activity.documents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.lib.data.resource.LoadState;
import nl.talvenix.app.ui.activity.documents.adapters.DocumentAdapter;
import nl.talvenix.app.ui.activity.documents.bankdocuments.InsuranceDocumentsPresenter;
import nl.talvenix.app.ui.activity.documents.bankdocuments.InvestmentAccountMapper;
import nl.talvenix.app.ui.activity.documents.bankdocuments.MortgageDocumentsPresenter;
import nl.talvenix.app.ui.activity.documents.bankdocuments.PdfViewModel;
import nl.talvenix.app.ui.activity.documents.bankdocuments.PensionDocumentsPresenter;
import nl.talvenix.app.ui.activity.documents.bankdocuments.SavingsAccountMapper;
import nl.talvenix.app.ui.activity.documents.model.DocumentCategory;
import nl.talvenix.app.ui.activity.documents.model.DocumentItem;

/**
 * The documents screen: the categories (DocumentCategoriesFragment) and the documents of the
 * chosen category, whose rows download and open their PDF when tapped. Tablets show both side by
 * side; on phones the documents replace the categories.
 */
public final class NewDocumentsActivity extends NavigationDrawerActivity {

    /**
     * This is the one Factory instance; the private constructor lets only this class create it.
     */
    public static final Factory factory = new Factory();

    public static final class Factory {
        private Factory() {
        }

        public String getCategoryArgumentKey() {
            return "document_category";
        }

        /**
         * A null category opens the category list only (the drawer's entry); on phones a category
         * opens its documents at once.
         */
        public Intent createIntent(Context context, @Nullable DocumentCategory category) {
            return createIntent(context, category, null);
        }

        public Intent createIntent(Context context, @Nullable DocumentCategory category, @Nullable String productId) {
            Intent intent = new Intent(context, NewDocumentsActivity.class);
            if (category != null) {
                // The category is stored by its ordinal, and onCreate turns it back through
                // DocumentCategory.values(). Reordering the enum therefore changes which category
                // an intent opens.
                intent.putExtra(getCategoryArgumentKey(), category.ordinal());
            }
            // This extra is put even when null; the extras go unchanged to
            // DocumentCategoriesFragment as its arguments.
            intent.putExtra("product_id", productId);
            return intent;
        }
    }

    private final DocumentAdapter adapter = new DocumentAdapter();
    private View categoriesPane;
    private View detailPane;
    private boolean isTablet;
    private boolean detailFromClick;
    @Nullable
    private PdfViewModel detailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_new_documents, contentFrame);
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        categoriesPane = findViewById(R.id.documents_categories);
        detailPane = findViewById(R.id.documents_detail);
        detailPane.setVisibility(isTablet ? View.VISIBLE : View.GONE);

        RecyclerView list = findViewById(R.id.documents_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Only FileItem rows with a download action react to a tap; the action receives this
        // activity as its context.
        adapter.setItemClickListener(item -> {
            if (item instanceof DocumentItem.FileItem && ((DocumentItem.FileItem) item).getDownload() != null) {
                ((DocumentItem.FileItem) item).getDownload().invoke(this);
            }
        });

        // The fragment is added only on first creation: after a recreation the fragment manager
        // restores it, and a second replace would rebuild it.
        if (savedInstanceState == null) {
            DocumentCategoriesFragment fragment = new DocumentCategoriesFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.documents_categories, fragment).commit();
        }
        // The value is -1 when the intent has no category. A phone opens the category at once with
        // fromClick false, so back leaves the screen.
        int category = getIntent().getIntExtra(factory.getCategoryArgumentKey(), -1);
        if (category >= 0 && !isTablet) {
            openDetail(DocumentCategory.values()[category], false);
        }
    }

    public boolean hasVisibleSidePane() {
        return isTablet;
    }

    /**
     * Shows the documents of a category. fromClick is true when the user picked it from the list,
     * so back returns to the list on phones; otherwise back leaves the screen.
     */
    public void openDetail(DocumentCategory category, boolean fromClick) {
        // Stops the previous category's model from updating the list before the new model is
        // observed.
        if (detailModel != null) {
            detailModel.getDocuments().removeObservers(this);
        }
        // The model is keyed by the category name, so each category keeps its own instance in this
        // activity, and reopening a category reuses it.
        final PdfViewModel model = new ViewModelProvider(this).get(category.name(), modelClass(category));
        detailModel = model;
        detailFromClick = fromClick;
        // Rows of the previous category disappear at once, before the new model delivers anything.
        adapter.getDocuments().clear();
        adapter.notifyDataSetChanged();
        if (!isTablet) {
            categoriesPane.setVisibility(View.GONE);
            detailPane.setVisibility(View.VISIBLE);
        }
        model.getDocuments().observe(this, this::showDocuments);
        // The model receives the caching API only once it is ready, and refresh loads after that.
        // A model that already holds a Response may skip reloading, as InsuranceDocumentsPresenter
        // does.
        MijnTalvenixApplication.fromActivity(this).useCachingApi(api -> {
            model.setApi(api);
            model.refresh();
        });
    }

    /**
     * Every category not listed here gets SavingsAccountMapper.
     */
    private static Class<? extends PdfViewModel> modelClass(DocumentCategory category) {
        switch (category) {
            case INVESTMENTS:
                return InvestmentAccountMapper.class;
            case MORTGAGES:
                return MortgageDocumentsPresenter.class;
            case INSURANCES:
                return InsuranceDocumentsPresenter.class;
            case PENSION:
                return PensionDocumentsPresenter.class;
            default:
                return SavingsAccountMapper.class;
        }
    }

    private void showDocuments(LoadState<List<DocumentItem>> state) {
        // A Loading(false) state falls through: progress hides, and since it is neither Response
        // nor Failure, the list stays as it is.
        if (state instanceof LoadState.Loading && ((LoadState.Loading<?>) state).isLoading()) {
            showProgress();
            return;
        }
        hideProgress();
        if (state instanceof LoadState.Response) {
            adapter.getDocuments().clear();
            adapter.getDocuments().addAll(((LoadState.Response<List<DocumentItem>>) state).getResponse());
            adapter.notifyDataSetChanged();
        } else if (state instanceof LoadState.Failure) {
            AppUtils.showGenericFault(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The swap happens only while the detail pane is showing. Once it has been hidden,
        // detailFromClick is still true, but the next back leaves the screen.
        if (!isTablet && detailFromClick && detailPane.getVisibility() == View.VISIBLE) {
            detailPane.setVisibility(View.GONE);
            categoriesPane.setVisibility(View.VISIBLE);
            return;
        }
        super.onBackPressed();
    }
}
