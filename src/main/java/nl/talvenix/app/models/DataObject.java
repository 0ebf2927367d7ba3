/*
 * Base class for entries in Data that keeps a list of Runnable observers, run in registration
 * order by notifyObservers. The list is transient, and swap makes a replacement share its
 * predecessor's list instance, so a registration on either object reaches both.
 */
package nl.talvenix.app.models;

import java.util.ArrayList;
import java.util.List;

public abstract class DataObject {

    private transient List<Runnable> observers;

    public DataObject() {
        observers = new ArrayList<>();
    }

    private void setObservers(final List<Runnable> objects) {
        this.observers = objects;
    }

    protected final Data getData() {
        return Data.INSTANCE;
    }

    public abstract String getId();

    protected List<Runnable> getObservers() {
        return observers;
    }

    public void notifyObservers() {
        for (Runnable observer : getObservers()) {
            observer.run();
        }
    }


    public void registerObserver(final Runnable object) {
        // Null and already registered Runnables, compared with equals, are ignored.
        if (object != null && !observers.contains(object)) {
            observers.add(object);
        }
    }

    protected void swap(final DataObject existingObject) {
        setObservers(existingObject.getObservers());
    }

    public void unregisterObserver(final Runnable object) {
        observers.remove(object);
    }
}
