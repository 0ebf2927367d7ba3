/*
 * Loads the FAQ menu and single FAQ answers through the session API client and exposes the results
 * to the UI. loadMenu stores the menu, rebuilds categories and termNames from its nodes, drops
 * categories without terms, then sets loading to true; a failed request sets it to false.
 * loadDetail publishes each answer paired with its requested id in details, or null on failure.
 * Both subscriptions deliver on the Android main thread and live in one CompositeDisposable that
 * onCleared clears.
 */
package nl.talvenix.app.faq;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.network.api.AuthApiClient;
import nl.talvenix.app.models.faq_details.FaqDetailResponse;
import nl.talvenix.app.models.faq_menu.FaqMenuResponse;
import nl.talvenix.app.models.faq_menu.Node;

import timber.log.Timber;

public final class FaqViewModel extends ViewModel {
    private final String tag;
    /**
     * True once a menu has been loaded and grouped, false after a failed load; unset until the
     * first response.
     */
    private MutableLiveData<Boolean> loading;
    private MutableLiveData<FaqDetailResponseWithId> details;
    private CompositeDisposable disposables;
    private FaqMenuResponse menu;
    /**
     * Category name to term ids; iteration follows insertion, so the six fixed names from
     * resetCategories come first.
     */
    private final LinkedHashMap<String, ArrayList<String>> categories;
    /**
     * Term id to term name; filled by buildCategories and never cleared, so a reload only adds or
     * overwrites entries.
     */
    private final HashMap<String, String> termNames;

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final MutableLiveData<FaqDetailResponseWithId> getDetails() {
        return this.details;
    }

    public final HashMap<String, String> getTermNames() {
        return this.termNames;
    }

    public final LinkedHashMap<String, ArrayList<String>> getCategories() {
        return this.categories;
    }

    public final String getTag() {
        return this.tag;
    }

    private final void resetCategories() {
        // Clearing and re-adding pins the six fixed categories to the front of the map in this
        // order, each with an empty list, before any node is grouped.
        categories.clear();
        categories.put("Sparen", new ArrayList());
        categories.put("Beleggen", new ArrayList());
        categories.put("Hypotheek", new ArrayList());
        categories.put("Verzekeren", new ArrayList());
        categories.put("Pensioen", new ArrayList());
        categories.put("Algemeen", new ArrayList());
    }

    // Groups the term ids of the loaded menu by their parent category and records each term's name.
    private final <R> void buildCategories() {
        this.resetCategories();
        FaqMenuResponse menu = this.menu;
        // Requires setMenu to have run first; a null menu throws.
        if (menu == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        for (Node node : menu.getNodes()) {
            Intrinsics.checkExpressionValueIsNotNull(node, "node");
            String category = node.getParent();
            String id = node.getTermID();
            String name = node.getName();
            // A null term id or name throws here, before either map is touched for that node.
            Intrinsics.checkExpressionValueIsNotNull(id, "id");
            Intrinsics.checkExpressionValueIsNotNull(name, "name");
            this.termNames.put(id, name);
            ArrayList<String> ids = this.categories.get(category);
            if (ids == null) {
                ids = new ArrayList<>();
            }
            // For a known category, ids is the list already in the map, so adding is enough; an
            // unknown parent gets a new list placed after all existing keys, and a null parent
            // throws at the check below. A node with parent Sparen and id 12 joins the Sparen
            // list, while parent Overig becomes a new last key.
            if (this.categories.containsKey(category)) {
                ids.add(id);
            } else {
                ids.add(id);
                Intrinsics.checkExpressionValueIsNotNull(category, "category");
                this.categories.put(category, ids);
            }
        }
    }

    @Override
    protected void onCleared() {
        // Disposes every pending menu and detail subscription so no callback writes to LiveData
        // after the model is cleared.
        this.disposables.clear();
        super.onCleared();
    }

    public final void removeEmptyCategories() {
        ArrayList<String> emptyCategories = new ArrayList<>();
        // Empty keys are collected first and removed in a second loop, because removing from the
        // map while iterating its keySet would throw ConcurrentModificationException.
        for (String category : this.categories.keySet()) {
            ArrayList<String> ids = this.categories.get(category);
            if (ids == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (ids.isEmpty()) {
                emptyCategories.add(category);
            }
        }
        for (String category : emptyCategories) {
            this.categories.remove(category);
        }
    }

    public final void loadMenu(Activity context) {
        // With a null activity nothing is requested and loading keeps its value.
        if (context != null) {
            CompositeDisposable disposables = this.disposables;
            MijnTalvenixApplication application = MijnTalvenixApplication.fromActivity(context);
            Intrinsics.checkExpressionValueIsNotNull(application, "MijnTalvenixApplication.get(activity)");
            AuthApiClient api = application.getSessionRepository();
            Intrinsics.checkExpressionValueIsNotNull(api, "MijnTalvenixApplication.get\u2026                .loginApi");
            disposables.add(api.getFaqMenu().observe().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FaqMenuResponse>() {
                @Override
                public final void accept(FaqMenuResponse res) {
                    Timber.tag(FaqViewModel.this.getTag()).d(res.toString());
                    // Order matters: the menu must be stored before refreshCategories reads it,
                    // and empty categories can only be removed after grouping; loading flips to
                    // true last, so observers see the finished maps.
                    setMenu(FaqViewModel.this, res);
                    refreshCategories(FaqViewModel.this);
                    removeEmptyCategories();
                    getLoading().setValue(true);
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable it) {
                    Timber.e(it, "Could not load FAQ");
                    getLoading().setValue(false);
                }
            }));
        }
    }

    public final void loadDetail(final String id, Activity context) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        if (context != null) {
            MijnTalvenixApplication application = MijnTalvenixApplication.fromActivity(context);
            Intrinsics.checkExpressionValueIsNotNull(application, "MijnTalvenixApplication.get(context)");
            // The final id is captured so each response is paired with the id that requested it,
            // even when detail requests overlap.
            disposables.add(application.getSessionRepository().getFaqDetail(id).observe().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FaqDetailResponse>() {
                @Override
                public final void accept(FaqDetailResponse res) {
                    Timber.tag(FaqViewModel.this.getTag()).d(res.toString());
                    MutableLiveData<FaqDetailResponseWithId> data = FaqViewModel.this.getDetails();
                    Intrinsics.checkExpressionValueIsNotNull(res, "response");
                    data.setValue(new FaqDetailResponseWithId(res, id));
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable it) {
                    Timber.e(it, "Error loading FAQ details");
                    // A failed request publishes null, replacing any earlier detail value.
                    FaqViewModel.this.getDetails().setValue(null);
                }
            }));
        }
    }

    public FaqViewModel() {
        String simpleName = FaqViewModel.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "ServiceViewModel::class.java.simpleName");
        this.tag = simpleName;
        this.loading = new MutableLiveData();
        this.details = new MutableLiveData();
        this.disposables = new CompositeDisposable();
        this.categories = new LinkedHashMap();
        this.termNames = new HashMap();
    }

    public static final void refreshCategories(FaqViewModel viewModel) {
        viewModel.buildCategories();
    }

    public static final void setMenu(FaqViewModel viewModel, FaqMenuResponse menu) {
        viewModel.menu = menu;
    }
}
