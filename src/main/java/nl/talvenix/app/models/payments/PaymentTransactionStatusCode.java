/*
 * Maps each payment transaction status to a numeric code and to the drawable and color resources
 * used to show it; the codes are not consecutive (1, 2, 3, 9).
 */
package nl.talvenix.app.models.payments;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import nl.talvenix.app.my_transactions.R;

public enum PaymentTransactionStatusCode {
    PAID(1, R.drawable.ic_check_circle_2, R.color.green),
    OPEN(2, R.drawable.ic_attention_2, R.color.red),
    PENDING(3, R.drawable.ic_attention_1, R.color.yellow),
    /**
     * IN_PROCESS shares yellow with PENDING and differs only by icon; its code is 9, not 4.
     */
    IN_PROCESS(9, R.drawable.ic_clock, R.color.yellow);

    /**
     * The enum declares no reverse lookup from a code back to a constant.
     */
    private final int value;

    @DrawableRes
    private final int drawableRes;

    @ColorRes
    private final int colorRes;

    PaymentTransactionStatusCode(int value, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        this.value = value;
        this.drawableRes = drawableRes;
        this.colorRes = colorRes;
    }

    @DrawableRes
    public final int getDrawableRes() {
        return drawableRes;
    }

    @ColorRes
    public final int getColorRes() {
        return colorRes;
    }

    public final int getValue() {
        return value;
    }
}
