/*
 * Single-method callback that takes no argument and returns nothing, run for its side effect.
 */
package nl.talvenix.app.ui.utils.callbacks;

public interface VoidCallback {

    void call();
}
