/*
 * Holds the state of one feedback form, including its pages, current page index, button and title
 * texts, flags and shared header/footer metadata, and turns that state into FormResult navigation
 * snapshots. The rating reported in every snapshot is read from the first mood or star field found
 * across the pages. applyChanges pushes one metadata value down to every page and field. The class
 * is Parcelable, and the Parcel constructor must read the fields in the exact order writeToParcel
 * writes them.
 */
package com.lorrovia.sdk.ubform.sdk.form.model

import android.os.Parcel
import android.os.Parcelable
import com.lorrovia.sdk.ubform.FormCallback
import com.lorrovia.sdk.ubform.core.banner.BannerPosition
import com.lorrovia.sdk.ubform.core.result.FormResult
import com.lorrovia.sdk.ubform.field.text.FieldType
import com.lorrovia.sdk.ubform.core.page.PageType
import com.lorrovia.sdk.ubform.core.page.model.PageModel
import com.lorrovia.sdk.ubform.sdk.form.FormType
import java.lang.ref.WeakReference

internal class FormModel(val formType: FormType) : Parcelable {
    /**
     * Neither the listener nor bannerPosition is written to the parcel, so both are null on a
     * restored instance.
     */
    var listener: WeakReference<FormCallback>? = null
    var currentPage: Int = 0
    var bannerPosition: BannerPosition? = null
    var metadata: FormField = FormField()
    var formId = ""
    var formTitle = ""
    var firstPageTitle = ""
    var middleText = ""
    var lastPageText = ""
    var nextText = ""
    var endText = ""
    var cancelText = ""
    var submitted = false
    var validated = true
    var paginated = false
    var hidden = false
    var canNavigate = true
    var extras: HashMap<String, Any> = HashMap()
    var pages: List<PageModel> = ArrayList()

    // region Navigation logic

    private fun findRatingValue(): Int {
        // Scans pages in order and each page's fields in order, returning the value of the first
        // MOOD or STAR field; later rating fields are ignored.
        pages.forEach { pageModel ->
            pageModel.fields.forEach { field ->
                if (field.fieldType == FieldType.MOOD || field.fieldType == FieldType.STAR) {
                    return field.value as Int
                }
            }
        }
        // -1 means the form has no rating field, which also makes isRatingSatisfied false.
        return -1
    }

    private fun isRatingSatisfied(): Boolean {
        // A rating of 4 or 5 counts as satisfied, while 3 or the -1 "no rating" result does not.
        return findRatingValue() >= 4
    }

    private fun hasToastNext(): Boolean {
        // On the last page there is no next page to inspect. For example, with 3 pages and
        // currentPage 2, this returns false without indexing past the end.
        return if (currentPage >= pages.size - 1) {
            false
        } else {
            pages[currentPage + 1].type == PageType.TOAST.type
        }
    }

    private fun createNavigation(rating: Int, page: Int, isLast: Boolean): FormResult {
        return FormResult(rating, page, isLast)
    }

    fun isPositiveFeedback(): Boolean {
        return validated && isRatingSatisfied()
    }

    /**
     * Navigation for the first page; it counts as the last one when the page after the
     * current one is a toast, unless [skipToast] is set.
     */
    fun getLastViewedNavigation(skipToast: Boolean): FormResult {
        return createNavigation(findRatingValue(), 0, !skipToast && hasToastNext())
    }

    fun getCurrentNavigation(): FormResult {
        // With an empty page list, size - 1 is -1, so page 0 is reported as not last.
        return createNavigation(findRatingValue(), currentPage, currentPage == pages.size - 1)
    }

    fun getFinalNavigation(): FormResult {
        return createNavigation(findRatingValue(), currentPage, true)
    }

    // endregion
    fun getPageTitle(index: Int): String {
        // Index 0 always yields an empty title. Higher indexes pick a title by the page's
        // first/last flags, with the first flag checked before the last flag.
        if (index > 0) {
            val pageModel = pages.get(index)
            return when {
                pageModel.isFirstPage -> {
                    firstPageTitle
                }
                pageModel.isLastPage -> {
                    lastPageText
                }
                else -> middleText
            }
        }
        return ""
    }

    fun applyChanges(options: FormOptions?) {
        // A null options value leaves the metadata and pages untouched.
        if (options == null) {
            return
        }
        val header = options.header
        if (header != null) {
            // Header and footer are replaced independently, so an options value with only a footer
            // keeps the existing header.
            metadata = metadata.copy(header = header)
        }
        val footer = options.footer
        if (footer != null) {
            metadata = metadata.copy(footer = footer)
        }
        // Runs even when neither header nor footer changed, so every page and field ends up
        // holding the same metadata value as the form.
        pages.forEach { page ->
            page.metadata = metadata
            page.fields.forEach { field ->
                field.metadata = metadata
            }
        }
    }

    /**
     * The form type travels as its enum ordinal, so reordering FormType constants would map
     * parcels to a different type.
     */
    protected constructor(source: Parcel) : this(FormType.values()[source.readInt()]) {
        metadata = source.readParcelable<FormField>(FormOptions::class.java.getClassLoader()) ?: FormField()
        formId = source.readString() ?: ""
        formTitle = source.readString() ?: ""
        firstPageTitle = source.readString() ?: ""
        middleText = source.readString() ?: ""
        lastPageText = source.readString() ?: ""
        nextText = source.readString() ?: ""
        endText = source.readString() ?: ""
        cancelText = source.readString() ?: ""
        submitted = source.readByte().toInt() != 0
        validated = source.readByte().toInt() != 0
        paginated = source.readByte().toInt() != 0
        hidden = source.readByte().toInt() != 0
        canNavigate = source.readByte().toInt() != 0
        currentPage = source.readInt()
        // Reads back the HashMap written by writeSerializable in writeToParcel.
        extras = source.readSerializable() as HashMap<String, Any>
        pages = source.createTypedArrayList(PageModel.CREATOR) ?: ArrayList()
    }

    // region Parcelable
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here is the read order of the Parcel constructor, and both must change
        // together.
        dest.writeInt(formType.ordinal)
        dest.writeParcelable(metadata, flags)
        dest.writeString(formId)
        dest.writeString(formTitle)
        dest.writeString(firstPageTitle)
        dest.writeString(middleText)
        dest.writeString(lastPageText)
        dest.writeString(nextText)
        dest.writeString(endText)
        dest.writeString(cancelText)
        dest.writeByte((if (submitted) 1 else 0).toByte())
        dest.writeByte((if (validated) 1 else 0).toByte())
        dest.writeByte((if (paginated) 1 else 0).toByte())
        dest.writeByte((if (hidden) 1 else 0).toByte())
        dest.writeByte((if (canNavigate) 1 else 0).toByte())
        dest.writeInt(currentPage)
        dest.writeSerializable(extras)
        dest.writeTypedList(pages)
    }

    // endregion
    override fun equals(other: Any?): Boolean {
        // Identity is the form type alone, so two models of the same type are equal even when
        // their pages or texts differ.
        return this === other || other is FormModel && this.formType == other.formType
    }

    override fun hashCode(): Int {
        return formType.hashCode()
    }

    override fun toString(): String {
        return "FormModel(formType=$formType)"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FormModel> = object : Parcelable.Creator<FormModel> {
            override fun createFromParcel(source: Parcel): FormModel = FormModel(source)
            override fun newArray(size: Int): Array<FormModel?> = arrayOfNulls(size)
        }
    }
}
