/*
 * Fills one invoice row with the status description, the premium amount formatted as euros and the
 * invoice date. The date goes through transformDate with a Dutch-locale "yyyy-MM-dd" formatter.
 * The status code is compared against four PaymentTransactionStatusCode entries to pick the icon
 * and the color of the status name. Because RecyclerView reuses holders, bind sets every view it
 * touches on each call: it shows the icon again before a possible hide, and it restores the name
 * color captured at construction for unmatched codes.
 */
package nl.talvenix.app.ui.activity.payment_transactions.invoice;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;

import kotlin.jvm.internal.Intrinsics;

import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.actions.ui.DateFormatKt;
import nl.talvenix.app.databinding.InvoiceStatusBinding;
import nl.talvenix.app.models.payments.PaymentTransactionInvoice;
import nl.talvenix.app.models.payments.PaymentTransactionStatusCode;

/**
 * ViewHolder for a payment transaction invoice row.
 */
public final class InvoiceViewHolder  extends RecyclerView.ViewHolder{

    private final InvoiceStatusBinding binding;
    /**
     * These colors are captured from the freshly inflated layout before any bind changes them, so
     * unmatched codes get back the layout's original colors.
     */
    private final ColorStateList defaultStatusNameColors;

    public InvoiceViewHolder(InvoiceStatusBinding listItemBinding) {
        super(listItemBinding.getRoot());

        Intrinsics.checkParameterIsNotNull(listItemBinding, "listItemBinding");
        this.binding = listItemBinding;
        this.defaultStatusNameColors = listItemBinding.statusName.getTextColors();
    }

    public final void bind(PaymentTransactionInvoice item) {
        Intrinsics.checkParameterIsNotNull(item, "item");

        View root = this.binding.getRoot();
        Intrinsics.checkExpressionValueIsNotNull(root, "listItemBinding.root");
        Context ctx = root.getContext();

        TextView statusDescription = this.binding.statusDescription;
        Intrinsics.checkExpressionValueIsNotNull(statusDescription, "listItemBinding.statusDescription");
        statusDescription.setText(item.getStatusDescription());

        TextView premiumAmount = this.binding.premiumAmount;
        Intrinsics.checkExpressionValueIsNotNull(premiumAmount, "listItemBinding.premiumAmount");
        // String.valueOf turns the amount into its default text form, which is what
        // formatEuroAmount receives.
        premiumAmount.setText(AppUtils.formatEuroAmount(ctx, String.valueOf(item.getPremiumAmount())));

        TextView invoiceDate = this.binding.invoiceDate;
        Intrinsics.checkExpressionValueIsNotNull(invoiceDate, "listItemBinding.invoiceDate");

        // A new formatter is built on each bind, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between rows.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", DateFormatKt.getDutchLocale());
        invoiceDate.setText(DateFormatKt.transformDate(formatter, item.getInvoiceDate()));

        ImageView statusIcon = this.binding.statusIcon;
        // Recycled rows may have had the icon hidden before
        statusIcon.setVisibility(View.VISIBLE);

        // The first entry whose getValue equals the code wins; for example, a code equal to OPEN's
        // value gets OPEN's drawable.
        if (item.getStatusCode() == PaymentTransactionStatusCode.PAID.getValue()) {
            statusIcon.setImageResource(PaymentTransactionStatusCode.PAID.getDrawableRes());
        } else if (item.getStatusCode() == PaymentTransactionStatusCode.OPEN.getValue()) {
            statusIcon.setImageResource(PaymentTransactionStatusCode.OPEN.getDrawableRes());
        } else if (item.getStatusCode() == PaymentTransactionStatusCode.PENDING.getValue()) {
            statusIcon.setImageResource(PaymentTransactionStatusCode.PENDING.getDrawableRes());
        } else if (item.getStatusCode() == PaymentTransactionStatusCode.IN_PROCESS.getValue()) {
            statusIcon.setImageResource(PaymentTransactionStatusCode.IN_PROCESS.getDrawableRes());
        } else {
            // Unknown status codes get no icon
            ImageView invoiceImage = this.binding.statusIcon;
            Intrinsics.checkExpressionValueIsNotNull(invoiceImage, "listItemBinding.statusIcon");
            invoiceImage.setVisibility(View.GONE);
        }

        TextView statusName = this.binding.statusName;
        statusName.setText(item.getStatusName());

        // The same four checks as for the icon, so an unmatched code gets both no icon and the
        // default color.
        if (item.getStatusCode() == PaymentTransactionStatusCode.PAID.getValue()) {
            statusName.setTextColor(ContextCompat.getColor(ctx, PaymentTransactionStatusCode.PAID.getColorRes()));
        } else if (item.getStatusCode() == PaymentTransactionStatusCode.OPEN.getValue()) {
            statusName.setTextColor(ContextCompat.getColor(ctx, PaymentTransactionStatusCode.OPEN.getColorRes()));
        } else if (item.getStatusCode() == PaymentTransactionStatusCode.PENDING.getValue()) {
            statusName.setTextColor(ContextCompat.getColor(ctx, PaymentTransactionStatusCode.PENDING.getColorRes()));
        } else if (item.getStatusCode() == PaymentTransactionStatusCode.IN_PROCESS.getValue()) {
            statusName.setTextColor(ContextCompat.getColor(ctx, PaymentTransactionStatusCode.IN_PROCESS.getColorRes()));
        } else {
            // Without this reset, a recycled row that last showed, say, PAID would keep that color
            // for an unmatched status.
            statusName.setTextColor(defaultStatusNameColors);
        }
    }
}
