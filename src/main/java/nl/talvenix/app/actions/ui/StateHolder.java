/*
 * Listeners run after every setValue, even when the new value equals the old one. They take no
 * argument and read the value back through getValue.
 */
package nl.talvenix.app.actions.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one value and tells its listeners on every change.
 */
public class StateHolder<T> {

    private T value;
    private final List<Runnable> listeners = new ArrayList<>();

    public StateHolder(T initial) {
        value = initial;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
        // A copy is iterated so that a listener may add or remove listeners while the others are
        // being notified. Such changes take effect from the next setValue.
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }
}
