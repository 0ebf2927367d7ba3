/*
 * Holds one form page and makes it Parcelable. The private Parcel constructor reads values in the
 * order writeToParcel writes them: name, type, fields, two flags as bytes, then metadata.
 */
package com.lorrovia.sdk.ubform.core.page.model

import android.os.Parcel
import android.os.Parcelable
import com.lorrovia.sdk.ubform.image.field.model.base.FieldModel
import com.lorrovia.sdk.ubform.sdk.form.model.FormField

/** One page of a form: its type (a PageType's type) and its fields. */
class PageModel(
    val name: String,
    val type: String,
    val fields: List<FieldModel>,
    val isFirstPage: Boolean,
    val isLastPage: Boolean
) : Parcelable {
    var metadata: FormField = FormField()

    /**
     * A missing string becomes empty and a missing field list an empty list.
     */
    private constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.createTypedArrayList(FieldModel.CREATOR) ?: ArrayList(),
        source.readByte().toInt() != 0,
        source.readByte().toInt() != 0
    ) {
        // metadata is not a constructor parameter, so it is read after the primary constructor;
        // null gives an empty FormField.
        metadata = source.readParcelable(FormField::class.java.classLoader) ?: FormField()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(type)
        dest.writeTypedList(fields)
        // Each flag is one byte, 1 or 0; any nonzero byte reads back as true.
        dest.writeByte((if (isFirstPage) 1 else 0).toByte())
        dest.writeByte((if (isLastPage) 1 else 0).toByte())
        dest.writeParcelable(metadata, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageModel> = object : Parcelable.Creator<PageModel> {
            override fun createFromParcel(source: Parcel): PageModel = PageModel(source)
            override fun newArray(size: Int): Array<PageModel?> = arrayOfNulls(size)
        }
    }
}
