/*
 * Static helpers shared by the app's screens. They read JSON fields without throwing, keep
 * sensitive preferences encrypted (a keystore cipher with an AES fallback), and show fault,
 * success, alert and blocking dialogs. They also turn login error bodies into error codes, format
 * dates, euro amounts and percentages as styled text, and build MAC'd or AES-encrypted request
 * payloads. The shared state is the default SharedPreferences (secure values, user status, SSO
 * cookies) plus the application object's in-memory preference cache, which getSecureValue checks
 * before disk. A secure value must be written with saveSecureValue and read with getSecureValue so
 * both sides take the same cipher route. Dialog helpers end in showFaultDialog, and the amount
 * helpers end in formatAmountSpan.
 */
package nl.talvenix.app.actions.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.util.Base64;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import okhttp3.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Security;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.SSLHandshakeException;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.apache.commons.io.IOUtils;

import org.htmlcleaner.TagNode;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.actions.TrackingPage;
import nl.talvenix.app.auth.CryptoUtils;
import nl.talvenix.app.auth.KeyStoreCipher;
import nl.talvenix.app.auth.LoginErrorCode;
import nl.talvenix.app.auth.RandomStrings;
import nl.talvenix.app.network.api.ApiException;
import nl.talvenix.app.tracking.analytics.AnalyticsHolder;
import nl.talvenix.app.core.network.retrofit.model.PropertiesItem;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.extensions.ActivityExtensionsKt;
import nl.talvenix.app.models.overview.GroupingInsurance;
import nl.talvenix.app.models.overview.Insurance;
import nl.talvenix.app.models.overview.Insurances;
import nl.talvenix.app.models.overview.ProductOverview;
import nl.talvenix.app.ui.activity.login.DevicePairActivity;
import nl.talvenix.app.ui.activity.login.DevicePairView;
import nl.talvenix.app.ui.activity.login.WebViewLoginActivity;
import nl.talvenix.app.ui.activity.login.pin.PinLoginActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Almost every member is static; yearsSince and formatAge are instance methods, so calling them
 * needs an instance of this class.
 */
public class AppUtils
{

    /**
     * Returns the nested object under key, or null when the key is missing, the value is not an
     * object, or json itself is null, because every exception from the lookup is caught and
     * dropped.
     */
    public static JSONObject optJSONObject(JSONObject json, String key)
    {
        JSONObject result = null;
        try
        {
            result = json.getJSONObject(key);
        }
        catch (Exception ignored)
        {
        }
        return result;
    }

    /**
     * Same contract as optJSONObject but for arrays: a missing key, a non-array value or a null
     * json all give null instead of an exception.
     */
    public static JSONArray optJSONArray(JSONObject json, String key)
    {
        JSONArray result = null;
        try
        {
            result = json.getJSONArray(key);
        }
        catch (Exception ignored)
        {
        }
        return result;
    }

    /**
     * Unlike the two helpers above, json is checked for null up front; a missing key still ends in
     * the caught exception and a null result, so callers only need one null check.
     */
    @Nullable
    public static String optString(@Nullable JSONObject json, String key)
    {
        String result = null;
        try
        {
            if (null != json)
            {
                result = json.getString(key);
            }
        }
        catch (Exception ignored)
        {
        }
        return result;
    }

    /**
     * Builds an HTTP Basic header value from "username:password" in Base64; NO_WRAP keeps a
     * newline out of the header. For example, "a" and "b" encode "a:b" as "YTpi", giving "Basic
     * YTpi".
     */
    public static String getBasicAuthorization(String username, String password)
    {
        String authorization = "Basic " + Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
        return authorization;
    }

    /**
     * The value goes into the application object's in-memory cache first, so getSecureValue can
     * return it at once while the encrypted copy is still being written on a background thread.
     * Callers get no signal when the disk write finishes.
     */
    public static void saveSecureValue(Context context, final String type, final String value)
    {
        // -1 marks a null value in the debug log, so it can be told apart from an empty string,
        // which logs 0.
        int valueLength = -1;
        if (null != value)
        {
            valueLength = value.length();
        }
        Timber.d("The length of type : " + type + " is " + valueLength);
        MijnTalvenixApplication.fromContext(context).putPreference(type, value);
        // Only versions above KITKAT use the keystore route; KITKAT and older go straight to the
        // AES-based fallback storage.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
        {
            // Encryption and the blocking commit() run on a new thread, not on the caller's
            // thread. Disk reads made right after this call may still see the previous value; the
            // in-memory copy covers that gap.
            Thread thread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MijnTalvenixApplication.appContext);
                        SharedPreferences.Editor editor = settings.edit();
                        String username = value;
                        KeyStoreCipher encryption = new KeyStoreCipher(context, type);
                        // A null or empty value deletes the keystore key for this alias and stores
                        // the raw value. With putString, a null value removes the preference
                        // entry.
                        if (null != value && !value.equals(""))
                        {
                            username = encryption.encrypt(type, value);
                        }
                        else
                        {
                            encryption.deleteKey(type);
                        }
                        editor.putString(type, username);
                        editor.commit();
                    }
                    catch (Exception e)
                    {
                        Timber.d(" Cannot encrypt and add to keystore");
                        // Any keystore failure falls back to AES-encrypted storage under the same
                        // preference key; readSecurePreference reverses that format.
                        storeSecurePreference(type, value);
                    }
                }
            });
            thread.start();
        }
        else
        {
            storeSecurePreference(type, value);
        }
    }

    /**
     * Fallback writer: AES-encrypts the value using the preference key name and stores it with
     * apply(), which writes asynchronously. encryptValue catches its own errors and returns "", so
     * a failed encryption stores an empty string rather than the plain value.
     */
    private static void storeSecurePreference(final String type, final String value)
    {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MijnTalvenixApplication.appContext);
        final SharedPreferences.Editor editor = settings.edit();
        String encryptedValue = value;
        try
        {
            encryptedValue = encryptValue(type, value);
        }
        catch (Exception e)
        {
            // Do nothing
        }
        editor.putString(type, encryptedValue);
        editor.apply();
    }

    /**
     * Reverses storeSecurePreference: a missing key reads as "", and a failed decryption also
     * yields "" because decryptValue catches its own exceptions.
     */
    private static String readSecurePreference(final String type)
    {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MijnTalvenixApplication.appContext);
        String encryptedValue = settings.getString(type, "");
        try
        {
            encryptedValue = decryptValue(type, encryptedValue);
        }
        catch (Exception e)
        {
            // Do nothing
        }
        return encryptedValue;
    }

    /**
     * Read order: the in-memory cache, then the default preferences decrypted by KeyStoreCipher,
     * then the AES fallback if the keystore step throws. A cached value, even "", is returned
     * without touching disk. A value read from disk is not put back into the cache, so each later
     * call decrypts again.
     */
    public static String getSecureValue(Context context, String type)
    {
        String value = MijnTalvenixApplication.fromContext(context).getPreference(type);
        if (null == value)
        {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
            {
                try
                {
                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MijnTalvenixApplication.appContext);
                    value = settings.getString(type, "");
                    KeyStoreCipher encryption = new KeyStoreCipher(context, type);
                    value = encryption.decrypt(type, value);
                }
                catch (Exception e)
                {
                    Timber.d(" Cannot encrypt and add to keystore");
                    value = readSecurePreference(type);
                }
            }
            else
            {
                value = readSecurePreference(type);
            }
        }
        return value;
    }

    /**
     * Status 0 clears every entry in the default preferences before storing 0. That wipes stored
     * secure values, SSO cookies and anything else kept there; other statuses only overwrite the
     * status key. commit() writes synchronously, so a screen started right after reads the new
     * status. The in-memory secure value cache is not touched here.
     */
    public static void saveUserStatus(Context context, int userStatus)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (userStatus == 0)
        {
            editor.clear();
        }
        editor.putInt(context.getString(R.string.pref_user_status_key), userStatus);
        editor.commit();
    }

    /**
     * Returns 4 when no status has ever been stored, for example on a fresh install or when the
     * stored entry was cleared without status 0 being written back.
     */
    public static int getUserStatus(Context context)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int userStatus = 4;
        userStatus = prefs.getInt(context.getString(R.string.pref_user_status_key), userStatus);
        return userStatus;
    }

    /**
     * Returns "" when AesCipher throws, so callers cannot tell a failed decryption from an empty
     * stored value.
     */
    private static String decryptValue(String key, String value)
    {
        String decryptedValue = "";
        try
        {
            decryptedValue = AesCipher.decrypt(key, value);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return decryptedValue;
    }

    /**
     * Returns "" when AesCipher throws; storeSecurePreference then persists that empty string.
     */
    private static String encryptValue(String key, String value)
    {
        String encryptedValue = "";
        try
        {
            encryptedValue = AesCipher.encrypt(key, value);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return encryptedValue;
    }

    /**
     * Measures the view's natural width, sets its width to 1 px and makes it visible, then grows
     * the width each frame in proportion to the interpolated time. On the final frame the width
     * switches to WRAP_CONTENT, so later content changes resize the view normally.
     */
    public static void animateExpandWidth(final View view)
    {
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int width =view.getMeasuredWidth();

        view.getLayoutParams().width = 1;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t)
            {
                // interpolatedTime reaches exactly 1 only on the last frame; before that the width
                // is a fraction of the measured width, for example 0.5 × 400 = 200 px halfway.
                view.getLayoutParams().width = interpolatedTime == 1 ?  ViewGroup.LayoutParams.WRAP_CONTENT : (int)(width * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds()
            {
                return true;
            }
        };

        // Duration is the width in dp plus 500 ms: a 600 px view at density 2 gives 300 + 500 =
        // 800 ms, so wider views open more slowly.
        int duration =  (int)(width / view.getContext().getResources().getDisplayMetrics().density)+500;
        a.setDuration(duration);
        view.startAnimation(a);
    }

    /**
     * Height counterpart of animateExpandWidth: it re-measures, starts at 1 px, grows
     * proportionally and ends on WRAP_CONTENT. Because it re-measures, it also restores a view
     * that animateCollapseHeight left with a near-zero height.
     */
    public static void animateExpandHeight(final View view)
    {
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int height = view.getMeasuredHeight();

        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t)
            {
                view.getLayoutParams().height = interpolatedTime == 1 ?  ViewGroup.LayoutParams.WRAP_CONTENT : (int)(height * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds()
            {
                return true;
            }
        };

        // Height in dp plus 200 ms: a 300 px view at density 1.5 gives 200 + 200 = 400 ms.
        int duration = (int)(height / view.getContext().getResources().getDisplayMetrics().density)+200;
        a.setDuration(duration);
        view.startAnimation(a);
    }

    /**
     * Shrinks from the last measured height to zero and sets the view GONE on the final frame. It
     * relies on a previous measure pass; an unmeasured view has height 0 and only waits out the
     * 200 ms base duration. The height parameter stays near zero afterwards, so setting the view
     * VISIBLE alone does not restore its size.
     */
    public static void animateCollapseHeight(final View view)
    {
        final int height = view.getMeasuredHeight();
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t)
            {
                if (interpolatedTime == 1)
                {
                    view.setVisibility(View.GONE);
                }
                else
                {
                    // Height decreases linearly: at interpolated time 0.25 a 400 px view is 400 −
                    // 100 = 300 px.
                    view.getLayoutParams().height = height - (int)(height * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds()
            {
                return true;
            }
        };

        int duration = (int)(height / view.getContext().getResources().getDisplayMetrics().density)+200;
        a.setDuration(duration);
        view.startAnimation(a);
    }

    /**
     * Asks the version service for the minimum supported version and compares it on the main
     * thread with the constant 641; only a larger server value opens the update dialog. Errors are
     * only logged. The subscription is added to the caller's CompositeDisposable, so disposing it
     * when the screen is torn down cancels both the request and the dialog callback.
     */
    public static void checkForceUpdate(final DevicePairView sddView, io.reactivex.disposables.CompositeDisposable disposable)
    {
        disposable.add(ActivityExtensionsKt.getAppComponent(sddView.getActivity()).getVersionService().getMinVersion()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(minimumAppVersion ->
                    {
                        if (641L < minimumAppVersion)
                        {
                           showForceUpdateDialog(sddView);
                        }
                    },
                        Timber::e));
    }

    /**
     * Shows a non-cancelable update dialog whose single button dismisses it and opens a market
     * details page through an ACTION_VIEW intent. The view is told about the device change right
     * after the dialog is shown, not when the button is pressed.
     */
    private static void showForceUpdateDialog(final DevicePairView sddView)
    {
        final Activity activity = sddView.getActivity();
        // Showing a dialog on a finishing or destroyed activity would fail with a window token
        // error, so the dialog is skipped in that case.
        if (!activity.isFinishing() && !activity.isDestroyed())
        {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.force_update_layout);
            dialog.setCancelable(false);

            ButtonWithCustomFont yesButton = (ButtonWithCustomFont) dialog.findViewById(R.id.button_login);

            yesButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dialog.dismiss();

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=YOUR_APP_ID"));
                    activity.startActivity(intent);
                }
            });
            dialog.show();

            sddView.onDeviceChanged();
        }
    }

    /**
     * Chooses the login error shown for a failed request. An ApiException carries its own code. An
     * SSL handshake failure becomes a certificate error picked by API level, with the
     * unsupported-protocol variant before LOLLIPOP. Anything else shows the generic fault with no
     * code. An ApiException whose error is null also ends on the generic path, because
     * showLoginError treats null as unknown.
     */
    public static void handleRequestError(Context context, Throwable t, String screen)
    {
        LoginErrorCode code = null;
        if (t instanceof ApiException )
        {
            code = ((ApiException) t).error;
            showLoginError(context, code, screen);
        }
        else if (t instanceof SSLHandshakeException)
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            {
                showLoginError(context, LoginErrorCode.ERR_CERTIFICATE_UNSUPPORTED_PROTOCOL, screen);
            }
            else
            {
                showLoginError(context, LoginErrorCode.ERR_CERTIFICATE_INVALID, screen);
            }
        }
        else
        {
            showLoginError(context, null, screen);
        }
    }

    /**
     * The context must be a NavigationDrawerActivity, because both branches cast it to record the
     * tracking event. The shared callback always dismisses the dialog and also finishes the
     * activity when the context is a WebViewLoginActivity.
     */
    public static void showLoginError(Context context, LoginErrorCode error, String screen)
    {
        AppUtils.DialogCallback callback = new AppUtils.DialogCallback()
        {
            @Override
            public void onDialogAction(Dialog dialog)
            {
                dialog.dismiss();

                if (context instanceof WebViewLoginActivity)
                {
                    ((Activity) context).finish();
                }
            }
        };
        if (null != error)
        {
            ((NavigationDrawerActivity) context).trackEvent("login", screen, "mislukking - " + error.toString());
            // The message resource is used as a format string that receives the enum constant name
            // of the error. Through showFaultTitled the formatted text lands in the dialog's
            // message view, not its title.
            AppUtils.showFaultTitled(context, String.format(context.getResources().getString(error.getMessageResId()), error.toString()), callback);
        }
        else
        {
            ((NavigationDrawerActivity) context).trackEvent("login", screen, "mislukking - onbekend");
            AppUtils.showFaultCallback(context, callback);
        }
    }

    /**
     *
     * @param json error response body
     * @return LoginErrorCode
     */
    public static LoginErrorCode toErrorCode(String json)
    {
        // A null body yields null, which showLoginError turns into the generic unknown-error
        // dialog.
        if (json == null)
        {
            return null;
        }
        JSONObject jsonObject = null;
        LoginErrorCode errorCode = null;
        try
        {
            jsonObject = new JSONObject(json);
        }
        catch (JSONException e)
        {
            // A body that is not valid JSON is scanned for OAuth keywords by substring, in this
            // order. A body that contains both "invalid_grant" and "invalid_client" therefore maps
            // to the grant error; with no keyword the result is null.
            if (json.contains("invalid_grant"))
            {
                return LoginErrorCode.ERR_INVALID_GRANT_UNKNOWN;
            }
            else if (json.contains("invalid_client"))
            {
                return LoginErrorCode.ERR_INVALID_CLIENT;
            }
            else if (json.contains("invalid_request"))
            {
                return LoginErrorCode.ERR_INVALID_REQUEST_GENERAL_0;
            }
            else{
                Timber.d("processWSBError : error retrieving code ");
                return errorCode;
            }
        }
        if (jsonObject != null)
        {
            // "errorCode" takes priority. "code" is consulted only when "errorCode" is absent, and
            // a body with neither field maps to ERR_ASM. Since optString coerces values, a numeric
            // field still compares as text.
            String error = optString(jsonObject, "errorCode");
            String errorExt = optString(jsonObject, "code");
            optString(jsonObject, "message");
            if (null != error)
            {
                // Exact string matches only: an unlisted value such as "400.99" or "500.03" leaves
                // errorCode null, and the caller shows the generic fault.
                if ("400.01".equals(error))
                {
                    errorCode = LoginErrorCode.ERR_INVALID_REQUEST_CLIENT;
                } else if ("400.02".equals(error))
                {
                    errorCode = LoginErrorCode.ERR_INVALID_REQUEST_MAC;
                } else if ("400.03".equals(error))
                {
                    errorCode = LoginErrorCode.ERR_INVALID_REQUEST_TOKEN;
                } else if ("400.04".equals(error))
                {
                    errorCode = LoginErrorCode.ERR_INVALID_REQUEST_PLAIN_TEXT;
                } else if ("400.05".equals(error))
                {
                    errorCode = LoginErrorCode.ERR_INVALID_REQUEST_AUTH;
                } else if ("400.06".equals(error))
                {
                    errorCode = LoginErrorCode.ERR_INVALID_REQUEST_CLIENTID;
                } else if ("400.07".equals(error))
                {
                    errorCode = LoginErrorCode.ERR_INVALID_REQUEST_XOR;
                } else if ("400.08".equals(error))
                {
                    errorCode = LoginErrorCode.ERR_INVALID_REQUEST_ACCESSTOKEN;
                } else if ("400.09".equals(error))
                {
                    errorCode = LoginErrorCode.ERR_NON_EXISTENT_USER;
                } else if ("400.10".equals(error))
                {
                    errorCode = LoginErrorCode.ERR_PIN_BLOCKED;
                } else if ("400.11".equals(error))
                {
                    errorCode = LoginErrorCode.ERR_INVALID_REQUEST_NO_MATCH;
                } else if ("400.12".equals(error))
                {
                    errorCode = LoginErrorCode.ERR_INVALID_AUTH_PIN_INVALID;
                } else if ("400.13".equals(error))
                {
                    errorCode = LoginErrorCode.ERR_INVALID_IDENTIFIER;
                } else if ("400.14".equals(error))
                {
                    errorCode = LoginErrorCode.ERR_INVALID_VERSION;
                } else if ("400.15".equals(error))
                {
                    errorCode = LoginErrorCode.ERR_INVALID_PLATFORM;
                } else if ("400.16".equals(error))
                {
                    errorCode = LoginErrorCode.ERR_INVALID_RESPONSE;
                } else if ("500.00".equals(error))
                {
                    errorCode = LoginErrorCode.ERR_INVALID_SERVER_RESPONSE_1;
                } else if ("500.01".equals(error))
                {
                    errorCode = LoginErrorCode.ERR_INVALID_SERVER_RESPONSE_2;
                } else if ("500.02".equals(error))
                {
                    errorCode = LoginErrorCode.ERR_INVALID_SERVER_RESPONSE_3;
                }
            }else if (null == errorExt)
            {
                optJSONObject(jsonObject, "PROCES");
                // A parsed body with neither field, such as {}, ends up here.
                errorCode = LoginErrorCode.ERR_ASM;
            }
            else
            {
                // OAuth login errors
                if ("temporarily_unavailable".equals(errorExt))
                {
                    // A "code" value outside these three leaves errorCode null.
                    errorCode = LoginErrorCode.ERR_TEMP_UNAVAILABLE;
                } else if ("unsupported_grant_type".equals(errorExt))
                {
                    errorCode = LoginErrorCode.ERR_UNSUPPORTED_GRANT;
                } else if ("invalid_grant".equals(errorExt))
                {
                    errorCode = LoginErrorCode.ERR_INVALID_GRANT_UNKNOWN;
                }
            }
        }
        return errorCode;
    }

    /**
     * Passing null title and message leaves the layout's default texts in place, and the button
     * simply dismisses the dialog.
     */
    public static void showGenericFault(Context context)
    {
        showFaultMessage(context, null, null);
    }

    public static void showFaultMessage(@NonNull Context context, @Nullable String title, @Nullable String message)
    {
        showFaultDialog(context, title, message, null);
    }

    /**
     * Keeps the layout's default title; only the message text is replaced.
     */
    public static void showMessage(Context context, String message)
    {
        showFaultMessage(context, null, message);
    }

    /**
     * Both texts keep their layout defaults; only the button action comes from the callback.
     */
    public static void showFaultCallback(Context context, DialogCallback callback)
    {
        showFaultTitled(context, null, callback);
    }

    /**
     * Neither button nor back press can skip the choice, because cancelation is disabled on both
     * the builder and the created dialog. The positive button dismisses the dialog and finishes
     * the activity; the negative button only dismisses.
     */
    public static void showRootedDialog(final Activity context, String title, String message, String negativebtn)
    {
        final Resources resource = context.getResources();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message).setCancelable(false)
                .setPositiveButton(resource.getString(R.string.device_rooted_positive_button), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.dismiss();
                        context.finish();
                    }
                });
        alertDialogBuilder.setNegativeButton(resource.getString(R.string.device_rooted_negative_button), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.dismiss();
            }
        });
        final Dialog dialog = alertDialogBuilder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * title must be non-null. Only the PIN-blocked title (compared ignoring case) gets the custom
     * dialog. Its button resets the user status to 0, which clears all default preferences, and
     * restarts device pairing in a fresh task. Any other title falls back to showMessage, which
     * drops both the title and btnText.
     */
    public static void showBlockingDialog(final Context context, final String title, final String message, String btnText)
    {
        if(title.equalsIgnoreCase(context.getString(R.string.pin_blocked_message_title)))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message)
                    .setCancelable(false).setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if(title.equalsIgnoreCase(context.getString(R.string.pin_blocked_message_title)))
                    {
                        saveUserStatus(context.getApplicationContext(), 0);
                        Intent devicePairActivity = new Intent(context,DevicePairActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                        // back cannot return to the blocked screens.
                        devicePairActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(devicePairActivity);
                    }
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        else
        {
            showMessage(context, message);
        }
    }

    /**
     * The title argument is forwarded into the message slot of showFaultWithCallback, so this text
     * appears in the message view while the title view keeps its layout default.
     */
    public static void showFaultTitled(Context context, String title, DialogCallback callback)
    {
        showFaultWithCallback(context, null, title, callback);
    }

    public static void showFaultWithCallback(@NonNull Context context, @Nullable String title, @Nullable String message, DialogCallback callback)
    {
        showFaultDialog(context, title, message, callback);
    }

    /**
     * Central fault dialog used by the helpers above. It is non-cancelable and has no window
     * title, and it sets a text only when the matching argument is non-null. The button's action
     * depends on the message text and on whether a callback was given.
     */
    public static void showFaultDialog(@NonNull final Context context, @Nullable String title, @Nullable String message, @Nullable final DialogCallback callback)
    {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_fault_layout);
        TextView titleView = (CustomTalvenixTextView) dialog.findViewById(R.id.custom_error_title);
        if (null != title)
        {
            titleView.setText(title);
        }
        TextView messageView = (CustomTalvenixTextView) dialog.findViewById(R.id.custom_error_message);
        if (null != message)
        {
            messageView.setText(message);
        }
        Button goBackButton = (ButtonWithCustomFont) dialog.findViewById(R.id.button_go_back);
        // A message containing "APP-LGI-IG" overrides any callback. The button dismisses the
        // dialog, empties the stored screen name, resets the user status and opens device pairing.
        // Only NEW_TASK is set here, so unlike showBlockingDialog the existing task is not
        // cleared.
        if (null != message && message.contains("APP-LGI-IG"))
        {
            goBackButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dialog.dismiss();
                    // Saving "" takes the clearing path in saveSecureValue, which deletes the
                    // keystore key for this alias.
                    saveSecureValue(context.getApplicationContext(), "ScreenName", "");
                    saveUserStatus(context.getApplicationContext(), 0);
                    Intent devicePairActivity = new Intent(context, DevicePairActivity.class);
                    devicePairActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(devicePairActivity);
                }
            });
        }
        else
        {
            goBackButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // With a callback, dismissing the dialog becomes the callback's job; it
                    // receives the dialog so it can dismiss it, keep it, or do other work first.
                    if (null != callback)
                    {
                        callback.onDialogAction(dialog);
                    }
                    else
                    {
                        dialog.dismiss();
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * Same structure as showFaultDialog but with the success layout and its own view ids, and
     * without the special message handling; a null callback means the button only dismisses.
     */
    public static void showSuccessDialog(@NonNull Context context, @Nullable String title, @Nullable String message, @Nullable final DialogCallback callback)
    {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_success_layout);
        TextView titleView = (CustomTalvenixTextView) dialog.findViewById(R.id.custom_title);
        if (null != title)
        {
            titleView.setText(title);
        }
        TextView messageView = (CustomTalvenixTextView) dialog.findViewById(R.id.custom_message);
        if (null != message)
        {
            messageView.setText(message);
        }
        ((ButtonWithCustomFont) dialog.findViewById(R.id.button_go_back)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (null != callback)
                {
                    callback.onDialogAction(dialog);
                }
                else
                {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Receives the dialog whose button was pressed; the implementer decides whether and when to
     * dismiss it.
     */
    public interface DialogCallback
    {
        void onDialogAction(Dialog dialog);
    }

    /**
     * Returns the MD5 digest as lowercase hex. BigInteger drops leading zero digits, so the loop
     * pads back to 32 characters: a digest whose first byte is 0x0a prints as 31 digits and gains
     * one leading "0".
     */
    public static String md5Hex(String str)
    {
        MessageDigest md = null;
        try
        {
            md = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e)
        {
            System.out.println("Exception while encrypting to md5");
            e.printStackTrace();
        }
        md.update(str.getBytes(), 0, str.length());
        String md5 = new BigInteger(1, md.digest()).toString(16);
        while (md5.length() < 32)
        {
            md5 = "0" + md5;
        }
        return md5;
    }

    /**
     * Moves the baseline by a fraction of the font ascent. The ascent is negative, so a positive
     * factor raises the text: an ascent of −20 with factor 0.2 adds −4, lifting the glyphs 4 px.
     * Both the draw and measure states are changed, so line metrics account for the shift.
     */
    public static class BaselineShiftSpan extends MetricAffectingSpan {
        /**
         * The single constructor always overwrites this 0.2 default.
         */
        double shiftFactor = 0.2;

        public BaselineShiftSpan(double shiftFactor) {
            this.shiftFactor = shiftFactor;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.baselineShift += (int) (tp.ascent() * shiftFactor);
        }

        @Override
        public void updateMeasureState(TextPaint p) {
            p.baselineShift += (int) (p.ascent() * shiftFactor);
        }
    }


    /**
     * Parses "yyyy-MM-dd" and returns day, full month name and year in the device's default
     * locale. DateFormat.parse(String) may stop before the end of the text, so trailing content
     * such as a time part is ignored. Unparseable input returns null.
     */
    public static String formatDateLong(String input)
    {
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMMM yyyy");
        Date date = null;
        String str = null;
        try {
            date = originalFormat.parse(input);
            str = targetFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Converts "yyyy-MM-dd" to "dd-MM-yyyy" with the same prefix parsing; unparseable input gives
     * null.
     */
    public static String formatDateShort(String input)
    {
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");
        String str = null;
        try {
            str = targetFormat.format(originalFormat.parse(input));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Input must be "dd-MM-yyyy", the output of formatDateShort, so the two can be chained. Month
     * names are always Dutch whatever the device locale; unparseable input returns null.
     */
    public static String formatDateDutch(String input)
    {
        Locale currentLocale = new Locale("nl","NL");
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMMM yyyy", currentLocale);
        SimpleDateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = null;
        String str = null;
        try
        {
            date = originalFormat.parse(input);
            str = targetFormat.format(date);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return str;
    }

    @Nullable
    public static String stripLeadingZeros(@Nullable String value)
    {
        // The lookahead keeps the final character, so "0042" becomes "42", "000" becomes "0", and
        // "" or null are returned as they are.
        return null != value ? value.replaceFirst("^0+(?!$)", "") : value;
    }

    /**
     * Only root-relative anchors written exactly as <a href="/ (double quotes, lowercase) become
     * absolute. List markup is flattened into line breaks: "<ul><li>a</li><li>b</li></ul>" becomes
     * "<br>a<br>b<br>". Null input gives "".
     */
    public static String fixHtmlLinks(@Nullable String source)
    {
        if (null != source)
        {
            return source.replaceAll("<a href=\"/", "<a href=\"https://www.insurer.example/").replaceAll("<li>","<br>")
                    .replaceAll("</li>","").replaceAll("<ul>","").replaceAll("</ul>","<br>").replaceAll("<ol>","")
                    .replaceAll("</ol>","<br>");
        }
        else
        {
            return "";
        }
    }

    /**
     * html must be non-null. It gets the same rewrites as fixHtmlLinks, then HtmlCleaner
     * normalizes the markup before Html.fromHtml turns it into spans. A ClickableSpan over the
     * whole text recolors it and removes the underline; its onClick is empty, so a tap does
     * nothing.
     */
    public static void setHtmlText(CustomTalvenixTextView textView, String html, final int color)
    {
        String fixedHtml = html.replaceAll("<a href=\"/", "<a href=\"https://www.insurer.example/").replaceAll("<li>","<br>")
                .replaceAll("</li>","").replaceAll("<ul>","").replaceAll("</ul>","<br>").replaceAll("<ol>","")
                .replaceAll("</ol>","<br>");
        org.htmlcleaner.HtmlCleaner converter = new org.htmlcleaner.HtmlCleaner();
        TagNode node = converter.clean(fixedHtml);
        SpannableString string = new SpannableString(Html.fromHtml(converter.getInnerHtml(node)));
        string.removeSpan(fixedHtml);
        string.setSpan(new ClickableSpan()
        {
            @Override
            public void updateDrawState(TextPaint ds)
            {
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view)
            {
            }
        }, 0, string.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(string);
    }

    /**
     * Formats the date, or the current date when null, as "dd-MM-yyyy" and splits it, so index 0
     * is the day, 1 the month and 2 the four-digit year, all as strings.
     */
    public static String[] splitDate(Date date)
    {
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String dateStr = "";
        if (null != date)
        {
            dateStr = df.format(date);
        }
        else
        {
            dateStr = df.format(new Date());
        }
        String split[] = dateStr.split("-");
        return split;
    }

    /**
     * Counts whole years from the parsed date to now, subtracting one if this year's anniversary
     * has not arrived yet. A year difference of 30 with the date falling one day after today in
     * the same month gives 29; on the anniversary itself the full 30 is kept.
     */
    public int yearsSince(String date, SimpleDateFormat sdf) throws ParseException
    {
        Calendar dob = Calendar.getInstance();
        dob.setTime(sdf.parse(date));
        Calendar today = Calendar.getInstance();
        today.getTime();
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (dob.get(Calendar.MONTH) > today.get(Calendar.MONTH) || (dob.get(Calendar.MONTH) == today.get(Calendar.MONTH) && dob.get(Calendar.DATE) > today.get(Calendar.DATE)))
        {
            age--;
        }


        return age;
    }

    /**
     * Plural selection uses years, while the format arguments come months first and then years, so
     * the plural string's placeholders must take them in that order. When years is 0 or negative,
     * only the months count is formatted.
     */
    public String formatAge(Context context, int years, int months)
    {
        if (years > 0)
        {
            String yearRes = context.getResources().getQuantityString(R.plurals.age_in_years_and_months, years, months, years);
            return yearRes;
        }
        return context.getString(R.string.age_in_years, months);
    }

    /**
     * Opens the PIN login after a 300 ms delay with the logout flag as an extra, using a slide
     * transition. new Handler() binds to the calling thread's Looper, so this must be called from
     * a thread that has one, normally the main thread. The finishing check runs only before the
     * delay is posted.
     */
    public static void openPinLogin(boolean extraValue, final Activity activity)
    {
        if (null != activity && !activity.isFinishing())
        {
            final Intent intent = new Intent(activity, PinLoginActivity.class);
            intent.putExtra(PinLoginActivity.Companion.getLogoutKey(), extraValue);
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }, 300L);
        }
    }

    /**
     * Note the parameter order: negativeText comes before positiveListener, and positiveText
     * before negativeListener. A button is added only when its text is non-empty, so a listener
     * paired with an empty text is ignored. A null dismissListener is allowed.
     */
    public static void showAlertDialog(Activity activity, @Nullable String title, @Nullable String message, @Nullable String negativeText,
                                       @Nullable DialogInterface.OnClickListener positiveListener, @Nullable String positiveText,
                                       @Nullable DialogInterface.OnClickListener negativeListener, @Nullable DialogInterface.OnDismissListener dismissListener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title))
        {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message))
        {
            builder.setMessage(message);
        }
        if (!TextUtils.isEmpty(positiveText))
        {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeText))
        {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        builder.setOnDismissListener(dismissListener);
        builder.create().show();
    }

    /**
     * Only exact single values are flipped: START and END swap, and TOP and BOTTOM swap. Combined
     * flags such as START|TOP, and values like LEFT or CENTER, come back unchanged.
     */
    public static int flipGravity(int gravity)
    {
        switch (gravity)
        {
            case Gravity.START:
                return Gravity.END;
            case Gravity.END:
                return Gravity.START;
            case Gravity.TOP:
                return Gravity.BOTTOM;
            case Gravity.BOTTOM:
                return Gravity.TOP;
        }
        return gravity;
    }

    public static Set<String> getSsoCookies()
    {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MijnTalvenixApplication.appContext);
        // The set returned by getStringSet must not be modified by callers; storeCookies copies it
        // before adding to it.
        return settings.getStringSet("ssoCookies", new HashSet<String>());
    }

    /**
     * Merges each raw Set-Cookie header into the stored set. Entries collapse only when the whole
     * header string matches, so a cookie re-sent with a new value or expiry adds a second entry. A
     * response without Set-Cookie headers leaves the stored set untouched.
     */
    public static void storeCookies(Response headers)
    {
        List<String> cookies = headers.headers("Set-Cookie");
        if (!cookies.isEmpty())
        {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MijnTalvenixApplication.appContext);
            // A copy is needed because the set returned by SharedPreferences must not be modified
            // in place.
            Set<String> cookiesSet = new HashSet<String>(prefs.getStringSet("ssoCookies", new HashSet<String>()));
            cookiesSet.addAll(cookies);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet("ssoCookies", cookiesSet).apply();
            editor.commit();
        }
    }

    /**
     * Ends the web session: removes the stored SSO cookie headers and every cookie held by the
     * WebView CookieManager.
     */
    public static void clearSession()
    {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MijnTalvenixApplication.appContext).edit();
        editor.remove("ssoCookies").apply();
        editor.commit();
        CookieManager.getInstance().removeAllCookie();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean requestCallPermission(Activity activity)
    {
        // Returns true when CALL_PHONE is already granted. Otherwise it starts the system request
        // with code 6674 and returns false, so the caller must continue in
        // onRequestPermissionsResult for that code.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 6674);
            return false;
        }
        return true;
    }

    /**
     * null is invalid; otherwise the whole string must match the platform's email pattern.
     */
    public static final boolean isValidEmail(final String email)
    {
        boolean isValid = false;
        if (null == email)
        {
            return isValid;
        }
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            isValid = true;
        }
        return isValid;
    }

    public static void setAmountText(Context context, String value, CustomTalvenixTextView customTalvenixTextView)
    {
        // A blank value clears the view instead of showing the zero amount that formatAmountSpan
        // would build from it.
        if (null == value ||value.trim().isEmpty())
        {
            customTalvenixTextView.setText("");
            return;
        }
        SpannableString string = formatEuroAmount(context, value);
        customTalvenixTextView.setText(string);
    }

    @Nullable
    public static SpannableString formatAmount(Context context, @Nullable Number amount)
    {
        // Uses Number.toString, so a Double of 1234.5 becomes "1234.5" and is shown with cents
        // "50"; a null amount is formatted as zero.
        String value = amount!= null ? amount.toString() : null;
        return formatEuroAmount(context, value);
    }

    @Nullable
    public static SpannableString formatEuroAmount(Context context, @Nullable String value)
    {
        return formatAmountWithUnit(context, value, null);
    }

    @Nullable
    public static SpannableString formatAmountWithUnit(Context context, @Nullable String value, @Nullable String unit) {
        return formatAmountSpan(context, value, unit, true);
    }

    /**
     * Splits value at the first dot, puts thousands dots into the integer part, and pads the
     * fraction to at least two digits without cutting longer fractions. With prefixEuro the
     * euro_amount resource is filled with the integer part and the cents are appended right after;
     * without it the text is integer + "," + cents with no symbol. The cents and any unit are
     * drawn at 85% size and raised.
     */
    @Nullable
    public static SpannableString formatAmountSpan(Context context, @Nullable String value, @Nullable String unit, boolean prefixEuro)
    {
        if (null == value || value.trim().isEmpty())
        {
            // Blank input becomes zero, so the result is never empty.
            value = "0.00";
        }
        String[] strings = value.split("\\.");
        String firstPart = strings[0];
        String secondPart = "00";
        if (strings.length != 1)
        {
            secondPart = strings[1];
        }
        // Right-pads the fraction: "5" becomes "50", while an absent fraction is already "00".
        while (secondPart.length() < 2)
        {
            secondPart = secondPart + "0";
        }
        String formatted = formatThousandsDots(firstPart);
        String finalString = String.format(context.getResources().getString(R.string.euro_amount), formatted);
        if (prefixEuro)
        {
            finalString  = finalString + secondPart;
        }
        else
        {
            finalString  = formatted + "," + secondPart;
        }

        int unitLength = 0;
        if (unit != null && unit.length() > 0)
        {
            unit = " " + unit;

            finalString += unit;
            unitLength = unit.length();
        }

        SpannableString ss = new SpannableString(finalString);
        // The span starts at the cents. "1234.5" without prefix or unit gives "1.234,50", length
        // 8, start 8 − 2 − 0 = 6, covering "50". With unit "p/m" (4 characters with its space) the
        // text has length 12 and the start is again 12 − 2 − 4 = 6.
        int startSpan = finalString.length() - secondPart.length() - unitLength;
        ss.setSpan(new RelativeSizeSpan(0.85f), startSpan, finalString.length(), 0); // set size
        ss.setSpan(new BaselineShiftSpan(0.2), startSpan, finalString.length(), 0);
        return ss;
    }

    @Nullable
    public static SpannableString formatEuroAmountWithSuffix(Context context, @Nullable String value, @Nullable String suffix)
    {
        // Unlike formatAmountSpan, this drops the fraction entirely: "1234.99" is formatted with
        // the euro resource as "1.234", and a blank value becomes "0".
        if (null == suffix)
        {
            suffix = "";
        }
        if (null == value || value.trim().isEmpty())
        {
            value = "0";
        }
        String[] strings = value.split("\\.");
        String firstPart = strings[0];
        String formatted = formatThousandsDots(firstPart);
        String finalString = String.format(context.getResources().getString(R.string.euro), formatted);
        // The extra 1 counts the space inserted before the suffix, so the smaller, raised span
        // covers " suffix". A suffix of only whitespace gets plain, unstyled text.
        int suffixLength = suffix.length() + 1;
        if (suffix.trim().length() > 0)
        {
            finalString  = finalString + " " + suffix;
            SpannableString ss = new SpannableString(finalString);
            ss.setSpan(new RelativeSizeSpan(0.85f), finalString.length() - suffixLength, finalString.length(), 0); // set size
            ss.setSpan(new BaselineShiftSpan(0.2), finalString.length() - suffixLength , finalString.length(), 0);
            return ss;
        }
        else
        {
            return new SpannableString(finalString);
        }
    }

    /**
     * Swaps the decimal dot for a comma without padding or rounding: "12.5" becomes "12,5%" and
     * "7" becomes "7,00%". A null value clears the view.
     */
    public static void setPercentageText(Context context, String value, CustomTalvenixTextView customTalvenixTextView)
    {
        if(value == null)
        {
            customTalvenixTextView.setText("");

            return;
        }

        String[] strings = value.split("\\.");
        String secondPart = "00";
        if (strings.length != 1)
        {
            secondPart = strings[1];
        }
        String finalString = strings[0] + "," + secondPart;
        customTalvenixTextView.setText(finalString + "%");
    }

    /**
     * value must be non-empty, since charAt(0) is read first. A dot goes in every three digits
     * counted from the right, and the loop stops at index 1 so no dot leads: "1234567" becomes
     * "1234.567" at i = 4 and then "1.234.567" at i = 1. A leading minus is set aside first, so
     * "-1234" gives "-1.234" and "-123" stays as it is.
     */
    public static String formatThousandsDots(String value)
    {
        if (value.charAt(0) == '-')
        {
            String newstring = value.substring(1, value.length());
            for(int i = newstring.length()-3; i >= 1; i-=3 )
            {
                newstring = newstring.substring(0, i) + "." + newstring.substring(i, newstring.length());
            }
            value = "-" + newstring;
        }
        else
        {
            for(int i = value.length()-3; i >= 1; i-=3 )
            {
                value = value.substring(0, i) + "." + value.substring(i, value.length());
            }
        }
        return value;
    }

    public static void showKeyboard(Activity activity, View v)
    {
        // showSoftInput only has an effect when v can take input focus and is attached to the
        // window; otherwise the request is ignored.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(v, 0);
    }

    public static void hideKeyboard(Activity activity)
    {
        // Hiding needs a window token from a focused view; with nothing focused, the call does
        // nothing.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        if (null != currentFocusedView)
        {
            inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
    }

    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting also counts as available, so a request made right
        // away can still fail.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Left and top are screen coordinates, while width and height are the measured size, so the
     * rectangle is zero-sized until the view has been measured.
     */
    public static RectF getRectOnScreen(View v)
    {
        int location[] = new int[2];
        v.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + v.getMeasuredWidth(), location[1] + v.getMeasuredHeight());
    }

    /**
     * Same as getRectOnScreen but relative to the view's window; inside a dialog or in
     * multi-window mode the two differ by the window's offset.
     */
    public static RectF getRectInWindow(View v)
    {
        int location[] = new int[2];
        v.getLocationInWindow(location);
        return new RectF(location[0], location[1], location[0] + v.getMeasuredWidth(), location[1] + v.getMeasuredHeight());
    }

    /**
     * Looks for a property category both at the top level and inside "package" groupings. A null
     * insurances object or non-life list gives false.
     */
    public static boolean hasPropertyInsurance(ProductOverview overview)
    {
        // overview must be non-null; only its insurances and the non-life list may be null.
        Insurances insurances = overview.insurances;
        if (null == insurances || insurances.getNonLifeInsurances() == null)
        {
            return false;
        }
        List<GroupingInsurance> everything = insurances.getNonLifeInsurances();
        for (GroupingInsurance groupingInsue : everything)
        {
            // Each grouping is first checked as an insurance in its own right. Only groupings of
            // category "package" are opened, and only one level deep.
            if (isPropertyInsurance(groupingInsue))
            {
                return true;
            }
            else if ("package".equals(groupingInsue.getCategory()))
            {
                List<Insurance> allProducts = groupingInsue.getProducts();
                if (allProducts != null)
                {
                    for (Insurance insurance : allProducts)
                    {
                        if (isPropertyCategory(insurance.getCategory()))
                        {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Closes only the drawer at the START edge and returns whether it was open at the moment of
     * the call.
     */
    public static boolean closeDrawerIfOpen(DrawerLayout drawerLayout)
    {
        boolean draweropen = false;
        if (drawerLayout.isDrawerOpen(Gravity.START))
        {
            drawerLayout.closeDrawer(Gravity.START);
            draweropen = true;
        }
        return draweropen;
    }

    @Deprecated
    public static boolean isPropertyJson(JSONObject policy)
    {
        // optString turns a null policy or a missing field into null, so the result is false
        // rather than an exception.
        String category = optString(policy, "category");
        return isPropertyCategory(category);
    }

    public static boolean isPropertyInsurance(@NonNull Insurance policy)
    {
        String category = policy.getCategory();
        return isPropertyCategory(category);
    }

    public static boolean isPropertyCategory(@Nullable String category)
    {
        // Exact, case-sensitive match against three categories; null and any other value give
        // false.
        return ("home".equals(category) || ("contents".equals(category)) || ("travel".equals(category)));
    }

    /**
     * Branch order matters. "life" gives 10 for type "simple-term" and 2 otherwise. "non-life"
     * gives 11 only with type "income"; any other non-life type matches no later branch and
     * returns −1. A null or unknown category also gives −1.
     */
    public static int getProductTypeId(@Nullable String category, @Nullable String type)
    {
        if (null == category)
        {
            return -1;
        }
        if (category.equals("car"))
        {
            return 0;
        } else if (category.equals("home"))
        {
            return 1;
        } else if (category.equals("life"))
        {
            if ("simple-term".equals(type))
            {
                return 10;
            }
            return 2;
        } else if (category.equals("non-life") && "income".equals(type))
        {
            return 11;
        } else if (category.equals("contents"))
        {
            return 3;
        } else if (category.equals("liability"))
        {
            return 4;
        } else if (category.equals("travel"))
        {
            return 5;
        } else if (category.equals("accident"))
        {
            return 6;
        } else if (category.equals("legal"))
        {
            return 7;
        } else if (category.equals("boat"))
        {
            return 8;
        } else if (category.equals("secondHome"))
        {
            return 9;
        }
        return -1;
    }

    // Replaces the URL spans with spans drawn without underline and makes the links clickable
    public static void makeLinksSafe(CustomTalvenixTextView theTextView)
    {
        // The view's text must already be Spannable, for example set as a SpannableString, or this
        // cast fails.
        Spannable spans = (Spannable) theTextView.getText();
        // The spans are collected into an array before any are removed, so replacing them does not
        // disturb the iteration.
        URLSpan[] urlspans = spans.getSpans(0, spans.length(), URLSpan.class);
        for (URLSpan urlspan : urlspans)
        {
            int start = spans.getSpanStart(urlspan);
            int end = spans.getSpanEnd(urlspan);
            spans.removeSpan(urlspan);
            // The new span covers the same range with flags 0. It keeps URLSpan's click behaviour
            // and only drops the underline.
            spans.setSpan(new SafeUrlSpan(urlspan.getURL()), start, end, 0);
        }
        theTextView.setText(spans);
        // Without LinkMovementMethod, taps are not routed to the spans, so the links would not
        // respond.
        theTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Subclasses URLSpan only to draw without an underline; colour and opening the URL on click
     * come from URLSpan.
     */
    @SuppressLint("ParcelCreator")
    private static class SafeUrlSpan extends URLSpan
    {

        public SafeUrlSpan(String url)
        {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds)
        {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    public static float dpToPx(float dp)
    {
        // Uses system resources, so the result follows the default display's density regardless of
        // context: 16 dp at density 3 gives 48 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Converts the EXIF orientation tag into clockwise degrees (90, 180 or 270). Missing or
     * unreadable files, and normal, flipped or transposed orientations, all give 0.
     */
    public static int getExifRotation(File file)
    {
        int orientation;
        try
        {
            orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return 0;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return 0;
        }
        if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
        {
            return 270;
        }
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
        {
            return 180;
        }
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
        {
            return 90;
        }
        return 0;
    }

    private static String generateRandomString()
    {
        // Draws 256 random bytes and returns them hex-encoded by RandomStrings; each call gives a
        // new value.
        byte[] randomBytes = RandomStrings.randomBytes(256);
        Timber.d("Random number generated: " + RandomStrings.toHex(randomBytes));
        return RandomStrings.toHex(randomBytes);
    }

    private static String appendRandomSalt(String inputString)
    {
        String randomString = AppUtils.generateRandomString();
        // The first five characters of the random hex are dropped before it is appended to the
        // input.
        randomString = randomString.substring(5);
        inputString = inputString + randomString;
        return inputString;
    }

    /**
     * Removes a global layout listener using the method name that exists on the running API level;
     * the same listener instance that was registered must be passed.
     */
    public static void removeLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener victim)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.getViewTreeObserver().removeGlobalOnLayoutListener(victim);
        } else {
            v.getViewTreeObserver().removeOnGlobalLayoutListener(victim);
        }
    }

    /**
     * Inserts a space after every four characters, stepping by 5 to skip the inserted space.
     * "ABCDEFGHIJ" becomes "ABCD EFGH IJ", and "ABCDEFGH" becomes "ABCD EFGH" with no trailing
     * space.
     */
    public static String insertSpaces(String s)
    {
        int position  = 4;
        while (position < s.length())
        {
            String firstpart = s.substring(0,position);
            String secondPart = s.substring(position,s.length());
            s = firstpart + " " + secondPart;
            position = position + 5;
        }
        return s;
    }

    /**
     * Reads the whole raw terms resource as UTF-8. A read failure returns "", and the stream is
     * closed in every case.
     */
    public static String readTermsAndConditions(Context context)
    {
        String content = "";
        InputStream input = context.getResources().openRawResource(R.raw.terms_and_conditions);
        try
        {
            content = IOUtils.toString(input, "UTF-8");
        }
        catch (IOException ignored)
        {
            content = "";
        }
        finally
        {
            IOUtils.closeQuietly(input);
        }

        return content;
    }

    /**
     * Keeps, in input order, the properties whose start and end strings parse as "dd-MM-yyyy
     * HH:mm" in the default time zone and whose range strictly contains the current time. A
     * property starting or ending exactly now is excluded. A property with an unparseable date is
     * skipped, and the input list is not modified.
     */
    public static List<PropertiesItem> filterActiveProperties(@NonNull List<PropertiesItem> propertiesList)
    {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        Date currentDate = Calendar.getInstance().getTime();
        List<PropertiesItem> activeProperies = new ArrayList<>();
        //Only add the active properties to the list
        for (PropertiesItem property : propertiesList)
        {
            String startDateStr = property.getStartDate();
            String endDateStr = property.getEndDate();
            try
            {
                Date startDate = sdf.parse(startDateStr);
                Date endDate = sdf.parse(endDateStr);

                if (currentDate.after(startDate) && (currentDate.before(endDate)))
                {
                    activeProperies.add(property);
                }
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
        return activeProperies;
    }

    public static void checkPermissions(@NonNull Activity activity, @NonNull TrackingPage trackingPage, String... permissions)
    {
        // Forwards the activity, the tracking page and the permission names to the analytics
        // tracker's trackScreen call.
        AnalyticsHolder.getAnalytics().trackScreen(activity, trackingPage, permissions);
    }

    /**
     * false for null and for the literal text "null" in any letter case, such as "NULL" or "Null";
     * an empty string still counts as true.
     */
    public static boolean isNotNullString(@Nullable String victim)
    {
        if (null == victim)
        {
            return false;
        }
        return !"NULL".equalsIgnoreCase(victim);
    }

    public static boolean isRooted()
    {
        return false;
    }

    public static String getConfigValue(Context context, String key)
    {
        return null;
    }

    /**
     * Computes a hex MAC with CryptoUtils, keyed by the "client_key" config value, over the input
     * bytes followed by the current five-minute window counter. The same data therefore gives a
     * different MAC once a window boundary passes. It returns null only if writing to the
     * in-memory buffer throws.
     */
    public static String encryptPayload(Context context, byte[] indata)
    {
        String client = getConfigValue(context, "client_key");
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try
        {
            outputStream.write(indata);
            outputStream.write(CryptoUtils.longToBytes(getTimeWindow()));
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
        CryptoUtils cryptoUtils = new CryptoUtils();
        String hmacHex = cryptoUtils.computeMacHex(client, outputStream.toByteArray());
        return hmacHex;
    }

    /**
     * Registers the BouncyCastle provider at position 1 on every call; the JCA ignores the insert
     * when a provider of that name is already installed. It then encrypts the payload from
     * buildRequestPayload with "AES/CBC/NoPadding", keyed by "client_key" and given a fresh
     * SecureRandom. Any exception from CryptoUtils gives null.
     */
    public static byte[] encryptWithKey(Context context, String data)
    {
        String client = getConfigValue(context, "client_key");
        Security.insertProviderAt(new org.bouncycastle.jce.provider.BouncyCastleProvider(), 1);
        byte[] fullData = AppUtils.buildRequestPayload(context, data);
        byte[] encryptedData = null;
        SecureRandom rng = new SecureRandom();
        try
        {
            CryptoUtils cryptoUtils = new CryptoUtils();
            encryptedData = cryptoUtils.encryptAes(client, fullData, rng, "AES/CBC/NoPadding");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return encryptedData;
    }

    /**
     * Concatenates, in this order: a fresh random hex string, the client id, the client secret
     * XOR-ed with the access code, the salted payload, and a key made by XOR-ing the two stored
     * token values. CryptoUtils.concatHexToBytes turns them into one byte array, so changing the
     * order changes the payload layout.
     */
    private static byte[] buildRequestPayload(Context context, String strPayload)
    {
        String clientId = getConfigValue(context, "client_id");
        String clientSecret = getConfigValue(context, "client_secret");
        String accessCode = getConfigValue(context, "accessCode");

        clientSecret = CryptoUtils.xorHex(clientSecret, accessCode);

        strPayload = AppUtils.appendRandomSalt(strPayload);

        String accessToken = getConfigValue(context,"access_token_encrypted");
        String refreshToken = getConfigValue(context,"refresh_token_encrypted");

        String key = CryptoUtils.xorHex(accessToken, refreshToken);

        String randomLength = AppUtils.generateRandomString();
        return CryptoUtils.concatHexToBytes(randomLength, clientId, clientSecret, strPayload, key);
    }

    /**
     * Integer division floors, so every call within the same 300000 ms slot returns the same
     * value: 1,499,999 ms gives 4 and 1,500,000 ms gives 5.
     */
    private static long getTimeWindow()
    {
        // Number of five-minute intervals since the epoch
        return System.currentTimeMillis() / (1000 * 60 * 5);
    }

}
