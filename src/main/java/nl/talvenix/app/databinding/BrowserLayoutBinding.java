/*
 * Exposes the drawer layout of a browser screen to code that inflates it. A subclass resolves the
 * views and passes them to the constructor in a fixed order, and this class keeps only the drawer.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BrowserLayoutBinding extends ViewDataBinding {

    @NonNull
    public final nl.talvenix.app.ui.views.TalvenixDrawerLayout drawerLayout;

    protected BrowserLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView buttonNavbarBack
        , nl.talvenix.app.ui.views.TalvenixDrawerLayout drawerLayout
        , nl.talvenix.app.ui.views.TalvenixProgressView progressView
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView textNavbarTitle
        , android.widget.LinearLayout toolBar
        , android.view.View toolBarBrowser
        , android.webkit.WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // BrowserLayoutBindingImpl passes slot 0 of its mapped bindings here, the same view it
        // later clears the tag of.
        this.drawerLayout = drawerLayout;
    }
}
