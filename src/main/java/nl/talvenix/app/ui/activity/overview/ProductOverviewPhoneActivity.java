/*
 * Product overview screen that picks the tablet or phone layout from the is_tablet resource and
 * lists the user's products in a RecyclerView. The ProductOverview comes from the JSON
 * "product_details_json" intent extra. When that is missing or unparsable, it comes from a fetch
 * through the caching API instead. Either path ends in setupAdapter, which builds the
 * ProductOverviewAdapter and toggles the empty-products message. Pull to refresh and each onResume
 * ask the adapter to refresh balances, and onBalanceLoaded stops the refresh indicator. onResume
 * also retries the fetch while no overview exists, reloads the KYC status, and scrolls once to the
 * insurance section after a "start_tab" extra.
 */
package nl.talvenix.app.ui.activity.overview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.actions.TrackingPage;
import nl.talvenix.app.actions.ui.ActionFactory;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.actions.ui.QuickActionsController;
import nl.talvenix.app.models.Data;
import nl.talvenix.app.models.api.response.SavingsBalanceResponse;
import nl.talvenix.app.models.overview.ProductOverview;
import nl.talvenix.app.ui.adapter.product_overview.ProductOverviewAdapter;
import nl.talvenix.app.ui.utils.HtmlUtils;
import timber.log.Timber;

public class ProductOverviewPhoneActivity extends OverviewBaseActivity implements ProductOverviewAdapter.BalanceListener
{
    private static final String TAG = ProductOverviewPhoneActivity.class.getSimpleName();

    /**
     * Held as a View and cast to RecyclerView at each use.
     */
    private View recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private TextView noProductsText;
    /**
     * Only whether this is null is checked; the delayed scroll always targets "verzekeren". It is
     * cleared after that scroll, so the scroll happens once per intent.
     */
    private String startTab;

    /**
     * Stays null until the intent JSON parses or a fetch succeeds; while it is null, onResume
     * retries the fetch.
     */
    private ProductOverview productOverview;

    private ReviewHelper reviewHelper;

    public ProductOverviewPhoneActivity()
    {
        // Passes false to the base constructor, whereas the no-argument base constructor passes
        // true.
        super(false);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);

        reviewHelper = new ReviewHelper(this);

        if (getResources().getBoolean(R.bool.is_tablet))
        {
            setContentView(R.layout.activity_product_overview_tablet);
        }
        else
        {
            setContentView(R.layout.activity_product_overview_phone);
        }


        noProductsText = (TextView) findViewById(R.id.tv_no_productsmessage);
        // The message string is rendered as HTML, and LinkMovementMethod makes its links respond
        // to taps.
        noProductsText.setText(HtmlUtils.fromHtml(getString(R.string.no_products_info_message)));
        noProductsText.setMovementMethod(LinkMovementMethod.getInstance());


        try
        {
            // Gson returns null for a null string, so a missing extra leads to a fetch just as
            // malformed JSON does.
            productOverview = new Gson().fromJson(getIntent().getStringExtra("product_details_json"), ProductOverview.class);
        }
        catch( JsonSyntaxException e )
        {
            Timber.e(e);
        }

        startTab = getIntent().getStringExtra("start_tab");

        trackScreen(TrackingPage.OVERVIEW);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_product_overview);
        // recyclerView must be looked up before this point, because both branches hand it to
        // setupAdapter.
        if (productOverview == null)
        {
            initiateRefresh();
        }
        else
        {
            productOverview.sendTrackingInfoScreenChange(this);
            setupAdapter((RecyclerView) recyclerView, productOverview);
        }

        // lookup swipe widget
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.overview_swipe_layout);

        // define color transition for pull-to-refresh-action
        int blue = Color.BLUE;
        int grey = Color.DKGRAY;
        // The four colors alternate blue and dark grey while the refresh spinner turns.
        swipeRefreshLayout.setColorSchemeColors(blue, grey, blue, grey);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                Timber.tag(TAG).d("onRefresh: ");
                // Without an adapter there are no balances to refresh, so the indicator is cleared
                // at once and no fetch starts.
                if (overviewAdapter != null)
                {
                    swipeRefreshLayout.setRefreshing(true);
                    overviewAdapter.refreshBalances();
                }
                else
                {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        if(overviewAdapter != null)
        {
            // Runs only when the adapter was built from the intent data above; a fetched overview
            // builds its adapter later, in the subscriber.
            overviewAdapter.getBalanceResponse();
        }

        // The review check runs before initReviewStore. updateOverviewItems may still see a null
        // overview here, and then it adds only the FAQ action.
        reviewHelper.showReviewIfNeeded();
        reviewHelper.initReviewStore();
        updateOverviewItems();

        // Must run in onCreate, because onResume calls viewModel.loadNotificationStatus and
        // viewModel is set only by this call.
        observeNotificationStatus();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Stored before super so the next onResume sees it; the product JSON in the new intent is
        // not read.
        startTab = intent.getStringExtra("start_tab");
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if (overviewAdapter != null)
        {
            overviewAdapter.refreshBalances();

            if(startTab != null)
            {
                // A Handler created on the main thread posts to the main looper, so the scroll
                // runs on the UI thread 300 ms later.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        scrollToCategory("verzekeren");
                        startTab = null;
                    }
                }, 300);
            }
            // Re-evaluated on each resume from the adapter's current item count.
            updateNoProductsMessage();
        }
        if (productOverview == null)
        {
            // Retries the fetch on every resume until an overview arrives, for example after the
            // screen first opened offline.
            initiateRefresh();
        }
        // Reloads the KYC status on every resume, so the banner follows the latest server answer.
        viewModel.loadNotificationStatus();
        updateOverviewItems();
    }

    @Override
    public void hideProgress()
    {
        ViewGroup progressView = (ViewGroup) findViewById(R.id.progress_spinner);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showProgress()
    {
        ViewGroup progressView = (ViewGroup) findViewById(R.id.progress_spinner);
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBalanceLoaded( SavingsBalanceResponse response )
    {
        // je mag nu weer opnieuw pull to refreshen
        swipeRefreshLayout.setRefreshing(false);
    }

    public void scrollToCategory( String category )
    {
        // Requires an adapter on the RecyclerView; onResume reaches this only when overviewAdapter
        // exists.
        int itemcount = ((RecyclerView) recyclerView).getAdapter().getItemCount();
        // first find the viewtype for the given section display name
        int viewType = ((ProductOverviewAdapter) ((RecyclerView) recyclerView).getAdapter()).indexOfSection(category);

        // The loop keeps the last position whose view type matches, not the first, and stays 0
        // when none match. Example: view types [0, 2, 2, 5] with viewType 2 end at position 2.
        int newPosition = 0;
        for (int i = 0; i < itemcount; i++)
        {
            // then see what position in the list that viewtype corresponds to
            if (((RecyclerView) recyclerView).getAdapter().getItemViewType(i) == viewType)
            {
                newPosition = i;
            }
        }
        ((RecyclerView) recyclerView).smoothScrollToPosition(newPosition);
    }

    private void updateNoProductsMessage()
    {
        ViewGroup noProductMessageLayout = findViewById(R.id.no_products_message);
        // Requires overviewAdapter to be set; setupAdapter and the guarded onResume are the only
        // callers.
        if (overviewAdapter.getItemCount() == 0)
        {
            noProductMessageLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            noProductMessageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuild the quick actions for the current overview
     */
    private void updateOverviewItems()
    {
        populateOverview( getMenuHelper(), productOverview );
    }

    /**
     * Static so the tablet screen can reuse it. The list is cleared first, so repeated calls add
     * no duplicates. schadeMeldenAction is added only for a non-null overview with property
     * insurance, and the FAQ action is always last. Example: a null overview yields the FAQ action
     * alone.
     */
    public static void populateOverview( @NonNull QuickActionsController quickActionsController, @Nullable ProductOverview productOverview )
    {
        quickActionsController.clearActions();

        if (productOverview != null && AppUtils.hasPropertyInsurance(productOverview))
        {
            quickActionsController.addAction(ActionFactory.schadeMeldenAction());
        }
        quickActionsController.addAction(ActionFactory.generalFaqAction());
    }

    private void setupAdapter( RecyclerView recyclerView, ProductOverview productOverview )
    {
        // create an adapter and set it to the recyclerview
        overviewAdapter = new ProductOverviewAdapter(productOverview, this);
        // Each call makes a new adapter, with this activity as its listener, and replaces any
        // earlier one on the list.
        recyclerView.setAdapter(overviewAdapter);
        updateNoProductsMessage();
    }

    private void initiateRefresh()
    {
        try
        {
            // Offline, only a long no-network snackbar is shown and nothing is fetched.
            if (AppUtils.isNetworkAvailable(getBaseContext()))
            {
                // The subscription joins pauseDisposables, and observeOn moves both callbacks to
                // the main thread so they can touch views.
                MijnTalvenixApplication.fromActivity(this).useCachingApi(
                        mijnTalvenixApplicationComponent ->
                            pauseDisposables.add(
                                    mijnTalvenixApplicationComponent.getProductOverview().observe()
                                                                 .observeOn(AndroidSchedulers.mainThread())
                                                                 .subscribe(
                                                                         poResponse -> {
                                                                             // On success the overview is kept for onResume and
                                                                             // the quick actions, stored in Data.INSTANCE, and
                                                                             // turned into a new adapter and a rebuilt
                                                                             // quick-action list. An error shows a blocking
                                                                             // server-error dialog instead.
                                                                             productOverview = poResponse;
                                                                             poResponse.sendTrackingInfoScreenChange(this);
                                                                             Data.INSTANCE.put(poResponse);
                                                                             setupAdapter((RecyclerView) recyclerView, poResponse);
                                                                             updateOverviewItems();
                                                                         },
                                                                         e -> AppUtils.showBlockingDialog((Context) this,
                                                                                                          getString(R.string.server_error_message_title),
                                                                                                          getString(R.string.server_error_message),
                                                                                                          getString(R.string.server_error_message_btn))
                                                                 )
                            )
                );
            }
            else
            {
                Snackbar uriSnackbar = Snackbar.make(recyclerView, R.string.no_network, Snackbar.LENGTH_LONG);
                uriSnackbar.setAction("Action", null);
                uriSnackbar.show();
            }
        }
        catch( Exception e )
        {
            // Only exceptions thrown while setting up the request land here; errors from the
            // stream itself go to the error callback.
            Timber.tag(TAG).e(e, "initiateRefresh: exception " + e.getMessage());
        }
    }
}
