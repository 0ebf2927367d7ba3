package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

/**
 * Views of the PPI alert dialog: a title, a message, a primary button and a second button that is
 * hidden unless a caller shows it.
 */
public abstract class PpiAlertDialogBinding extends ViewDataBinding {
    @NonNull
    public final ButtonWithCustomFont button;
    @NonNull
    public final ButtonWithCustomFont button2nd;
    @NonNull
    public final CustomTalvenixTextView message;
    @NonNull
    public final CustomTalvenixTextView title;

    protected PpiAlertDialogBinding(Object bindingComponent, View root, int localFieldCount,
            ButtonWithCustomFont button, ButtonWithCustomFont button2nd,
            CustomTalvenixTextView message, CustomTalvenixTextView title) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.button2nd = button2nd;
        this.message = message;
        this.title = title;
    }
}
