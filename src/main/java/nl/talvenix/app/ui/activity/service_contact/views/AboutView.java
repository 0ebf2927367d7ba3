/*
 * Shows the about text. Every constructor ends in the three-argument one, which inflates
 * about_view into this frame, binds the text field and then fills it. The text is the
 * about_description resource formatted with the installed version name and parsed as HTML.
 */
package nl.talvenix.app.ui.activity.service_contact.views;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.utils.HtmlUtils;

public class AboutView extends FrameLayout {

    CustomTalvenixTextView text;

    boolean isTablet;

    public AboutView(@NonNull Context context) {
        this(context, null, 0);
    }

    private String getVersionName(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            // Fallback for when the package manager cannot find this app's own package, so
            // formatting still gets a value.
            return "1.0.0";
        }
    }

    private void setText(Context context) {
        String textString = context.getString(R.string.about_description, getVersionName(context));
        Spanned spannedText = HtmlUtils.fromHtml(textString);

        text.setText(spannedText);
    }

    public AboutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AboutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.about_view, this);
        // Must come before setText, because the text field stays null until binding assigns it.
        ButterKnife.bind(this);
        setText(context);
    }
}
