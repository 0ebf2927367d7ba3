/*
 * Base activity for screens with a side navigation drawer. The wiring happens in setContentView:
 * after the layout is set it optionally binds ButterKnife, then, on the first call only, creates
 * the NavigationHolder, finds the drawer, progress bar and floating menu button, and attaches the
 * drawer toggle. onResume reloads the person's name into secure storage and refreshes the drawer.
 * Because the views are found only in setContentView, onBackPressed, showProgress and hideProgress
 * need it to have run.
 */
package nl.talvenix.app.core.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import io.reactivex.android.schedulers.AndroidSchedulers;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.actions.ui.QuickActionsController;
import nl.talvenix.app.ui.activity.BaseActivity;
import nl.talvenix.app.ui.activity.FeedbackActivity;

import timber.log.Timber;

public abstract class NavigationDrawerActivity extends BaseActivity
{

    /**
     * If true, onCreate sets the navigation_drawer layout itself and ButterKnife is not bound. If
     * false, setContentView binds ButterKnife and onCreate leaves the layout to the subclass.
     */
    private final boolean skipButterKnifeBind;

    public DrawerLayout drawerLayout;
    public View fabMenu;
    public FrameLayout contentFrame;
    public ActionBarDrawerToggle drawerToggle;

    protected NavigationHolder navigationHolder;
    private ProgressBar progressBar;
    private QuickActionsController menuHelper;

    /**
     * Same as passing true.
     */
    @Deprecated
    protected NavigationDrawerActivity() {
        skipButterKnifeBind = true;
    }

    protected NavigationDrawerActivity(boolean skipButterKnifeBind) {
        this.skipButterKnifeBind = skipButterKnifeBind;
    }

    @Override
    public void onBackPressed()
    {
        if(drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    public void backBtnClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Devices whose portrait_only resource is true are locked to portrait.
        if (getResources().getBoolean(R.bool.portrait_only))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (skipButterKnifeBind) {
            setContentView(R.layout.navigation_drawer);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // With no valid session, no person fetch is made and the drawer keeps its current
        // contents.
        if (!MijnTalvenixApplication.fromActivity(this).isSessionValid())
            return;

        // Refresh the stored screen name and the drawer header
        MijnTalvenixApplication.fromActivity(this).useCachingApi(api -> pauseDisposables.add(
                api.getPerson().observe()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(person -> {
                            // observeOn moves this callback to the main thread, where refresh
                            // updates the drawer's views.
                            String screenName = person.getName();
                            // A null name is stored as an empty string, so the logged-in header,
                            // which reads ScreenName, does not keep an earlier name.
                            if(screenName != null) {
                                AppUtils.saveSecureValue(getApplicationContext(),"ScreenName",screenName);
                            }else {
                                AppUtils.saveSecureValue(getApplicationContext(),"ScreenName","");
                            }
                            navigationHolder.refresh();
                        }, error -> Timber.e(error))));
    }

    public QuickActionsController getMenuHelper()
    {
        // Created on first request and reused afterwards.
        if(menuHelper == null) {
            menuHelper = new QuickActionsController(this);
        }

        return menuHelper;
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // Bound after super.setContentView so ButterKnife finds the views of the new layout.
        if (!skipButterKnifeBind) {
            ButterKnife.bind(this);
        }

        // A second call still swaps the layout through super but keeps the holder and view
        // references from the first call.
        if (navigationHolder != null) {
            Log.e(getClass().getSimpleName(), "setContentView called twice");
            return;
        }

        navigationHolder = new NavigationHolder(this);
        contentFrame = findViewById(R.id.content_frame);
        drawerLayout = findViewById(R.id.drawer_layout);

        ViewGroup subMenuContainer = (ViewGroup) getLayoutInflater().inflate(R.layout.sub_menu_layout, drawerLayout, false);

        drawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, null, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close)
        {
            @Override
            public void onDrawerClosed(View drawerView)
            {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView)
            {
                super.onDrawerOpened(drawerView);
                // Opening the drawer hides the soft keyboard; closing it runs only the default
                // behaviour.
                AppUtils.hideKeyboard(NavigationDrawerActivity.this);
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);
        // syncState matches the toggle's indicator to whether the drawer is currently open.
        drawerToggle.syncState();

        // Fills the drawer header and menu for the current user status.
        navigationHolder.refresh();

        progressBar = findViewById(R.id.content_progress);
        fabMenu = findViewById(R.id.fab_menu);
        // The floating button opens the drawer from the start edge, the same edge onBackPressed
        // closes.
        fabMenu.setOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void openFeedback(boolean screenshot)
    {
        Intent intent = new Intent(this, FeedbackActivity.class);

        // The content frame's screenshot is cached on the application before the feedback screen
        // starts, and the boolean extra records whether one was taken.
        if (screenshot) {
            MijnTalvenixApplication.fromActivity(this).cacheScreenshot(contentFrame);
            intent.putExtra("screenshot", true);
        } else
            intent.putExtra("screenshot", false);

        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
