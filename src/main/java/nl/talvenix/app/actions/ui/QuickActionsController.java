package nl.talvenix.app.actions.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.ui.utils.callbacks.Transformer;

/**
 * The screen's quick actions ("Wat wilt u nu doen?"): a block at the top of the drawer with one
 * entry per action. Each entry starts the action's intent and closes the drawer. Screens without a
 * drawer keep the actions but show nothing.
 */
public class QuickActionsController {

    /** One quick action: a title and the intent it starts. */
    public static final class Action {
        final int titleRes;
        final Transformer<Activity, android.content.Intent> intent;

        Action(int titleRes, Transformer<Activity, android.content.Intent> intent) {
            this.titleRes = titleRes;
            this.intent = intent;
        }
    }

    private final Activity activity;
    private final List<Action> actions = new ArrayList<>();
    private ViewGroup container;

    public QuickActionsController(NavigationDrawerActivity activity) {
        this.activity = activity;
    }

    /**
     * The standard actions of a product screen: 1 savings, 2 investments, 3 mortgage, 5 insurance,
     * 6-9 pension.
     */
    public QuickActionsController(Activity activity, int productType) {
        this.activity = activity;
        addAction(ActionFactory.productFaqAction(productType));
    }

    public void clearActions() {
        actions.clear();
        render();
    }

    public void addAction(Action action) {
        actions.add(action);
        render();
    }

    public void showAction(Action action) {
        addAction(action);
    }

    private void render() {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        if (navigationView == null) {
            return;
        }
        if (container == null) {
            container = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.sub_menu_layout, navigationView, false);
            navigationView.addHeaderView(container);
        }
        container.removeAllViews();
        if (actions.isEmpty()) {
            return;
        }
        TextView title = new TextView(activity);
        title.setText(R.string.layout_more_actions);
        container.addView(title);
        for (Action action : actions) {
            TextView entry = new TextView(activity);
            entry.setText(action.titleRes);
            entry.setPadding(0, 16, 0, 16);
            entry.setOnClickListener(v -> run(action));
            container.addView(entry);
        }
    }

    private void run(Action action) {
        View drawer = activity.findViewById(R.id.drawer_layout);
        if (drawer instanceof DrawerLayout) {
            ((DrawerLayout) drawer).closeDrawer(GravityCompat.START);
        }
        activity.startActivity(action.intent.apply(activity));
    }
}
