/*
 * Lists each drawer entry with a header flag, an icon resource and a title string resource. It
 * also builds the three ordered menus that NavigationHolder picks from by user status. Each menu
 * starts with exactly one header entry followed by its clickable items, so index 0 of any list is
 * its header.
 */
package nl.talvenix.app.core.ui.activity;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import nl.talvenix.app.R;

public enum NavigationItem
{
    HEADER_DECOUPLED(true, R.drawable.ic_profile_white, R.string.nav_item_header_decoupled),
    HEADER_LOGGED_OUT(true, R.drawable.ic_profile_white, R.string.nav_item_header_logged_out),
    /**
     * A title resource of 0 has no text; the logged-in header title comes from the stored screen
     * name instead.
     */
    HEADER_LOGGED_IN(true, R.drawable.ic_profile_white, 0),

    OVERVIEW(false, R.drawable.mijn_overzicht, R.string.nav_item_overview),
    MESSAGES(false, R.drawable.icon_messages, R.string.nav_item_messages),
    DOCUMENTS(false, R.drawable.menu_icons_mijn_documenten, R.string.nav_item_documents),
    PAYMENT_TRANSACTIONS(false, R.drawable.ic_payment_transactions, R.string.my_transactions),
    PROFILE(false, R.drawable.menu_icons_mijn_gegevens, R.string.nav_item_profile),
    SETTINGS(false, R.drawable.icon_settings, R.string.nav_item_settings),
    SERVICE(false, R.drawable.menu_icons_service_contact, R.string.nav_item_service),
    FEEDBACK(false, R.drawable.feedback_new, R.string.nav_item_feedback),
    LOGOUT(false, R.drawable.uitloggen, R.string.nav_item_logout),

    LOGIN(false, R.drawable.icon_login_lock, R.string.nav_item_login),
    DECOUPLE(false, R.drawable.menu_icon_decouple, R.string.nav_item_decouple),

    ENVIRONMENT(false, R.drawable.actionmenu_button_45x45, R.string.environment_test);

    /**
     * True for the three HEADER_ entries only; isHeader returns it, and buildMenu skips such
     * entries.
     */
    public final boolean hasHeader;

    public final int iconRes;
    public final int titleRes;

    NavigationItem(boolean hasHeader, int iconRes, int titleRes)
    {
        this.hasHeader = hasHeader;

        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    /**
     * Resolves titleRes through the given context's resources on each call, so the text follows
     * that context's configuration.
     */
    public CharSequence getTitle(Context context) {
        return context.getText(titleRes);
    }

    public boolean isHeader() {
        return hasHeader;
    }

    public boolean isLogout() {
        return this == LOGOUT;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Each list is an ArrayList filled in an instance initializer; final fixes only the reference,
     * and the contents stay mutable.
     */
    public static final List<NavigationItem> decoupledMenu = new ArrayList<NavigationItem>() {{
        add(NavigationItem.HEADER_DECOUPLED);

        add(NavigationItem.MESSAGES);
        add(NavigationItem.SERVICE);
        add(NavigationItem.FEEDBACK);
    }};

    /**
     * The order here is the order in which the items appear in the drawer.
     */
    public static final List<NavigationItem> loggedOutMenu = new ArrayList<NavigationItem>() {{
        add(NavigationItem.HEADER_LOGGED_OUT);
        add(NavigationItem.LOGIN);
        add(NavigationItem.DECOUPLE);
        add(NavigationItem.MESSAGES);

        add(NavigationItem.SERVICE);
        add(NavigationItem.FEEDBACK);
    }};

    /**
     * The logged-in menu ends with LOGOUT, the entry isLogout detects.
     */
    public static final List<NavigationItem> loggedInMenu = new ArrayList<NavigationItem>() {{
        add(NavigationItem.HEADER_LOGGED_IN);

        add(NavigationItem.OVERVIEW);
        add(NavigationItem.MESSAGES);
        add(NavigationItem.DOCUMENTS);
        add(NavigationItem.PAYMENT_TRANSACTIONS);
        add(NavigationItem.PROFILE);
        add(NavigationItem.SETTINGS);
        add(NavigationItem.SERVICE);
        add(NavigationItem.FEEDBACK);
        add(NavigationItem.LOGOUT);
    }};
}
