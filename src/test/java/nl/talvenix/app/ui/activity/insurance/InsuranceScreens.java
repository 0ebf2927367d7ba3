package nl.talvenix.app.ui.activity.insurance;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.time.Duration;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.ReplacementServerRule;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.models.insurance.NonLifeDetail;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Opens the insurance screen as the overview's insurance rows do, and finds what it shows. */
final class InsuranceScreens {

    static final String ADVISOR = "{\"name\":\"Talvenix Klantenservice\",\"telephone\":\"030 123 45 67\","
            + "\"email\":\"service@talvenix.example\",\"address\":\"Postbus 100, 3500 AA Utrecht\"}";

    private InsuranceScreens() {
    }

    /** Logged in as PinLoginActivity leaves the app: user status 1 and the caching repository made. */
    static MijnTalvenixApplication login() {
        Context context = ApplicationProvider.getApplicationContext();
        // Each test is a new process, but ProcessLifecycleOwner is one object for the whole JVM: the
        // activities earlier tests left open would still count as started and resumed, so the process
        // would never resume again and every claim result would go to the notification.
        try {
            for (String field : new String[] {"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent"}) {
                Field f = ProcessLifecycleOwner.class.getDeclaredField(field);
                f.setAccessible(true);
                f.set(ProcessLifecycleOwner.get(), field.endsWith("Sent") ? (Object) true : (Object) 0);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Android installs the manifest's providers before the app runs; Robolectric doesn't.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "nl.talvenix.app.lifecycle-process");
        MijnTalvenixApplication app = ReplacementServerRule.logIn();
        return app;
    }

    /** The intent ProductOverviewAdapter builds for a non-life row, after it fetched the details. */
    static ActivityController<InsuranceDetailActivity> nonLife(String number, String name) {
        MijnTalvenixApplication app = login();
        NonLifeDetail[] detail = new NonLifeDetail[1];
        app.useCachingApi(api -> api.getNonLifeDetail(number).observe().subscribe(d -> detail[0] = d, e -> { }));
        ReplacementServerRule.waitFor(() -> detail[0] != null);
        Intent intent = new Intent(app, InsuranceDetailActivity.class)
                .putExtra("insurance_type", AppUtils.getProductTypeId(detail[0].getCategory(), detail[0].getSubcategory()))
                .putExtra("insurance_policy_number", number)
                .putExtra("advisor", ADVISOR)
                .putExtra("insurance_name", name)
                .putExtra("insurance_response", new Gson().toJson(detail[0]));
        return Robolectric.buildActivity(InsuranceDetailActivity.class, intent).setup();
    }

    /** The step shown in the claim container once it is the given type and has its view. */
    static <T extends Fragment> T step(InsuranceDetailActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the slide animations end
        ReplacementServerRule.waitFor(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.insurance_details_scroll_view);
            return type.isInstance(f) && f.getView() != null;
        });
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.insurance_details_scroll_view));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first shown view whose text contains this text, or null. */
    static TextView find(View view, CharSequence text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
