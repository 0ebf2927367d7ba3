/*
 * Holds the five views of a button layout (an action button, left and right icons, a title and a
 * subtitle) as public final fields for subclasses to fill. The constructor forwards the binding
 * component, root and observable-field count to ViewDataBinding and then stores each view as
 * given; the class declares no variables or rebind logic.
 */
package nl.talvenix.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonImageBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final nl.talvenix.app.core.ui.view.ButtonWithCustomFont actionButton;
    @NonNull
    public final android.widget.ImageView leftIcon;
    @NonNull
    public final android.widget.ImageView rightIcon;
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView titleText;
    @NonNull
    public final nl.talvenix.app.core.ui.view.CustomTalvenixTextView subtitleText;

    protected ButtonImageBaseBinding(Object bindingComponent, View root, int localFieldCount
        , nl.talvenix.app.core.ui.view.ButtonWithCustomFont actionButton
        , android.widget.ImageView leftIcon
        , android.widget.ImageView rightIcon
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView titleText
        , nl.talvenix.app.core.ui.view.CustomTalvenixTextView subtitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
