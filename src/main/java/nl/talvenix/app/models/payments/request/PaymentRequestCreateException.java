/*
 * Checked exception with no fields or message; only its type carries meaning.
 */
package nl.talvenix.app.models.payments.request;

public final class PaymentRequestCreateException extends Exception {
}
