/*
 * A WebView that sets its own height to fit its page. Once the view is attached and a page has
 * finished loading, it polls every 500 ms with JavaScript that reports document.body.scrollHeight
 * back through the AndroidWebViewFixes interface. That value, in CSS pixels, is converted to
 * device pixels and written into the layout params. The ticking flag keeps a single poll loop
 * running.
 */
package nl.talvenix.app.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AutoDimensionWebView extends WebView implements Runnable {
    private boolean ticking;
    private boolean windowFlag;
    private boolean loadFlag;
    /**
     * Last applied content height in CSS pixels, not device pixels.
     */
    private int currentSize;
    private final long tickInterval = 500L;

    private void startTicking() {
        if (windowFlag && loadFlag) {
            // The ticking guard stops a second loop from starting when onAttachedToWindow and
            // onPageFinished both arrive.
            if (ticking) return;
            ticking = true;
            this.getHandler().post(this);
        }

    }

    public final void setTicking(boolean ticking) {
        this.ticking = ticking;
    }

    public final boolean getTicking() {
        return ticking;
    }

    public final void setWindowFlag(boolean windowFlag) {
        this.windowFlag = windowFlag;
    }

    public final boolean getWindowFlag() {
        return windowFlag;
    }

    public final void setLoadFlag(boolean loadFlag) {
        this.loadFlag = loadFlag;
    }

    public final boolean getLoadFlag() {
        return loadFlag;
    }

    public final void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public final int getCurrentSize() {
        return currentSize;
    }

    public final long getTickInterval() {
        return tickInterval;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        windowFlag = true;
        this.startTicking();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the flag is cleared here. The pending poll runs once more, sees the flag and ends
        // the loop.
        windowFlag = false;
    }

    @Override
    public void run() {
        // Each tick rechecks both flags. When either is false the loop ends and ticking is
        // cleared, so startTicking can begin a new loop later.
        if (windowFlag && loadFlag) {
            loadUrl("javascript:AndroidWebViewFixes.postSize(document.body.scrollHeight)");
            this.getHandler().postDelayed(this, tickInterval);
        } else {
            ticking = false;
        }

    }

    private void resizeToContent(int size) {
        // Zero or negative heights, and a repeat of the last applied height, are ignored.
        if (size > 0) {
            if (size == currentSize) return;
            Context context = getContext();
            Resources resources = context.getResources();

            // CSS pixels times density, rounded up. For example, 300 at density 2.625 gives 787.5,
            // so 788 device pixels.
            int height = (int) Math.ceil(size * resources.getDisplayMetrics().density);
            android.view.ViewGroup.LayoutParams params = this.getLayoutParams();
            // Only FrameLayout and LinearLayout params are updated, and any other non-null params
            // type throws.
            if (params instanceof FrameLayout.LayoutParams) {
                params.height = height;
            } else if (params instanceof LinearLayout.LayoutParams) {
                params.height = height;
            } else if (params != null) {
                throw new RuntimeException("Can\'t update layout - unknown LayoutParams class");
            }

            this.setLayoutParams(params);
            this.requestLayout();
            currentSize = size;

        }
    }

    public static final void resizeFor(AutoDimensionWebView view, int size) {
        view.resizeToContent(size);
    }

    public static final void startTickingFor(AutoDimensionWebView view) {
        view.startTicking();
    }


    public AutoDimensionWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new page load pauses polling: run() sees the false flag on its next tick and
                // stops.
                AutoDimensionWebView.this.setLoadFlag(false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                AutoDimensionWebView.this.setLoadFlag(true);
                // Restarts polling after each finished page. startTicking does nothing if the loop
                // is still running.
                AutoDimensionWebView.startTickingFor(AutoDimensionWebView.this);
            }
        });
        Object jsInterface = new Object() {
            @JavascriptInterface
            public final void postSize(int size) {
                if (size != AutoDimensionWebView.this.getCurrentSize()) {
                    // JavaScript interface methods are called off the main thread, so the resize
                    // is posted to the view's handler. resizeToContent checks currentSize again on
                    // the main thread.
                    AutoDimensionWebView.this.getHandler().post(new Runnable() {
                        @Override
                        public final void run() {
                            AutoDimensionWebView.resizeFor(AutoDimensionWebView.this, size);
                        }
                    });
                }

            }
        };
        // This name must match the object that the script in run() calls.
        this.addJavascriptInterface(jsInterface, "AndroidWebViewFixes");
    }

    // Applies the default values for the arguments flagged in the mask
    public AutoDimensionWebView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // The 2 bit of mask replaces attrs with null and the 4 bit replaces defStyleAttr with 0.
        // The marker only sets this signature apart.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public AutoDimensionWebView(Context context) {
        // Mask 6 applies both defaults: attrs is null and defStyleAttr is 0.
        this(context, null, 0, 6, null);
    }

    public AutoDimensionWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }
}
