/*
 * Holds one form field's definition and its current answer, and writes both to a Parcel and back.
 * The creator reads the values in exactly the order writeToParcel writes them. It rebuilds a
 * ScreenshotField for the screenshot type, so the subclass survives the round trip. A new property
 * has to be added at the same position on both sides.
 */
package com.lorrovia.sdk.ubform.image.field.model.base

import android.os.Parcel
import android.os.Parcelable
import com.lorrovia.sdk.ubform.field.text.FieldType
import com.lorrovia.sdk.ubform.image.field.model.ScreenshotField
import com.lorrovia.sdk.ubform.sdk.form.model.FormField

/**
 * One field of a form page and the value the user gave it. Rating fields (star, mood) hold an Int,
 * -1 while unrated; text fields a String; the screenshot field an ImageSource.
 */
open class FieldModel(
    val fieldType: FieldType,
    val id: String,
    val title: String,
    val hint: String,
    val required: Boolean
) : Parcelable {
    var value: Any? = if (fieldType == FieldType.STAR || fieldType == FieldType.MOOD) -1 else null
    var metadata: FormField = FormField()

    /**
     * Null, the unrated -1 and an empty string all count as no answer.
     */
    fun hasValue(): Boolean = value != null && value != -1 && value != ""

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fieldType.name)
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(hint)
        dest.writeByte((if (required) 1 else 0).toByte())
        dest.writeValue(value)
        dest.writeParcelable(metadata, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FieldModel> = object : Parcelable.Creator<FieldModel> {
            override fun createFromParcel(source: Parcel): FieldModel {
                // A missing or unknown type name throws here rather than falling back to a default
                // type.
                val type = FieldType.valueOf(source.readString()!!)
                val id = source.readString() ?: ""
                val title = source.readString() ?: ""
                val hint = source.readString() ?: ""
                val required = source.readByte().toInt() != 0
                // The screenshot branch drops the stored hint, because ScreenshotField always
                // passes an empty one.
                val field = if (type == FieldType.SCREENSHOT) ScreenshotField(id, title, required)
                else FieldModel(type, id, title, hint, required)
                field.value = source.readValue(FieldModel::class.java.classLoader)
                field.metadata = source.readParcelable(FormField::class.java.classLoader) ?: FormField()
                return field
            }

            override fun newArray(size: Int): Array<FieldModel?> = arrayOfNulls(size)
        }
    }
}
