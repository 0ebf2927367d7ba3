/*
 * Checked exception that carries a PaymentError, read back through getError; it sets no message or
 * cause.
 */
package nl.talvenix.app.models.payments.request;

public final class PaymentException extends Exception {
    private final PaymentError error;

    public PaymentException(PaymentError error) {
        this.error = error;
    }

    public final PaymentError getError() {
        return error;
    }
}
