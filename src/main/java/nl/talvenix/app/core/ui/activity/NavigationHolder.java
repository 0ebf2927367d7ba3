/*
 * Builds the drawer's contents from the stored user status. The status picks one of three
 * NavigationItem lists: the first entry supplies the header icon and the others become menu items.
 * The constructor binds the NavigationView, DrawerLayout and white colour through ButterKnife,
 * inflates the header and loads the status. refresh reloads the status, header and menu together,
 * so a status change shows after the next refresh. Menu clicks go to a DrawerMenuNavigator built
 * with this holder.
 */
package nl.talvenix.app.core.ui.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;

import java.util.List;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.ui.view.TypefaceSpanWithStyle;

final class NavigationHolder
{

    NavigationView view;
    DrawerLayout drawer;
    final NavigationDrawerActivity activity;
    final DrawerMenuNavigator itemClickHandler;
    int whiteColor;
    private int userType;
    private List<NavigationItem> menuItems;
    private final ImageView headerIcon;
    private final TextView headerUsername;
    private final View headerView;

    public NavigationHolder(NavigationDrawerActivity activity)
    {
        // Binding must come first, because it sets view, which is used just below.
        ButterKnife.bind(this, activity);

        this.activity = activity;
        itemClickHandler = new DrawerMenuNavigator(NavigationHolder.this);

        headerView = view.inflateHeaderView(R.layout.nav_header_first);
        headerIcon = headerView.findViewById(R.id.icon);
        headerUsername = headerView.findViewById(R.id.nav_header_username);

        loadUserType();
    }

    public void refresh()
    {
        loadUserType();
        updateHeader();
        rebuildMenu();
    }

    List<NavigationItem> getMenuItems() {
        return menuItems;
    }

    private void rebuildMenu()
    {
        Menu menu = view.getMenu();
        // Cleared first so repeated refreshes do not add duplicate items.
        menu.clear();

        buildMenu();
    }

    private void buildMenu() {

        List<NavigationItem> actions = getMenuItems();

        Menu menu = view.getMenu();

        // The font is loaded from assets on each build, and one span instance styles every item
        // title.
        Typeface font =  Typeface.createFromAsset(activity.getResources().getAssets(),"fonts/senticosansdt-regular.ttf");

        TypefaceSpanWithStyle span = new TypefaceSpanWithStyle("",font);

        for(final NavigationItem navItem : actions) {
            // Header entries feed only the header view and never become menu items.
            if(!navItem.isHeader()) {
                CharSequence title = navItem.getTitle(activity);
                SpannableString itemTitle = new SpannableString(title);
                Drawable icon = ContextCompat.getDrawable(activity,navItem.getIconRes());

                icon.setColorFilter(whiteColor, PorterDuff.Mode.MULTIPLY);

                itemTitle.setSpan( span, 0, itemTitle.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

                MenuItem item = menu.add(itemTitle).setIcon(icon);
                item.setOnMenuItemClickListener(iv -> itemClickHandler.navigateTo(navItem));
            }
        }
    }

    private List<NavigationItem> getMenuItemsForType() {
        // Example: status 2 gives loggedOutMenu, 1 gives loggedInMenu, and any other value, such
        // as the 0 stored by UserSettingActivity, gives decoupledMenu.
        switch (getUserType()) {
            case 2: // logged out
                return NavigationItem.loggedOutMenu;
            case 1: // logged in
                return NavigationItem.loggedInMenu;
            default:
                return NavigationItem.decoupledMenu;
        }
    }

    private CharSequence getHeaderTitle() {
        // Only the logged-in header shows the stored screen name, so getTitle is never called for
        // HEADER_LOGGED_IN, whose title resource is 0.
        if(getUserType() != 1) {
            NavigationItem header = getMenuItems().get(0);

            return header.getTitle(activity);
        }else {
            return AppUtils.getSecureValue(activity.getApplicationContext(), "ScreenName");
        }
    }

    int getUserType() {
        return userType;
    }

    private void loadUserType()
    {
        userType = AppUtils.getUserStatus((Context) activity);
        menuItems = getMenuItemsForType();
    }

    private void updateHeader()
    {
        // Every list starts with its header entry, so index 0 gives the header icon.
        int headerIconRes = getMenuItems().get(0).getIconRes();
        Drawable iconDrawable = ContextCompat.getDrawable(activity, headerIconRes);
        CharSequence title = getHeaderTitle();
        headerIcon.setImageDrawable(iconDrawable);
        headerUsername.setText(title);
    }

    NavigationDrawerActivity getActivity() {
        return activity;
    }
}
