package nl.talvenix.app.lib.data.resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implement a loading state to use instead of a data record.
 * @param <T> to wrap, typically the same data object as being returned in the result.
 */
public class Resource<T> {

    /**
     * success() sets fresh with data, empty() has neither, and stale()/staleWithError() keep old
     * data with fresh cleared.
     */
    public final boolean fresh;
    public final @Nullable T data;
    public final @Nullable Throwable error;

    public Resource(boolean fresh, T data, Throwable error) {
        this.fresh = fresh;
        this.data = data;
        this.error = error;
    }

    @NonNull
    public static <T> Resource<T> success(@NonNull T data) {
        return new Resource<>(true, data, null);
    }

    @NonNull
    public static <T> Resource<T> empty() {
        return new Resource<>(false, null, null);
    }

    public boolean isFresh() {
        return fresh;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;

        if(o == null || Resource.class != o.getClass()) {
            return false;
        }

        Resource other = (Resource) o;

        // Errors compare by message only, so two exception types with the same message are equal.
        // Errors whose getMessage() is null are equal only to errors with a null message too.
        return other.fresh == fresh
                && (data == null ? other.data == null : data.equals(other.data))
                && (error == null ? other.error == null : (other.error != null && (error.getMessage() == null ? other.error.getMessage() == null : error.getMessage().equals(other.error.getMessage()))));
    }

    @Override
    public int hashCode() {
        // Uses the error message, like equals, so equal resources hash alike. For example, empty()
        // gives 0 + 2 + 4 = 6.
        return (fresh ? 1 : 0) + (data == null ? 2 : data.hashCode()) + (error == null ? 4 : (error.getMessage() == null ? 0 : error.getMessage().hashCode()));
    }

    @Override
    public String toString() {

        StringBuilder result = new StringBuilder();

        result.append("State<");

        if(data == null && error == null) {
            // success() is the only factory that sets fresh, and it takes data, so fresh without
            // data or error is labelled Corrupted.
            result.append(fresh ? "Corrupted" : "Empty");
        } else {
            if(data != null) {
                result.append(fresh ? "Data<" : "Stale<");
                result.append(data.toString());
                result.append(">");
            }

            if(data != null && error != null) {
                result.append(", ");
            }

            if(error != null) {
                result.append("Error<");
                result.append(error.getMessage());
                result.append(">");
            }
        }

        return result.append(">").toString();
    }

    public @Nullable T getData() {
        return data;
    }

    @NonNull
    public static <T> Resource<T> stale(@NonNull Resource<T> resource) {
        // The error is dropped; use staleWithError() to keep one.
        return new Resource<>(false, resource.data, null);
    }

    @NonNull
    public static <T> Resource<T> staleWithError(@NonNull Resource<T> resource, Throwable error) {
        return new Resource<>(false, resource.data, error);
    }
}
