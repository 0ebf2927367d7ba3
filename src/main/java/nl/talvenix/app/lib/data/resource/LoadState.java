/*
 * Models the three states of a load as immutable nested subclasses: Loading with a flag, Failure
 * with a throwable and Response with a value. Each one defines value equality, hashing and a
 * readable toString over its single field. Subclasses call super(null), which goes through the
 * public marker constructor into the private no-argument one.
 */
package nl.talvenix.app.lib.data.resource;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class LoadState<T> {
    private LoadState() {
    }

    public static final class Loading<T> extends LoadState<T>  {
        private final boolean loading;

        public final boolean isLoading() {
            return this.loading;
        }

        public Loading(boolean loading) {
            super(null);
            this.loading = loading;
        }

        public boolean equals(Object other) {
            if(this != other) {
                if(other instanceof LoadState.Loading) {
                    LoadState.Loading loadingState = (LoadState.Loading)other;
                    if(this.loading == loadingState.loading) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Matches equals: true hashes to 1 and false to 0.
         */
        public int hashCode() {
            boolean value = this.loading;
            return value?1:0;
        }

        public String toString() {
            return "Loading(loading=" + this.loading + ")";
        }
    }

    public static final class Failure<T> extends LoadState<T> {

        private final Throwable exception;

        public final Throwable getException() {
            return this.exception;
        }

        public Failure(Throwable exception) {
            super(null);
            // Throws at once on a null exception, so a constructed Failure always holds one.
            Intrinsics.checkParameterIsNotNull(exception, "exception");
            this.exception = exception;
        }

        public boolean equals(Object other) {
            if(this != other) {
                if(other instanceof LoadState.Failure) {
                    LoadState.Failure failure = (LoadState.Failure)other;
                    // areEqual is a null-safe equals. Throwable keeps identity equality, so two
                    // distinct exceptions with the same message are not equal unless their class
                    // overrides equals.
                    if(Intrinsics.areEqual(this.exception, failure.exception)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            Throwable value = this.exception;
            return value != null?value.hashCode():0;
        }

        public String toString() {
            // Labels itself Error, not Failure.
            return "Error(exception=" + this.exception + ")";
        }
    }

    public static final class Response<T> extends LoadState<T>  {
        private final T response;

        public final T getResponse() {
            return this.response;
        }

        /**
         * The value may be null; equals handles that, and hashCode gives 0 for null.
         */
        public Response(T response) {
            super(null);
            this.response = response;
        }

        public boolean equals(Object other) {
            if(this != other) {
                if(other instanceof LoadState.Response) {
                    LoadState.Response responseState = (LoadState.Response)other;
                    if(Intrinsics.areEqual(this.response, responseState.response)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            Object value = this.response;
            return value != null?value.hashCode():0;
        }

        public String toString() {
            return "Response(response=" + this.response + ")";
        }
    }

    /**
     * The marker argument is ignored; it only gives subclasses a non-private constructor that
     * reaches the private one.
     */
    public LoadState(DefaultConstructorMarker marker) {
        this();
    }
}
