/*
 * Static helpers shared by the mortgage screens. They fade views in and out, reformat ISO dates to
 * Dutch long dates, and join life insurances or plain strings into newline-separated text. They
 * also format euro amounts with dot-grouped thousands and a smaller, raised two-digit decimal
 * part, check and request the CALL_PHONE permission, and count the declarations held by
 * DeclarationSubmitter.
 */
package nl.talvenix.app.ui.activity.mortgage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.models.mortgage.wrapper.LifeInsurancesItemWrapper;
import nl.talvenix.app.submission.DeclarationSubmitter;
import nl.talvenix.app.ui.utils.AnimatorCallbacks;
import nl.talvenix.app.ui.utils.callbacks.VoidCallback;

public final class MortgageViewUtils {
    /**
     * The start callback makes the view visible and runs additionalCallback, so both happen when
     * the fade begins, not when it ends. Any running animation on the view is cancelled before the
     * new listener and target are set.
     */
    public static void fadeInWithCallback(View view, @Nullable VoidCallback additionalCallback) {
        ViewPropertyAnimator animator = view.animate();
        AnimatorCallbacks callbacks = new AnimatorCallbacks();
        callbacks.setOnStartListener(a -> {
            view.setVisibility(View.VISIBLE);
            if (additionalCallback != null) {
                additionalCallback.call();
            }
        });

        animator.cancel();
        animator.setListener(callbacks).alpha(1.0f);
    }

    public static void fadeIn(View view) {
        fadeInWithCallback(view, null);
    }

    /**
     * Reparses a yyyy-MM-dd string as day, full Dutch month name and year. Null gives an empty
     * string.
     */
    public static String formatDate(String date) {
        if (date != null) {
            SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd");
            Locale nl = new Locale("nl", "NL");
            SimpleDateFormat toFormat = new SimpleDateFormat("dd MMMM yyyy", nl);
            try {
                date = toFormat.format(fromFormat.parse(date));
            } catch (ParseException e) {
                // Unparseable dates are returned unchanged
            }
            return date;
        } else {
            return "";
        }
    }

    /**
     * Writes one line per item: the description and a space, then the number, skipping either part
     * when it is empty. The StringBuilder itself is returned as the CharSequence.
     */
    public static CharSequence formatLifeInsurances(List<LifeInsurancesItemWrapper> insurances) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < insurances.size(); ++i) {
            LifeInsurancesItemWrapper item = insurances.get(i);
            boolean isFirst = i == 0;
            if (!isFirst) {
                builder.append("\n");
            }

            if (!TextUtils.isEmpty(item.getDescription())) {
                builder.append(item.getDescription());
                builder.append(" ");
            }

            if (!TextUtils.isEmpty(item.getNumber())) {
                builder.append(item.getNumber());
            }
        }

        return builder;
    }

    /**
     * Starts a separate fade-out for each view; each ends GONE on its own.
     */
    public static void fadeOutAll(View... views) {
        for (View v : views) {
            fadeOut(v);
        }
    }

    /**
     * The view becomes GONE only when the fade ends, so it keeps its space while fading.
     */
    public static void fadeOut(View view) {
        ViewPropertyAnimator animator = view.animate();
        AnimatorCallbacks callbacks = new AnimatorCallbacks();
        callbacks.setOnEndListener(a -> view.setVisibility(View.GONE));
        animator.cancel();
        animator.setListener(callbacks).alpha(0.0f);
    }

    public static boolean hasCallPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestCallPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, requestCode);
    }

    /**
     * Joins the items with newlines and no trailing newline; an empty list gives empty text.
     */
    public static CharSequence joinLines(List<String> items) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); ++i) {
            boolean isFirst = i == 0;
            if (! isFirst) {
                builder.append("\n");
            }
            builder.append(items.get(i));
        }
        return builder;
    }

    /**
     * Null is treated as "0.00". The value is split on the dot and the integer part is grouped,
     * then formatted into the euro_amount string, and the decimal part is appended. A value
     * without a dot gets "00". Example: "1234.56" gives euro_amount formatted with "1.234",
     * followed by "56".
     */
    public static SpannableString formatEuroAmount(Context context, String value) {
        if (value == null) {
            value = "0.00";
        }
        String[] parts = value.split("\\.");
        String decimal = parts.length == 1 ? "00" : parts[1];
        String amount = String.format(context.getResources().getString(R.string.euro_amount), groupThousands(parts[0]));
        amount += decimal;
        SpannableString wrapped = new SpannableString(amount);
        // Both spans cover exactly the last two characters, which are the decimal digits when the
        // decimal part has two digits.
        wrapped.setSpan(new RelativeSizeSpan(0.85f), amount.length() - 2, amount.length(), 0);
        wrapped.setSpan(new AppUtils.BaselineShiftSpan(0.2d), amount.length() - 2, amount.length(), 0);
        return wrapped;
    }

    // Inserts a dot between every group of three digits, keeping a leading minus sign
    private static String groupThousands(String str) {
        String result = str;

        if (result.charAt(0) != '-') {
            // Walks from the right in steps of three so each inserted dot leaves the earlier
            // indexes unchanged. Example: "1234567" gets a dot at 4, giving "1234.567", then at 1,
            // giving "1.234.567". Stopping at i >= 1 prevents a leading dot, so "123456" becomes
            // "123.456".
            for (int i = result.length() - 3; i >= 1; i = i - 3) {
                result = result.substring(0, i) + "." + result.substring(i, result.length());
            }
        } else {
            // The sign is removed before grouping and added back afterwards, so "-123" stays
            // "-123" rather than becoming "-.123".
            String subResult = result.substring(1, result.length());

            for (int i = subResult.length() - 3; i >= 1; i = i - 3) {
                subResult = subResult.substring(0, i) + "." + subResult.substring(i, subResult.length());
            }

            result = "-" + subResult;
        }

        return result;
    }

    /**
     * Number of declarations DeclarationSubmitter currently holds.
     */
    public static int getDeclarationCount(Context context) {
        return DeclarationSubmitter.getInstance().getDeclarations().size();
    }
}
