/*
 * Single-method callback that maps an input of type T to a result of type R.
 */
package nl.talvenix.app.ui.utils.callbacks;

public interface Transformer<T, R> {

    R apply(T t);
}
