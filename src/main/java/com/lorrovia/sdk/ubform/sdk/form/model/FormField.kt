package com.lorrovia.sdk.ubform.sdk.form.model

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import androidx.core.content.ContextCompat

/** The colours of a form. */
data class ThemeColors(
    val accent: Int = Color.parseColor("#00A3E0"),
    val text: Int = Color.parseColor("#222222"),
    val hint: Int = Color.parseColor("#8A8A8A"),
    val primaryColor: Int = Color.parseColor("#003B5C"),
    val secondaryColor: Int = Color.WHITE,
    val background: Int = Color.WHITE
)

/** The text size (sp) and font family of a form. */
data class ThemeFonts(val textSize: Float = 16f, val family: String = "sans-serif")

/** The look of a form, shared by its pages and fields, with an optional header and footer text. */
data class FormField(
    val colors: ThemeColors = ThemeColors(),
    val fonts: ThemeFonts = ThemeFonts(),
    val header: String? = null,
    val footer: String? = null,
    val ratingDrawableRes: Int = 0
) : Parcelable {

    val typeface: Typeface get() = Typeface.create(fonts.family, Typeface.NORMAL)

    /** The drawable for the rating stars, or null to keep the tinted default stars. */
    fun getRatingDrawable(context: Context): Drawable? =
        if (ratingDrawableRes == 0) null else ContextCompat.getDrawable(context, ratingDrawableRes)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeIntArray(intArrayOf(colors.accent, colors.text, colors.hint, colors.primaryColor, colors.secondaryColor, colors.background))
        dest.writeFloat(fonts.textSize)
        dest.writeString(fonts.family)
        dest.writeString(header)
        dest.writeString(footer)
        dest.writeInt(ratingDrawableRes)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FormField> = object : Parcelable.Creator<FormField> {
            override fun createFromParcel(source: Parcel): FormField {
                val colors = source.createIntArray()!!
                return FormField(
                    ThemeColors(colors[0], colors[1], colors[2], colors[3], colors[4], colors[5]),
                    ThemeFonts(source.readFloat(), source.readString() ?: "sans-serif"),
                    source.readString(), source.readString(), source.readInt()
                )
            }

            override fun newArray(size: Int): Array<FormField?> = arrayOfNulls(size)
        }
    }
}

/** What the app may change on a form it loads: a header and a footer text. */
class FormOptions(val header: String? = null, val footer: String? = null)
