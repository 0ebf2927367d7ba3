/*
 * Supplies the two hooks LorroviaActivity asks for: a map of custom variables and the screenshot
 * that the application holds.
 */
package nl.talvenix.app.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.lorrovia.LorroviaActivity;

public final class FeedbackActivity extends LorroviaActivity {

    @SuppressLint("CheckResult")
    @Override
    public void collectCustomVariables(Function1<? super HashMap<String, Object>, Unit> customVariables) {
        // The callback receives a fresh empty map, so no custom variables are added.
        customVariables.invoke(new HashMap<>());
    }

    @Override
    public Bitmap captureScreenshot() {
        MijnTalvenixApplication application = MijnTalvenixApplication.fromActivity(this);
        return application.getScreenshot();
    }
}
