/*
 * After every text change, the first five characters go to the activity's digit setters and the
 * matching boxes are marked active, with the rest reset. Reaching exactly five characters calls
 * submitPin with the whole text. Only afterTextChanged does any work.
 */
package nl.talvenix.app.core.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.activity.login.pin.PinLoginActivity;

/** Fills the five PIN boxes from the hidden field and submits the PIN once five digits are in. */
public class PinInputWatcher implements TextWatcher {

    private final PinLoginActivity activity;

    public PinInputWatcher(PinLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // All five slots are rewritten on each change, so a deleted character clears its slot.
        String pin = s.toString();
        activity.setPin1(digit(pin, 0));
        activity.setPin2(digit(pin, 1));
        activity.setPin3(digit(pin, 2));
        activity.setPin4(digit(pin, 3));
        activity.setPin5(digit(pin, 4));
        activity.pinBox1.setImageResource(box(pin, 0));
        activity.pinBox2.setImageResource(box(pin, 1));
        activity.pinBox3.setImageResource(box(pin, 2));
        activity.pinBox4.setImageResource(box(pin, 3));
        activity.pinBox5.setImageResource(box(pin, 4));
        // Only a length of exactly five submits. A sixth character fills no slot and does not
        // submit again.
        if (pin.length() == 5) {
            activity.submitPin(pin);
        }
    }

    private static String digit(String pin, int index) {
        // Example: for pin "12", index 3 gives an empty string.
        return pin.length() > index ? String.valueOf(pin.charAt(index)) : "";
    }

    private static int box(String pin, int index) {
        // For "12", boxes 1 and 2 are active and boxes 3 to 5 inactive.
        return pin.length() > index ? R.drawable.pin_input_active : R.drawable.pin_input_inactive;
    }
}
