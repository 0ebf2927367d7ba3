/*
 * Runs the app tour: a full-screen ViewPager with one page per IntroPage value, a circle
 * indicator, and a finish button that fades in near the end. onCreate picks a layout from the
 * intent extras, binds the views and waits for a global layout pass. The pager is then set up
 * after a short delay, so the adapter, the pages list and the page listener exist only once the
 * pager has its size. Pages read that size for their image requests and call back into the
 * activity's fields. Finishing either goes back to the caller, or saves the user status and moves
 * on to device pairing.
 */
package nl.talvenix.app.ui.intro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.TrackingPage;
import nl.talvenix.app.tracking.analytics.AnalyticsHolder;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.ui.activity.login.DevicePairActivity;
import nl.talvenix.app.ui.utils.ViewLayoutUtils;

/**
 * Intro pager with the app tour.
 * During, or after the tour, this class also starts the {@link DevicePairActivity}.
 */
public class IntroActivity extends AppCompatActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Package-visible, like pager, finishTour and indicator, because the page listener, the page
     * views and the binding class in this package read or assign these fields directly.
     */
    IntroPagerAdapter adapter;
    /**
     * Holds one IntroPageView per IntroPage value in declaration order, so a list index equals a
     * pager position; it is null until setupPager runs.
     */
    private List<IntroPageView> pages;
    ViewPager pager;
    View finishTour;
    CirclePageIndicator indicator;
    /**
     * Both flags are read from the intent in onCreate: showHeader picks the layout, and
     * goBackOnFinish decides what onFinishClicked does.
     */
    private boolean showHeader;
    private boolean goBackOnFinish;

    /**
     * Builds a tour without a header whose finish leads on to device pairing.
     */
    public static Intent createIntent(Context context) {
        return buildIntent(context, false, false);
    }

    /**
     * Builds a tour with a header whose finish returns to the screen that opened it.
     */
    public static Intent createIntentWithHeader(Context context) {
        return buildIntent(context, true, true);
    }

    private void setupPager() {
        ViewLayoutUtils.removeGlobalLayoutListener(this.pager, this);

        Point size = new Point(pager.getWidth(), pager.getHeight());

        adapter = new IntroPagerAdapter(this);

        // The pages must exist before setAdapter below, because instantiateItem looks them up by
        // position.
        pages = IntroPage.createPages(this);

        // Keeps one page on each side of the current one alive; pages further away go through
        // destroyItem and lose their container.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(adapter);

        // Attached after setAdapter because the indicator works from the pager's adapter. The page
        // listener is set on the indicator, which passes the pager's page changes on to it.
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new IntroPageListener(this));
    }

    public void backBtnClick(View v) {
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Adds the slide transition when the activity closes; onFinishClicked also takes this path
        // when goBackOnFinish is set.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showHeader = getIntent().getBooleanExtra("showHeader", false);
        goBackOnFinish = getIntent().getBooleanExtra("goBackOnFinish", false);

        setContentView(showHeader ? R.layout.intro_activity : R.layout.intro_activity_no_header);

        ButterKnife.bind(this);

        // Pager setup waits for this callback so that the pager has a measured width and height
        // when page images are sized.
        ViewLayoutUtils.addGlobalLayoutListener(this.pager, this);

        logEvent(TrackingPage.TOUR);


    }

    void onFinishClicked() {
        if (goBackOnFinish) {
            onBackPressed();

        } else {
            Intent intent = new Intent(this, DevicePairActivity.class);

            // Save the user status.
            AppUtils.saveUserStatus(this, 0);

            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            // Finishing takes the tour off the back stack, so going back from pairing does not
            // return here.
            finish();
        }
    }

    /* Sets up the pager after a short delay, once the layout is done.
     */
    @Override
    public void onGlobalLayout() {
        // Unregister now so layout passes before the delayed setup do not schedule more runs.
        ViewLayoutUtils.removeGlobalLayoutListener(this.pager, this);
        getWindow().getDecorView().postDelayed(() -> setupPager(), 300);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The flags are set again each time the window gains focus, so the bars hide again
        // whenever focus returns; sticky immersive mode lets a swipe show them only briefly.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Used by the adapter and the page listener, which run only after setupPager has filled the
     * list.
     */
    public List<IntroPageView> getPages() {
        return pages;
    }

    /**
     * Both extras are always written; onCreate reads them with false as the default.
     */
    private static Intent buildIntent(Context context, boolean showHeader, boolean goBackOnFinish) {
        Intent intent = new Intent(context, IntroActivity.class);
        intent.putExtra("showHeader", showHeader);
        intent.putExtra("goBackOnFinish", goBackOnFinish);
        return intent;
    }

    /**
     * Forwards the screen and any extra items to the shared analytics instance.
     */
    public void logEvent(TrackingPage trackingPage, String... itemList) {
        AnalyticsHolder.getAnalytics().trackScreenView(this, trackingPage, itemList);
    }
}
