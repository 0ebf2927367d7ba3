/*
 * Gets the application's AppComponent from an activity through
 * MijnTalvenixApplication.fromActivity. Kotlin Intrinsics checks throw when the activity, the
 * resolved application or its component is null. The method therefore never returns null.
 */
package nl.talvenix.app.extensions;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.di.app.AppComponent;

public final class ActivityExtensionsKt {
    public static final AppComponent getAppComponent(Activity $this$getAppComponent) {
        Intrinsics.checkParameterIsNotNull($this$getAppComponent, "$this$getAppComponent");
        MijnTalvenixApplication application = MijnTalvenixApplication.fromActivity($this$getAppComponent);
        Intrinsics.checkExpressionValueIsNotNull(application, "MijnTalvenixApplication.get(this)");
        AppComponent component = application.getAppComponent();
        Intrinsics.checkExpressionValueIsNotNull(component, "MijnTalvenixApplication.get(this).appComponent");
        return component;
    }
}
