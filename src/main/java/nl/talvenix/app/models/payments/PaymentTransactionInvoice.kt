/*
 * Holds one invoice inside a payment entry and makes it Parcelable. writeToParcel writes six
 * values and the Parcel constructor reads them back in the same order. PaymentTransaction relies
 * on this when it embeds invoices in its own parcel.
 */
package nl.talvenix.app.models.payments

import android.os.Parcel
import android.os.Parcelable

data class PaymentTransactionInvoice(
    val invoiceDate: String,
    val outstandingAmount: Double,
    val premiumAmount: Double,
    val statusCode: Int,
    val statusDescription: String,
    val statusName: String,
) : Parcelable {
    /**
     * Mirrors writeToParcel value by value. Reading in another order would shift the doubles and
     * strings and corrupt every later field, including those of the enclosing transaction.
     */
    constructor(parcel: Parcel) : this(
        invoiceDate = parcel.readString()!!,
        outstandingAmount = parcel.readDouble(),
        premiumAmount = parcel.readDouble(),
        statusCode = parcel.readInt(),
        statusDescription = parcel.readString()!!,
        statusName = parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(invoiceDate)
        parcel.writeDouble(outstandingAmount)
        parcel.writeDouble(premiumAmount)
        parcel.writeInt(statusCode)
        parcel.writeString(statusDescription)
        parcel.writeString(statusName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentTransactionInvoice> {
        override fun createFromParcel(parcel: Parcel): PaymentTransactionInvoice =
            nl.talvenix.app.models.payments.PaymentTransactionInvoice(parcel)

        override fun newArray(size: Int): Array<PaymentTransactionInvoice?> = arrayOfNulls(size)
    }
}
