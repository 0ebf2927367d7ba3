/*
 * Declares a no-argument value source, plus a wrapper that runs its delegate once and returns the
 * cached result on every later call.
 */
package nl.talvenix.app.ui.utils.callbacks;

public interface Supplier<R> {

    R call();

    public static class MemoizedSupplier<R> implements Supplier<R> {

        private final Supplier<R> delegate;
        /**
         * Kept separate from value so that a null result is also cached and the delegate is not
         * called again.
         */
        private boolean computed = false;
        private R value;

        public MemoizedSupplier(Supplier<R> delegate) {
            this.delegate = delegate;
        }

        @Override
        public R call() {
            if (!this.computed) {
                value = this.delegate.call();
                this.computed = true;
            }
            return value;
        }
    }
}
