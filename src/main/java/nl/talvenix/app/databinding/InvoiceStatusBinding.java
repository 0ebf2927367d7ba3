/*
 * Declares the shared binding for an invoice status layout, exposing the date, premium amount,
 * status name, status description and status icon views. InvoiceStatusItemBinding and
 * InvoiceStatusRowBinding both extend it, so code that fills these fields works with either one.
 */
package nl.talvenix.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public abstract class InvoiceStatusBinding extends ViewDataBinding {
    @NonNull
    public final CustomTalvenixTextView invoiceDate;
    @NonNull
    public final CustomTalvenixTextView premiumAmount;
    @NonNull
    public final CustomTalvenixTextView statusDescription;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final CustomTalvenixTextView statusName;
    /**
     * Each view is assigned to the field of the same name; the divider is accepted but not stored.
     */
    protected InvoiceStatusBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider, CustomTalvenixTextView invoiceDate, CustomTalvenixTextView premiumAmount,
        CustomTalvenixTextView statusDescription, ImageView statusIcon,
        CustomTalvenixTextView statusName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.invoiceDate = invoiceDate;
        this.premiumAmount = premiumAmount;
        this.statusDescription = statusDescription;
        this.statusIcon = statusIcon;
        this.statusName = statusName;
    }
}
