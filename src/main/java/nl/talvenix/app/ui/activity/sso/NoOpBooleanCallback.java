/*
 * Kotlin one-argument function that casts its argument to Boolean, ignores it and returns Unit.
 * One shared INSTANCE is used everywhere.
 */
package nl.talvenix.app.ui.activity.sso;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpBooleanCallback extends Lambda implements Function1 {
    public static final NoOpBooleanCallback INSTANCE = new NoOpBooleanCallback();

    NoOpBooleanCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        this.onResult((Boolean)o);
        return Unit.INSTANCE;
    }

    public final void onResult(boolean granted) {
    }
}
