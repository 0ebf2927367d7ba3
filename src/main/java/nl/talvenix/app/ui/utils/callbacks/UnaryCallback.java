/*
 * Single-method callback that consumes one value of type T and returns nothing.
 */
package nl.talvenix.app.ui.utils.callbacks;

public interface UnaryCallback<T> {

    void accept(T t);
}
