/*
 * Serves a WebView as its chrome client: a page's file-chooser request goes to a PhotoPicker, and
 * the picked Uri is sent back to the page. At most one pending callback of each kind is kept in
 * filePathCallback and uriArrayCallback. Before either is replaced or cleared, the old one
 * receives null, ending that request with nothing picked. The host is held weakly, and picker
 * calls are skipped once it is gone. The host must forward activity results through
 * onActivityResult, from which the picker reports a Uri to ResultCallback.
 */
package nl.talvenix.app.ui.activity.sso;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;

import nl.talvenix.app.ui.utils.PhotoPicker;

/**
 * WebChromeClient for the embedded web view. Handles file chooser flows and opens new windows
 * in an external viewer.
 */
public final class SsoChromeClient extends WebChromeClient implements PhotoPicker.PickerListener {
    /**
     * Weak so this client does not keep the host alive; every use checks get() for null first.
     */
    private final WeakReference<SsoHost> contextProvider;
    private final PhotoPicker fileChooser;
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> uriArrayCallback;

    /**
     * When bit 2 of mask is set, the fileChooser argument is ignored and a fresh PhotoPicker is
     * built. For example, mask 2 replaces it and mask 0 keeps it.
     */
    public SsoChromeClient(WeakReference<SsoHost> contextProvider, PhotoPicker fileChooser, int mask, DefaultConstructorMarker marker) {
        this(contextProvider, (mask & 2) != 0 ? new PhotoPicker(null, 1, null) : fileChooser);
    }

    public SsoChromeClient(WeakReference<SsoHost> contextProvider, PhotoPicker fileChooser) {
        super();
        this.contextProvider = contextProvider;
        this.fileChooser = fileChooser;
        // Registering as listener lets the picker report back, for example through onCancelled.
        this.fileChooser.setListener(this);
    }

    /**
     * These static accessors let ResultCallback read and reset the pending callbacks.
     */
    public static ValueCallback getFilePathCallback(SsoChromeClient SsoChromeClient) {
        return SsoChromeClient.filePathCallback;
    }

    public static ValueCallback getUriArrayCallback(SsoChromeClient SsoChromeClient) {
        return SsoChromeClient.uriArrayCallback;
    }

    /**
     * Ends both pending requests with null, then forgets them, so a later request starts from
     * empty slots.
     */
    private void clearCallbacks() {
        if (this.filePathCallback != null) {
            ValueCallback callback = this.filePathCallback;
            callback.onReceiveValue(null);
        }

        this.filePathCallback = null;
        if (this.uriArrayCallback != null) {
            ValueCallback callback = this.uriArrayCallback;
            callback.onReceiveValue(null);
        }

        this.uriArrayCallback = null;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // With SSO_EXTERNAL_LINKS_CHECK false as declared, this branch runs. The link under the
        // touch, taken from the hit test, opens in an external viewer. Both branches return false,
        // telling the WebView no window was created, so resultMsg is left unused.
        if (!SsoFeatureFlag.SSO_EXTERNAL_LINKS_CHECK.getEnabled()) {
            if (view != null) {
                WebView.HitTestResult result = view.getHitTestResult();
                String url = result.getExtra();
                if (url != null) {
                    Context context = view.getContext();
                    try {
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (ActivityNotFoundException ignored) {
                        // No installed app handles this link; nothing is opened.
                    }
                }
            }

            return false;
        } else {
            return false;
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        boolean handled;
        // From API 21 the request is accepted. Returning true means the WebView waits until the
        // array callback receives a value.
        if (Build.VERSION.SDK_INT >= 21) {
            fileChooserParams.getMode();
            handled = true;
            // Null for the single-Uri slot leaves only the array callback pending.
            this.replaceCallbacks((ValueCallback) null, filePathCallback);
        } else {
            handled = false;
        }

        return handled;
    }

    public static void setFilePathCallback(SsoChromeClient SsoChromeClient, ValueCallback<Uri> callback) {
        SsoChromeClient.filePathCallback = callback;
    }

    public static void setUriArrayCallback(SsoChromeClient SsoChromeClient, ValueCallback<Uri[]> callback) {
        SsoChromeClient.uriArrayCallback = callback;
    }

    /**
     * Earlier callbacks get null before being overwritten, so an old request is ended rather than
     * left waiting. The picker then asks for permission or opens. Without a host, the new
     * callbacks stay pending until cleared.
     */
    private void replaceCallbacks(ValueCallback<Uri> filePathCallback, ValueCallback<Uri[]> uriArrayCallback) {
        if (this.filePathCallback != null) {
            ValueCallback previous = this.filePathCallback;
            previous.onReceiveValue(null);
        }

        this.filePathCallback = filePathCallback;
        if (this.uriArrayCallback != null) {
            ValueCallback previous = this.uriArrayCallback;
            previous.onReceiveValue(null);
        }

        this.uriArrayCallback = uriArrayCallback;
        SsoHost host = this.contextProvider.get();
        if (host != null) {
            PhotoPicker picker = this.fileChooser;
            picker.requestPermissionsOrPick(host);
        }
    }

    /**
     * If the picker reports it cannot show, both pending callbacks are ended with null. Without a
     * host, nothing changes.
     */
    public void cancelIfNotChoosing() {
        SsoHost host = this.contextProvider.get();
        if (host != null) {
            PhotoPicker picker = this.fileChooser;
            if (!picker.showPickerIfPermitted(host)) {
                this.clearCallbacks();
            }

        }
    }

    /**
     * Passes the result to the picker with NoOpBooleanCallback for the boolean outcome and a
     * ResultCallback for the Uri. Without a host the result is dropped and the callbacks stay
     * pending.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SsoHost host = this.contextProvider.get();
        if (host != null) {
            PhotoPicker picker = this.fileChooser;
            picker.onPickerResult(host, requestCode, resultCode, data, NoOpBooleanCallback.INSTANCE, new ResultCallback(requestCode, resultCode, data));
        }
    }

    @Override
    public void onCancelled() {
        this.clearCallbacks();
    }

    final class ResultCallback extends Lambda implements Function1 {

        ResultCallback(int requestCode, int resultCode, Intent data) {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            this.handleUri((Uri) o);
            return Unit.INSTANCE;
        }

        /**
         * Delivers the Uri to each pending callback, then clears that slot so it is answered only
         * once. The array form wraps a Uri in a one-element array, and null stays null, which the
         * WebView treats as cancelled.
         */
        public final void handleUri(Uri uri) {
            SsoChromeClient client;
            ValueCallback callback;
            if (getFilePathCallback(SsoChromeClient.this) != null) {
                client = SsoChromeClient.this;
                callback = getFilePathCallback(client);
                if (callback != null) {
                    callback.onReceiveValue(uri);
                }

                setFilePathCallback(SsoChromeClient.this, null);
            }

            if (getUriArrayCallback(SsoChromeClient.this) != null) {
                Uri[] uris = uri != null ? new Uri[]{uri} : null;
                client = SsoChromeClient.this;
                callback = getUriArrayCallback(client);
                if (callback != null) {
                    callback.onReceiveValue(uris);
                }

                setUriArrayCallback(SsoChromeClient.this, null);
            }

        }
    }
}
