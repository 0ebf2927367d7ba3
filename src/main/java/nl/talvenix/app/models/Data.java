/*
 * Holds one shared registry of DataObject instances keyed by their getId, seeded with a
 * ProductOverview, a Mortgage and a Quote. Replacing an entry through put moves the old entry's
 * observers onto the new object before notifying them, so code that registered on the earlier
 * instance keeps receiving updates.
 */
package nl.talvenix.app.models;

import java.util.HashMap;
import java.util.Map;

import nl.talvenix.app.models.mortgage.details.Mortgage;
import nl.talvenix.app.models.mortgage.quotes.Quote;
import nl.talvenix.app.models.overview.ProductOverview;

public class Data {

    public static final Data INSTANCE = new Data();
    private final Map<String, DataObject> data = new HashMap<>();

    private Data() {
        putDefaults();
    }

    private void putDefaults() {
        put(new ProductOverview());
        put(new Mortgage());
        put(new Quote());
    }

    /**
     * Observers are not carried over here: after data.clear the defaults find no existing entry to
     * swap with, so they start with empty observer lists.
     */
    public void clear() {
        data.clear();
        putDefaults();
    }

    /**
     * The type argument is ignored and only fixes the generic return type.
     */
    @Deprecated
    public <T extends DataObject> T get(final String key, final Class<T> type) {
        return get(key);
    }


    public void put(final DataObject object) {
        final String id = object.getId();
        DataObject existingObject = data.get(id);
        if (existingObject != null) {
            object.swap(existingObject);
        }
        data.put(id, object);
        object.notifyObservers();
    }

    public void remove(final String key) {
        DataObject object = data.get(key);
        if (object != null) {
            data.remove(key);
            object.notifyObservers();
        }
    }

    @Deprecated
    public <T extends DataObject> T get(final String key) {
        return (T) data.get(key);
    }
}
