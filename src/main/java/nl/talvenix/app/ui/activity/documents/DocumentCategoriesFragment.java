/*
 * Lists document categories and tells the hosting NewDocumentsActivity which one to open.
 * onViewCreated wires up the adapter and applies any category passed in the arguments. It then
 * gets a caching API from the application, hands it to the view model, and observes the loaded
 * categories for as long as the view lives. Each loaded list replaces the adapter's data, and its
 * first non-null entry becomes the selection if none is set. That entry is opened in the side pane
 * when the host shows one. A tap opens the tapped category with true, while the automatic open
 * passes false.
 */
package nl.talvenix.app.ui.activity.documents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.network.api.ApiCache;
import nl.talvenix.app.ui.activity.documents.adapters.DocumentCategoryAdapter;
import nl.talvenix.app.ui.activity.documents.bankdocuments.DocumentTypesViewModel;
import nl.talvenix.app.ui.activity.documents.model.DocumentCategory;

public final class DocumentCategoriesFragment extends Fragment {
    private HashMap viewCache;
    private final DocumentCategoryAdapter adapter = new DocumentCategoryAdapter();
    public RecyclerView listView;
    /**
     * Set by the view binding from the is_tablet resource and passed to loadDocumentTypes.
     */
    public boolean isTablet;

    /**
     * Kotlin function object that the adapter calls with the tapped position. invoke unboxes the
     * Number and runs select.
     */
    final class CategoryClickListener extends Lambda implements Function1 {
        public final void select(int position) {
            // The category comes from the adapter's current list, so position must index that
            // list. The selection is updated even for a null entry, but only a non-null entry is
            // opened.
            DocumentCategory it = (DocumentCategory)adapter.getCategories().get(position);
            adapter.updateSelectedCategory(it);
            if (it != null) {
                NewDocumentsActivity hostActivity = DocumentCategoriesFragment.getHostActivity(DocumentCategoriesFragment.this);
                if (hostActivity != null) {
                    hostActivity.openDetail(it, true);
                }

            }
        }

        @Override
        public Object invoke(Object value) {
            this.select(((Number)value).intValue());
            return Unit.INSTANCE;
        }

        CategoryClickListener() {
            super(1);
        }
    }

    public final DocumentCategoryAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        Bundle arguments = this.getArguments();
        if (arguments != null && arguments.containsKey(NewDocumentsActivity.factory.getCategoryArgumentKey())) {
            // The argument holds an ordinal: 0, for example, maps to the first DocumentCategory
            // constant.
            int categoryIndex = arguments.getInt(NewDocumentsActivity.factory.getCategoryArgumentKey(), DocumentCategory.SAVINGS.ordinal());
            DocumentCategory category = DocumentCategory.values()[categoryIndex];
            adapter.setSelectedCategory(category);
        }

        listView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        listView.setAdapter(adapter);
        adapter.setOnCategorySelected(new CategoryClickListener());
        ViewModel viewModelFactory = ViewModelProviders.of(this).get(DocumentTypesViewModel.class);
        final DocumentTypesViewModel viewModel = (DocumentTypesViewModel)viewModelFactory;
        // Taken now, while the view exists, so the observer below stops with this view rather than
        // with the fragment.
        final Lifecycle viewLifecycle = this.getViewLifecycleOwner().getLifecycle();
        // viewModel and viewLifecycle are final locals so that this callback can capture them.
        MijnTalvenixApplication.fromFragment(this).useCachingApi(new MijnTalvenixApplication.CachingApiCallback() {
            @Override
            public final void onCachingApi(ApiCache api) {
                viewModel.setApi(api);
                // The owner forwards to the lifecycle of this fragment's current view.
                viewModel.loadDocumentTypes(isTablet).observe(new LifecycleOwner() {
                    @Override
                    public Lifecycle getLifecycle() {
                        return viewLifecycle;
                    }
                }, new Observer<List<? extends DocumentCategory>>() {
                    @Override
                    public final void onChanged(List<? extends DocumentCategory> list) {
                        // A null emission is ignored and leaves the previous categories on screen.
                        if (list != null) {
                            adapter.setCategories(list);
                            adapter.notifyDataSetChanged();
                            DocumentCategory category = DocumentCategoriesFragment.resolveCategory(DocumentCategoriesFragment.this, list);
                            if (category != null) {
                                // A selection from the arguments or from an earlier tap is kept;
                                // only an empty selection is filled in.
                                if (adapter.getSelectedCategory() == null) {
                                    adapter.setSelectedCategory(category);
                                }

                                NewDocumentsActivity host = DocumentCategoriesFragment.getHostActivity(DocumentCategoriesFragment.this);
                                // Without a visible side pane nothing opens automatically, and the
                                // list waits for a tap.
                                if (host != null && host.hasVisibleSidePane()) {
                                    host.openDetail(category, false);
                                }

                            }
                        }
                    }
                });

            }
        });

    }

    /**
     * Static bridges that take the fragment as $this, so the inner listener and observer reach the
     * private helpers through them.
     */
    public static final NewDocumentsActivity getHostActivity(DocumentCategoriesFragment $this) {
        return $this.findHostActivity();
    }

    private final NewDocumentsActivity findHostActivity() {
        FragmentActivity fa = this.getActivity();
        // Yields null when the fragment is detached or hosted by another activity type, and both
        // callers check for that before opening.
        FragmentActivity it = fa instanceof NewDocumentsActivity?fa:null;
        return (NewDocumentsActivity)it;
    }

    public static final DocumentCategory resolveCategory(DocumentCategoriesFragment $this, List categories) {
        return $this.firstNonNullCategory(categories);
    }

    /**
     * For a list of null followed by SAVINGS, this returns SAVINGS. An empty or all-null list
     * returns null, and then nothing is selected or opened.
     */
    private final DocumentCategory firstNonNullCategory(List<? extends DocumentCategory> categories) {
        for (DocumentCategory it : categories) {
            if (it != null) {
                return it;
            }
        }
        return null;
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

}
