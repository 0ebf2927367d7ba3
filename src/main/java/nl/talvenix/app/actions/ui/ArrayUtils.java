/*
 * Loop helpers over arrays and lists that apply a callback or a transformer to each item in order.
 * The array forms go through the same loop as their list counterparts.
 */
package nl.talvenix.app.actions.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.talvenix.app.ui.utils.callbacks.Transformer;
import nl.talvenix.app.ui.utils.callbacks.UnaryCallback;

/**
 * Small helpers over arrays and lists.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * A null array throws a NullPointerException in the loop.
     */
    public static <T> void forEach(T[] array, UnaryCallback<T> callback) {
        for (T item : array) {
            callback.accept(item);
        }
    }

    public static <T, R> List<R> map(T[] array, Transformer<T, R> transformer) {
        return map(Arrays.asList(array), transformer);
    }

    /** A null list gives an empty list. */
    public static <T, R> List<R> map(List<T> list, Transformer<T, R> transformer) {
        List<R> result = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                result.add(transformer.apply(item));
            }
        }
        return result;
    }
}
