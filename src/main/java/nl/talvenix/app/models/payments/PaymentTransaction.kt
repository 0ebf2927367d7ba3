/*
 * Carries one payment entry and its invoices across Android parcels. writeToParcel flattens it,
 * and CREATOR rebuilds it through the Parcel constructor. Both sides must handle the fields in the
 * same order, invoices included, so any field change has to be made in both places.
 */
package nl.talvenix.app.models.payments

import android.os.Parcel
import android.os.Parcelable

data class PaymentTransaction(
    val conditionalSource: Boolean,
    val debtorId: String,
    val invoices: List<PaymentTransactionInvoice>,
    val multiplePaymentMethods: Boolean,
    val outstandingAmount: Double,
    val policyNumber: String,
    val productName: String,
    val showPaymentButton: Boolean
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; a null string in the parcel
     * makes the !! assertions throw.
     */
    constructor(parcel: Parcel) : this(
        conditionalSource = parcel.readInt() != 0,
        debtorId = parcel.readString()!!,
        invoices = mutableListOf<PaymentTransactionInvoice>().apply {
            // Uses the count written before the invoices. With a count of 2 it reads two invoices,
            // and each consumes its own six values.
            repeat(parcel.readInt()) {
                add(PaymentTransactionInvoice.createFromParcel(parcel))
            }
        },
        multiplePaymentMethods = parcel.readInt() != 0,
        outstandingAmount = parcel.readDouble(),
        policyNumber = parcel.readString()!!,
        productName = parcel.readString()!!,
        showPaymentButton = parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans travel as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (conditionalSource) 1 else 0)
        parcel.writeString(debtorId)
        parcel.writeInt(invoices.count())
        invoices.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(if (multiplePaymentMethods) 1 else 0)
        parcel.writeDouble(outstandingAmount)
        parcel.writeString(policyNumber)
        parcel.writeString(productName)
        parcel.writeInt(if (showPaymentButton) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentTransaction> {
        override fun createFromParcel(parcel: Parcel): PaymentTransaction = nl.talvenix.app.models.payments.PaymentTransaction(parcel)
        override fun newArray(size: Int): Array<PaymentTransaction?> = arrayOfNulls(size)
    }
}
