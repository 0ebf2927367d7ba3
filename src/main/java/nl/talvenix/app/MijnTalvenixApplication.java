/*
 * Application subclass that holds app-wide session and product state and logs out idle users.
 * onCreate publishes the static instance and appContext, builds the ServiceLocator and starts a
 * five-minute idle timer, which resetIdleTimer pushes back. getSessionRepository drops
 * cachingRepository, so initCachingRepository must follow it before isSessionValid or
 * useCachingApi succeed. Product ownership is kept as bit flags that getProductList turns into a
 * tracking string.
 */
package nl.talvenix.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDex;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;
import nl.talvenix.app.auth.TokenManager;
import nl.talvenix.app.network.api.ApiCache;
import nl.talvenix.app.network.api.ApiRepository;
import nl.talvenix.app.network.api.AppConfigClient;
import nl.talvenix.app.network.api.AuthApiClient;
import nl.talvenix.app.network.api.InMemoryCookieJar;
import nl.talvenix.app.tracking.analytics.AnalyticsHolder;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.di.app.AppComponent;
import nl.talvenix.app.di.app.DaggerAppComponent;
import nl.talvenix.app.locator.ServiceLocator;
import nl.talvenix.app.feedback.FeedbackManager;
import nl.talvenix.app.models.Data;
import nl.talvenix.app.ui.activity.login.pin.PinLoginActivity;
import nl.talvenix.app.ui.activity.mortgage.MortgageDetailViewModel;
import nl.talvenix.app.ui.activity.sso.ProductCategory;

import org.json.JSONArray;

public class MijnTalvenixApplication extends DaggerApplication {

    /**
     * Null until initCachingRepository runs, and null again after clearCaches or clearAllData;
     * useCachingApi treats null as a lost session.
     */
    private ApiCache mCachingApi;
    /**
     * Holds a name and an active flag; null makes the selected checks false and the name getters
     * fall back to a resource title.
     */
    private Pair<String, Boolean> mPensionInfo;
    private Pair<String, Boolean> mCapitalInfo;
    /**
     * Bit set of owned products, using the values 1, 2, 4, 8 and 16 listed above getProductList;
     * addProductJson fills it and resetState zeroes it.
     */
    private int mProductFlags;
    /**
     * Created with no Looper argument while the Application is built on the main thread, so the
     * idle task runs on the main thread.
     */
    private Handler handler = new Handler();
    private boolean pinRequired;
    private Bitmap screenshot;
    private ServiceLocator navigator;

    private int startCount = 0;

    //static refereance to this object
    private static MijnTalvenixApplication instance;
    /**
     * Acts only when the stored user status is 1, and moves it to 2 first, so a repeat run, for
     * example from useCachingApi, does nothing until the status changes back.
     */
    private Runnable idleTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (AppUtils.getUserStatus(getApplicationContext()) == 1) {
                AppUtils.saveUserStatus(getApplicationContext(), 2);
                TokenManager.resetApplication(getApplicationContext());

                if (!loginFlag) {
                    pinRequired = true;
                }
                Intent intent = new Intent(getApplicationContext(), PinLoginActivity.class);
                // Required because the activity is started from the application context, which has
                // no task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    };

    private Boolean loginFlag = false;
    private Map<String, String> preferences = new HashMap<>();
    private AuthApiClient session;
    private AppConfigClient apiRepository;
    private ApiRepository cachingRepository;

    @Deprecated
    public static MijnTalvenixApplication getInstance() {
        return instance;
    }

    private void setupNavigator() {
        // Registers one ready-made MortgageDetailViewModel and a factory that builds the
        // FeedbackManager from this application.
        navigator = new ServiceLocator(navigatorConfigurations -> {
            navigatorConfigurations.register(MortgageDetailViewModel.class, new MortgageDetailViewModel());
            navigatorConfigurations.registerFactory(FeedbackManager.class, () -> FeedbackManager.create(this));
        });
    }

    /**
     * Keyed by the flag value passed to addProductJson; a flag that is already set keeps its first
     * array.
     */
    private Map<Integer, JSONArray> jsonByProduct = new HashMap<>();

    /**
     *
     * called when the application is loaded
     */
    @Override
    public void  onCreate() {
        super.onCreate();
        // Installs a VM policy built with no checks enabled, replacing whatever policy was active.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        instance = this;
        appContext = getApplicationContext();
        setStartCount(0);
        setupNavigator();
        initStartup();
        // Starts the countdown at launch, so a user who never interacts still times out after five
        // minutes.
        this.scheduleIdleTimeout();
    }

    public ServiceLocator getNavigator() {
        return navigator;
    }

    private void initStartup() {
    }

    public boolean isPensionSelected() {
        return mPensionInfo != null && mPensionInfo.second;
    }

    public int getStartCount() {
        return startCount;
    }

    /**
     * Returns true only when a session exists, its cookie jar is an InMemoryCookieJar holding
     * cookies, and a caching repository is set. A call to getSessionRepository without
     * initCachingRepository after it makes this false.
     */
    public boolean isSessionValid() {
        if (session == null) {
            return false;
        }

        okhttp3.CookieJar client = session.getCookieJar();
        if (!(client instanceof InMemoryCookieJar)) {
            return false;
        }

        if (!((InMemoryCookieJar) client).hasCookies()) {
            return false;
        }

        if (cachingRepository == null) {
            return false;
        }

        return true;
    }

    public boolean isPinRequired() {
        return pinRequired;
    }

    public interface CachingApiCallback {
        void onCachingApi(ApiCache cachingApi);
    }

    public boolean isCapitalSelected() {
        return mCapitalInfo != null && mCapitalInfo.second;
    }

    public boolean hasPension() {
        return (mProductFlags & 16) == 16;
    }

    @Deprecated
    public void resetState() {
        mProductFlags = 0;
        jsonByProduct.clear();
        mPensionInfo = null;
        mCapitalInfo = null;
    }

    /**
     * Drops all three API objects, so isSessionValid turns false and useCachingApi runs the idle
     * task until initCachingRepository is called again.
     */
    public synchronized void clearCaches() {
        session = null;
        cachingRepository = null;
        mCachingApi = null;
    }

    /**
     * Drops only the session; cachingRepository and mCachingApi stay in place.
     */
    public final void clearLoginState() {
        session = null;
        AppUtils.clearSession();
    }

    /**
     * Clears product state, the shared Data object and mCachingApi, but keeps session and
     * cachingRepository.
     */
    public synchronized void clearAllData() {
        resetState();
        Data.INSTANCE.clear();
        mCachingApi = null;
    }

    /**
     * Arguments are evaluated left to right, so getSessionRepository() creates the session before
     * session.getCookieJar() reads it. That call also nulls cachingRepository, so if anything
     * throws the field stays null and the ApiCache below wraps null.
     */
    public void initCachingRepository() {
        try {
            cachingRepository = new ApiRepository(getApiRepository(), getSessionRepository(), session.getCookieJar());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This line runs even after a failure above, so useCachingApi then hands out this wrapper
        // instead of running the idle task.
        mCachingApi = new ApiCache(getCachingRepository());
    }

    public void clearPinRequired() {
        this.pinRequired = false;
    }

    public static boolean isRooted() {
        return hasTestKeys() || hasSuperuserFiles() || hasSuBinary();
    }

    private static boolean hasTestKeys() {
        String tags = Build.TAGS;
        // Builds signed with test keys carry "test-keys" in their tags; a null tag string counts
        // as not rooted.
        return tags != null && tags.contains("test-keys");
    }

    private static boolean hasSuperuserFiles() {
        String[] paths = {
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su"
        };

        for (String path : paths) {
            if ((new File(path)).exists()) {
                return true;
            }
        }

        return false;
    }

    private static boolean hasSuBinary() {
        Process process = null;
        try {
            // Any line of output means which found su; any failure, such as which being absent,
            // yields false. A started process is destroyed in every case.
            process = Runtime.getRuntime().exec(new String[] {"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return in.readLine() != null;
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * -- 1 -- sparen
     * -- 2 -- beleggen
     * -- 4 -- hypotheek
     * -- 8 -- verzekeren
     * -- 16 -- pensioen
     */
    private String getProductList() {
        String productList = "";
        if((mProductFlags & 1) == 1) {
            productList = joinWithSeparator(productList, "sparen");
        }
        if((mProductFlags & 2) == 2) {
            productList = joinWithSeparator(productList, "beleggen");
        }
        if((mProductFlags & 4) == 4) {
            productList = joinWithSeparator(productList, "hypotheek");
        }
        if((mProductFlags & 8) == 8) {
            productList = joinWithSeparator(productList, "verzekeren");
        }
        if((mProductFlags & 16) == 16) {
            productList = joinWithSeparator(productList, "pensioen");
        }
        if (mCapitalInfo != null && mCapitalInfo.second) {
            productList = joinWithSeparator(productList, "cappital");
        }
        if(mPensionInfo != null && mPensionInfo.second) {
            productList = joinWithSeparator(productList, "insurer-pension");
        }

        return productList;
    }

    public void trackProductOwnership() {
        AnalyticsTracker analytics = AnalyticsHolder.getAnalytics();
        analytics.trackProductOwnership("Productbezit", getProductList());
    }

    private String joinWithSeparator(String items, String newItem) {
        // This compares references. It works because the starting value is the interned "" literal
        // and every later value is a new concatenated string, so only the first item gets no dash.
        if (items != "") {
            items = items + "-";
        }
        return items + newItem;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after super, so secondary dex files are loaded before onCreate uses any class
        // they hold.
        MultiDex.install(this);
    }

    public void resetIdleTimer() {
        this.scheduleIdleTimeout();
    }

    /**
     * Removing the task first keeps at most one pending, so the deadline always falls five minutes
     * after the latest call.
     */
    private void scheduleIdleTimeout() {
        // Remove all previous callbacks.
        handler.removeCallbacks(idleTimeoutTask);
        // Schedule a runnable to be performed in 5 minutes (300,000 milliseconds).
        handler.postDelayed(idleTimeoutTask, 5 * 60_000);
    }

    public ApiRepository getCachingRepository() {
        return cachingRepository;
    }

    private AppComponent appComponent;

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * DaggerApplication asks for this injector when it injects itself, so appComponent stays null
     * until then.
     */
    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        AppComponent.Builder builder = DaggerAppComponent.builder();
        builder.setApplication(this);
        appComponent = builder.build();
        return appComponent;
    }

    public Bitmap getScreenshot() {
        return screenshot;
    }

    /**
     * Turns on the root view's drawing cache and keeps that cache's bitmap as the screenshot.
     */
    public void cacheScreenshot(View root) {
        View rootView = root.getRootView();
        rootView.setDrawingCacheEnabled(true);
        screenshot = rootView.getDrawingCache();
    }

    @NonNull
    public synchronized AppConfigClient getApiRepository() {
        if (apiRepository == null) {
            try {
                apiRepository = new AppConfigClient();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return apiRepository;
    }

    /**
     * Creates the session once, but every call drops cachingRepository, even when the session
     * already exists. A screen that calls only this leaves isSessionValid false until
     * initCachingRepository runs. Returns null if the constructor threw.
     */
    @NonNull
    public AuthApiClient getSessionRepository() {
        if (session == null) {
            try {
                session = new AuthApiClient();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cachingRepository = null;

        return session;
    }

    @Deprecated
    public Map<Integer, JSONArray> getJsonByProduct() {
        return jsonByProduct;
    }

    /**
     * Skips a value whose bits are all set already; otherwise adds it. For single bits, adding
     * equals setting: flags 5 plus 2 gives 7, while 4 is already in 5 and is skipped.
     */
    @Deprecated
    public void addProductJson(int self, JSONArray result) {
        if ((mProductFlags & self) == self) {
            return;
        }
        mProductFlags += self;

        jsonByProduct.put(self, result);
    }

    /**
     * Replaces any earlier info; active drives isPensionSelected and the "insurer-pension" entry
     * in the product list.
     */
    public void setPensionInfo(String name, boolean active) {
        mPensionInfo = new Pair<>(name, active);
    }

    public String getPensionName() {
        // Without pension info, falls back to the localized TALVENIX_PENSION title.
        return mPensionInfo != null ? mPensionInfo.first : getString(ProductCategory.TALVENIX_PENSION.getTitleRes());
    }

    public void setCapitalInfo(String name, boolean active) {
        mCapitalInfo = new Pair<>(name, active);
    }

    public String getCapitalName() {
        return mCapitalInfo != null ? mCapitalInfo.first : getString(ProductCategory.CAPITAL.getTitleRes());
    }

    public void setStartCount(int value) {
        startCount = value;
    }

    public void putPreference(String key, String value) {
        preferences.put(key, value);
    }

    public String getPreference(String key) {
        return preferences.get(key);
    }

    /**
     * Each from* helper casts to this class; fromFragment also needs the fragment to be attached,
     * because getActivity is null otherwise.
     */
    public static MijnTalvenixApplication fromContext(Context context) {
        return (MijnTalvenixApplication) context.getApplicationContext();
    }

    public static MijnTalvenixApplication fromActivity(Activity activity) {
        return (MijnTalvenixApplication) activity.getApplication();
    }

    public static MijnTalvenixApplication fromFragment(Fragment fragment) {
        return (MijnTalvenixApplication) fragment.getActivity().getApplication();
    }

    public static Context appContext;

    /**
     * With no ApiCache, this logs and runs the idle task at once on the caller's thread. The
     * callback is then never called, so callers must not wait for it.
     */
    public void useCachingApi(CachingApiCallback callback) {
        if (mCachingApi == null) {
            timber.log.Timber.e("mCachingApi == null");
            idleTimeoutTask.run();
        } else {
            callback.onCachingApi(mCachingApi);
        }
    }

}
