/*
 * Declares a binding that holds a single WebView, which a subclass passes to the constructor and
 * callers reach through the public webView field.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class WebViewBinding extends ViewDataBinding {
    protected WebViewBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.webkit.WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

    @NonNull
    public final android.webkit.WebView webView;
}
