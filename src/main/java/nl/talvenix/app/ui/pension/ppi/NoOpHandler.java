/*
 * Shared do-nothing callback that ends the partner status chain, so a status that is neither
 * DETERMINED nor FREE_CHOICE leaves the view state as it is.
 */
package nl.talvenix.app.ui.pension.ppi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpHandler extends Lambda implements Function0 {
    public static final NoOpHandler INSTANCE = new NoOpHandler();

    public final void perform() {
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    NoOpHandler() {
        super(0);
    }
}
