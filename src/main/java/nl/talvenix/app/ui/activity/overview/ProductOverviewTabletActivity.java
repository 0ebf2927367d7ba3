/*
 * Tablet product overview. The cards sit in a horizontal RecyclerView with a PagerSnapHelper,
 * above a footer of five category labels matching the section names "sparen", "beleggen",
 * "hypotheek", "verzekeren" and "pensioen". The adapter reports present and absent sections
 * through onSectionAdded and onSectionHidden, which show or hide the matching labels. When a
 * scroll settles, selectCategoryAt highlights the label of the centred card's section. Tapping a
 * label highlights it, scrolls to that section and records a tracking page. The ProductOverview
 * comes from saved state, the intent's JSON extra or a fetch held in a CompositeDisposable.
 * onSaveInstanceState writes it back as JSON, together with currentPosition.
 */
package nl.talvenix.app.ui.activity.overview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.google.gson.Gson;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.actions.TrackingPage;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.actions.ui.ArrayUtils;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.models.Data;
import nl.talvenix.app.models.api.response.SavingsBalanceResponse;
import nl.talvenix.app.models.overview.ProductOverview;
import nl.talvenix.app.ui.adapter.product_overview.ProductOverviewAdapter;
import nl.talvenix.app.ui.utils.HtmlUtils;
import timber.log.Timber;

public class ProductOverviewTabletActivity extends OverviewBaseActivity implements ProductOverviewAdapter.SectionListener
{
    private static final String TAG = ProductOverviewTabletActivity.class.getSimpleName();

    private TextView noProductsText;

    private RecyclerView recyclerView;

    /**
     * The five footer labels; setSelectedCategory marks exactly one of them as selected at a time.
     */
    private CustomTalvenixTextView savingsCategory;
    private CustomTalvenixTextView investmentCategory;
    private CustomTalvenixTextView mortgageCategory;
    private CustomTalvenixTextView insuranceCategory;
    private CustomTalvenixTextView pensionCategory;

    private SwipeRefreshLayout swipeRefreshLayout;
    private ViewGroup tabletLayout;

    /**
     * Set by highlightCategory from indexOfSection and by scrollToCategory from a list position.
     * It is saved across recreation and passed to selectCategoryAt when the empty-products message
     * is updated.
     */
    private int currentPosition;
    private int screenWidth;

    /**
     * Created at the start of onCreate and disposed in onDestroy; it holds the overview fetch
     * subscription.
     */
    private CompositeDisposable disposables;
    private ProductOverview productOverview;
    /**
     * Works as on the phone screen: only its nullness matters, and it is cleared after the delayed
     * scroll.
     */
    private String startTab;

    private ReviewHelper reviewHelper;

    /**
     * Recyclerview scroll gedrag we willen dat er bij het scrollen maximaal maar een item
     * halverwege het scherm (dus op de midden lijn) zichtbaar is
     */
    private void setupRecyclerView()
    {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_product_overview);
        // Horizontal and not reversed, so adapter position 0 is the leftmost card.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setAutoMeasureEnabled(true);

        // de recyclerview
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);

        // maakt het mogelijk om een snap view te hebben waarbij altijd maar 1 item precies in het midden is

        final PagerSnapHelper snapHelper = new PagerSnapHelper();

        // After a fling or drag, the snap helper settles the list with one card centred.
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged( RecyclerView recyclerView, int newState )
            {
                // Once the list is idle, findSnapView returns the centred card, and its adapter
                // position is turned into a section name and highlighted.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    View snapView = snapHelper.findSnapView(layoutManager);
                    int position = recyclerView.getChildViewHolder(snapView).getAdapterPosition();
                    selectCategoryAt(position);
                }
            }
        });
    }

    private void updateNoProductsMessage()
    {
        // Looked up inside tabletLayout, the content inflated in onCreate.
        ViewGroup noProductMessageLayout = tabletLayout.findViewById(R.id.no_products_message);
        if (overviewAdapter.getItemCount() == 0)
        {
            noProductMessageLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            noProductMessageLayout.setVisibility(View.GONE);
            // Reapplies the footer highlight from currentPosition after a new adapter is set.
            // Example: a restored position of 2 selects the label of sectionAt(2).
            selectCategoryAt(currentPosition);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Disposing cancels a fetch still in flight, so its callbacks do not run after destroy.
        disposables.dispose();
    }

    private void populateOverview()
    {
        // Gives the same quick actions as the phone screen through its static helper.
        ProductOverviewPhoneActivity.populateOverview(getMenuHelper(), productOverview);
    }

    /**
     * Maak een horizontale recyclerview aan die elk een individueel item(card) weergeeft en die
     * allemaal horizontaal zijn
     */
    @Override
    protected void onCreate( Bundle bundle )
    {
        super.onCreate(bundle);

        // Created before anything that may call initiateRefresh, which adds to it.
        disposables = new CompositeDisposable();

        reviewHelper = new ReviewHelper(this);

        // Inflating with a non-null root attaches the layout and returns that root, so
        // tabletLayout is contentFrame itself.
        tabletLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.content_product_overview_tablet, contentFrame);
        noProductsText = (TextView) findViewById(R.id.tv_no_productsmessage);
        noProductsText.setText(HtmlUtils.fromHtml(getString(R.string.no_products_info_message)));
        noProductsText.setMovementMethod(LinkMovementMethod.getInstance());

        // Assigns recyclerView, which setupAdapter, selectCategory and the no-network snackbar all
        // rely on.
        setupRecyclerView();

        try
        {
            // A missing extra gives null. Any parse exception is swallowed and the overview stays
            // null, which leads to a fetch below.
            productOverview = new Gson().fromJson(getIntent().getStringExtra("product_details_json"), ProductOverview.class);
        }
        catch( Exception ignored )
        {
        }

        trackScreen(TrackingPage.OVERVIEW);

        startTab = getIntent().getStringExtra("start_tab");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        int halfScherm = screenWidth / 2;
        int percent = (int) getResources().getDimension(R.dimen.overview_cardview_width);
        int magHiervanDeHelft = percent / 2;

        // All labels start hidden, before either setupAdapter call below; onSectionAdded later
        // shows only those the adapter reports.
        savingsCategory = (CustomTalvenixTextView) findViewById(R.id.category_savings);
        savingsCategory.setVisibility(View.GONE);
        investmentCategory = (CustomTalvenixTextView) findViewById(R.id.category_investment);
        investmentCategory.setVisibility(View.GONE);
        mortgageCategory = (CustomTalvenixTextView) findViewById(R.id.category_hypotheek);
        mortgageCategory.setVisibility(View.GONE);
        insuranceCategory = (CustomTalvenixTextView) findViewById(R.id.category_insurance);
        insuranceCategory.setVisibility(View.GONE);
        pensionCategory = (CustomTalvenixTextView) findViewById(R.id.category_pension);
        pensionCategory.setVisibility(View.GONE);

        // gebruik de opgeslagen state indien beschikbaar, via de json string
        if( bundle != null )
        {
            try
            {
                if( bundle.getString("jsonResponseString") != null)
                {
                    productOverview = new Gson().fromJson(bundle.getString("jsonResponseString"), ProductOverview.class);
                    // currentPosition is restored only together with saved JSON; otherwise it
                    // keeps its default of 0.
                    currentPosition = bundle.getInt("currentviewposition");
                    setupAdapter();
                }
                else
                {
                    productOverview = null;
                }
            }
            catch( Exception e )
            {
                e.printStackTrace();
            }
        }

        if (productOverview == null)
        {
            // Until then this screen has no adapter, not the one an earlier overview left.
            overviewAdapter = null;
            // Starts the fetch, whose subscriber builds the adapter and the quick actions.
            initiateRefresh();
        }
        else
        {
            // Tracking and the adapter are set up from whichever source produced the overview.
            productOverview.sendTrackingInfoScreenChange(this);
            setupAdapter();
        }

        //spring naar de juiste sectie afhankelijk van button in foot
        savingsCategory.setOnClickListener( view -> selectCategory("sparen"));
        investmentCategory.setOnClickListener( view -> selectCategory("beleggen"));
        mortgageCategory.setOnClickListener(view -> selectCategory("hypotheek"));
        insuranceCategory.setOnClickListener( view -> selectCategory("verzekeren"));
        pensionCategory.setOnClickListener( view -> selectCategory("pensioen"));

        // lookup swipe widget
        swipeRefreshLayout = findViewById(R.id.overview_swipe_layout);

        // define color transition for pull-to-refresh-action
        int blue = Color.BLUE;
        int grey = Color.DKGRAY;
        // Uses the same alternating blue and dark grey spinner colors as the phone screen.
        swipeRefreshLayout.setColorSchemeColors(blue, grey, blue, grey);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                Timber.tag(TAG).d("onRefresh: ");
                // Without an adapter a pull starts a new overview fetch.
                if (overviewAdapter != null)
                {
                    swipeRefreshLayout.setRefreshing(true);
                    overviewAdapter.refreshBalances();
                }
                else
                {
                    swipeRefreshLayout.setRefreshing(false);
                    initiateRefresh();
                }
            }
        });

        reviewHelper.showReviewIfNeeded();
        reviewHelper.initReviewStore();
        getMenuHelper();
        populateOverview();
        // Registers the KYC banner observer and makes the first status request; this screen's
        // onResume does not reload it.
        observeNotificationStatus();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Read by the next onResume; the product JSON in the new intent is ignored.
        startTab = intent.getStringExtra( "start_tab" );
        super.onNewIntent(intent);
    }

    /**
     * Update de balance bij reentry van scherm
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        // Without an adapter this block is skipped. Unlike the phone screen, onResume does not
        // retry the fetch; a pull to refresh starts it instead.
        if(overviewAdapter != null)
        {
            overviewAdapter.refreshBalances();

            if(startTab != null)
            {
                // Runs 300 ms later on the main looper. It highlights the insurance label, scrolls
                // to that section and clears startTab, so this happens once per intent.
                new Handler().postDelayed(
                        () ->
                        {
                            highlightCategory( "verzekeren" );
                            scrollToCategory("verzekeren");
                            startTab = null;
                        },
                        300
                                         );
            }
            updateNoProductsMessage();
        }
        // Quick actions are rebuilt on every resume from the current overview.
        populateOverview();
    }

    @Override
    public void onSaveInstanceState( Bundle outState )
    {
        // The overview is saved only if one exists, and onCreate treats a missing key as no
        // overview and fetches. currentPosition is always written but read back only together with
        // the JSON.
        if (productOverview != null)
        {
            outState.putString("jsonResponseString", new Gson().toJson(productOverview));
        }

        outState.putInt("currentviewposition", currentPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void hideProgress()
    {
        ViewGroup progressView = findViewById(R.id.progress_spinner);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showProgress()
    {
        ViewGroup progressView = findViewById(R.id.progress_spinner);
        progressView.setVisibility(View.VISIBLE);
    }

    public int getCurrentPosition()
    {
        return currentPosition;
    }

    public void selectCategoryAt( int index )
    {
        // Requires an adapter. The index goes through sectionAt to a name, and highlightCategory
        // then replaces currentPosition with indexOfSection of that name.
        String name = ( (ProductOverviewAdapter) recyclerView.getAdapter() ).sectionAt(index);
        highlightCategory(name);
    }

    /**
     * Called when the adapter finds a section absent, and hides that section's footer label. Names
     * outside the five are ignored, and a null name would throw at equals.
     */
    @Override
    public void onSectionHidden( String sectionName )
    {
        // onzichtbaar maken sectionname
        if (sectionName.equals("sparen"))
        {
            savingsCategory.setVisibility(View.GONE);
        }
        else
        {
            if (sectionName.equals("beleggen"))
            {
                investmentCategory.setVisibility(View.GONE);
            }
            else
            {
                if (sectionName.equals("hypotheek"))
                {
                    mortgageCategory.setVisibility(View.GONE);
                }
                else
                {
                    if (sectionName.equals("verzekeren"))
                    {
                        insuranceCategory.setVisibility(View.GONE);
                    }
                    else
                    {
                        if (sectionName.equals("pensioen"))
                        {
                            pensionCategory.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    private TrackingPage categoryForName( String category )
    {
        // Compares with the constant first, so a null or unknown category maps to
        // OVERVIEW_PRODUCT_UNKNOWN instead of throwing.
        TrackingPage categoryPage;

        if ("verzekeren".equals(category))
        {
            categoryPage = TrackingPage.OVERVIEW_PRODUCT_INSURANCE;
        }
        else if ("beleggen".equals(category))
        {
            categoryPage = TrackingPage.OVERVIEW_PRODUCT_INVESTMENT;
        }
        else if ("hypotheek".equals(category))
        {
            categoryPage = TrackingPage.OVERVIEW_PRODUCT_MORTGAGE;
        }
        else if ("pensioen".equals(category))
        {
            categoryPage = TrackingPage.OVERVIEW_PRODUCT_PENSION;
        }
        else if ("sparen".equals(category))
        {
            categoryPage = TrackingPage.OVERVIEW_PRODUCT_SAVINGS;
        }
        else
        {
            categoryPage = TrackingPage.OVERVIEW_PRODUCT_UNKNOWN;
        }

        return categoryPage;

    }

    /**
     * Open een produkt categorie
     *
     * @param category categorie
     */
    private void selectCategory( String category )
    {
        // Taps on a label before the overview has loaded do nothing.
        if (recyclerView.getAdapter() == null)
        {
            return;
        }
        highlightCategory( category );
        scrollToCategory(category);
    }

    private void highlightCategory( String category )
    {
        // Updated before the label is chosen, so it changes even for a name without a label. Such
        // a name leaves the current selection as it was.
        currentPosition = ( (ProductOverviewAdapter) recyclerView.getAdapter() ).indexOfSection(category);

        // make footer active
        if (category.equals("sparen"))
        {
            setSelectedCategory(savingsCategory);
        }
        else
        {
            if (category.equals("beleggen"))
            {
                setSelectedCategory(investmentCategory);
            }
            else if (category.equals("hypotheek"))
            {
                setSelectedCategory(mortgageCategory);
            }
            else if (category.equals("verzekeren"))
            {
                setSelectedCategory(insuranceCategory);
            }
            else if (category.equals("pensioen"))
            {
                setSelectedCategory(pensionCategory);
            }
        }
    }

    public void scrollToCategory( String category )
    {
        // Each scroll records the category's tracking page first, for label taps and the start_tab
        // jump alike.
        TrackingPage page = categoryForName(category);
        trackScreen(page);

        int size = recyclerView.getAdapter().getItemCount();

        // first find the viewtype for the given section display name
        int viewType = ((ProductOverviewAdapter) recyclerView.getAdapter()).indexOfSection(category);

        // Uses the same search as the phone screen: the last position with the section's view type
        // wins, or 0 when none matches. Example: types [1, 3, 3] with viewType 3 give position 2.
        int newPosition = 0;
        for (int i = 0; i < size; i++)
        {
            // then see what position in the list that viewtype corresponds to
            if (recyclerView.getAdapter().getItemViewType(i) == viewType)
            {
                newPosition = i;
            }
        }

        // Stored so that a later updateNoProductsMessage or saved state reflects the scroll
        // target.
        currentPosition = newPosition;
        recyclerView.smoothScrollToPosition(newPosition);
    }

    /**
     * Refresh de overview data
     */
    private void initiateRefresh()
    {
        try
        {
            // Offline, a long no-network snackbar is shown on the list and nothing is fetched. A
            // pull can try again, because the adapter is still null.
            if (AppUtils.isNetworkAvailable(getBaseContext()))
            {
                // The subscription joins disposables, and observeOn delivers results on the main
                // thread. On success the overview is stored, put into Data.INSTANCE, tracked, and
                // turned into a new adapter and quick actions. On error a blocking server-error
                // dialog appears.
                MijnTalvenixApplication.fromActivity(this).useCachingApi(component -> disposables.add(component
                                                                          .getProductOverview().observe()
                                                                          .observeOn(AndroidSchedulers.mainThread())
                                                                          .subscribe(
                                                                                  // callback
                                                                                  poResponse -> {
                                                                                      productOverview = poResponse;
                                                                                      Data.INSTANCE.put(poResponse);
                                                                                      poResponse.sendTrackingInfoScreenChange(this);
                                                                                      setupAdapter();
                                                                                      populateOverview();
                                                                                  },
                                                                                  // error callback
                                                                                  e -> AppUtils.showBlockingDialog((Context) this,
                                                                                                                   getString(R.string.server_error_message_title),
                                                                                                                   getString(R.string.server_error_message),
                                                                                                                   getString(R.string.server_error_message_btn))
                                                                          )
                                                               ));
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
            // Only exceptions thrown while setting up the request land here.
            Timber.tag(TAG).e(e, "initiateRefresh: exception " + e.getMessage());
        }
    }

    @Override
    public void onBalanceLoaded( SavingsBalanceResponse response )
    {
        // je mag nu weer opnieuw pull to refreshen
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Counterpart of onSectionHidden: it shows the label of a section the adapter reports as
     * present and ignores other names.
     */
    @Override
    public void onSectionAdded( String sectionName )
    {
        // zichtbaar maken van de sectionname
        if (sectionName.equals("sparen"))
        {
            savingsCategory.setVisibility(View.VISIBLE);
        }
        else if (sectionName.equals("beleggen"))
        {
            investmentCategory.setVisibility(View.VISIBLE);
        }
        else if (sectionName.equals("hypotheek"))
        {
            mortgageCategory.setVisibility(View.VISIBLE);
        }
        else if (sectionName.equals("verzekeren"))
        {
            insuranceCategory.setVisibility(View.VISIBLE);
        }
        else if (sectionName.equals("pensioen"))
        {
            pensionCategory.setVisibility(View.VISIBLE);
        }
    }

    private void setSelectedCategory( View selectedItem )
    {
        // The array lists all five labels, so passing one of them selects it and clears the rest,
        // while a view not in the list clears all five.
        View[] categories = {
                savingsCategory,
                investmentCategory,
                mortgageCategory,
                insuranceCategory,
                pensionCategory
        };
        ArrayUtils.forEach(categories, item -> {
            //noinspection ConstantConditions
            item.setSelected(item == selectedItem);
        });
    }

    /**
     * Rebuilds the adapter from productOverview and replaces any earlier one. The adapter receives
     * this activity, a SectionListener, and every caller sets productOverview first.
     */
    private void setupAdapter()
    {
        // create an adapter and set it to the recyclerview
        overviewAdapter = new ProductOverviewAdapter(productOverview, this);
        recyclerView.setAdapter(overviewAdapter);
        updateNoProductsMessage();
    }

}
