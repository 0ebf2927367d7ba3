/*
 * Supplies the minimum supported app build as a single Long value.
 */
package nl.talvenix.app.submission;

import io.reactivex.Single;

public interface MinVersionSource {
    Single<Long> getMinVersion();
}
