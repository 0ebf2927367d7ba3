/*
 * Holds an image given either as a Base64 string or as a content URI, and turns it into a Bitmap
 * or a Base64 PNG string. URI images go through loadBitmap: a bounds-only decode, a power-of-two
 * sample size measured against the display, a density-scaled full decode, a thumbnail as wide as
 * the display's shorter side, and a rounded-corner mask. Base64 input is returned unchanged or
 * decoded without resizing. The object is Parcelable and writes source, type name and the encoded
 * flag in the order CREATOR reads them back.
 */
package com.lorrovia.sdk.ubform.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import android.util.Log
import android.view.WindowManager
import com.lorrovia.sdk.ubform.image.model.ImageType
import com.lorrovia.sdk.ubform.util.UbLogger
import java.io.ByteArrayOutputStream
import kotlin.math.ln
import kotlin.math.min
import kotlin.math.pow

/**
 * isEncoded defaults to whether the type is BASE64, but a parcel can restore any stored value for
 * it.
 */
open class ImageSource(private val source: String, private val type: ImageType, val isEncoded: Boolean = type == ImageType.BASE64) : Parcelable {

    fun toBase64(context: Context): String? {
        return when (type) {
            ImageType.BASE64 -> source
            // For URI sources the Base64 text comes from the resized, rounded bitmap, not from the
            // original file bytes. The result is null when loadBitmap gives null or any step
            // throws.
            ImageType.URI -> try {
                ByteArrayOutputStream().use { stream ->
                    val uri = Uri.parse(source)
                    loadBitmap(context, uri)?.run {
                        compress(Bitmap.CompressFormat.PNG, 100, stream)
                        Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
                    }
                }
            } catch (e: Exception) {
                UbLogger.INSTANCE.logError("Error encoding screenshot to base64. Type:${type.name}, Value:$source")
                null
            }
        }
    }

    fun getBitmap(context: Context): Bitmap? {
        return when (type) {
            ImageType.URI -> loadBitmap(context, Uri.parse(source))
            // No resizing happens here, and nothing catches an exception thrown by Base64.decode.
            ImageType.BASE64 -> Base64.decode(source, Base64.DEFAULT).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        }
    }

    private fun getDisplaySize(context: Context): Point = Point().apply {
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(this)
    }

    private fun loadBitmap(context: Context, uri: Uri): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // This first stream only feeds the bounds-only decode and is spent afterwards, which
            // is why a second stream is opened below for the real decode.
            context.contentResolver.openInputStream(uri).use { inputStream ->
                val displaySize = getDisplaySize(context)
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                BitmapFactory.decodeStream(inputStream, null, options)
                val sampleSize = calculateSampleSize(options, displaySize)
                val option = BitmapFactory.Options()
                option.inPreferredConfig = Bitmap.Config.ARGB_8888
                option.inSampleSize = sampleSize
                option.inScaled = true
                // With inScaled on, the decoder scales by inTargetDensity / inDensity, so the
                // image's shorter side is mapped toward the display's shorter side.
                option.inDensity = min(options.outWidth, options.outHeight)
                option.inTargetDensity = min(displaySize.x, displaySize.y)

                context.contentResolver.openInputStream(uri).use { streamBitmap ->
                    bitmap = BitmapFactory.decodeStream(streamBitmap, null, option)
                    // If decodeStream returns null, the !! throws, the catch below logs it, and
                    // the method returns null.
                    bitmap = createThumbnail(bitmap!!, min(displaySize.x, displaySize.y))
                }
            }
        } catch (e: Exception) {
            UbLogger.INSTANCE.logError("Create bitmap from URI exception " + Log.getStackTraceString(e))
        }
        return bitmap
    }

    // Power-of-two sample size that brings the larger image side down to the display height
    private fun calculateSampleSize(options: BitmapFactory.Options, size: Point): Int {
        // Example: display height 1920 and a 4000x3000 image give 1920/4000 = 0.48.
        // ln(0.48)/ln(0.5) ≈ 1.06, which rounds up to 2, so the sample size is 2^2 = 4 and the
        // long side becomes 1000.
        return if (options.outHeight > size.y || options.outWidth > size.y) {
            2.0.pow(Math.ceil(ln(size.y.toDouble() / Math.max(options.outHeight, options.outWidth).toDouble()) / ln(0.5))).toInt()
        } else {
            1
        }
    }


    private fun createThumbnail(bitmap: Bitmap, minDim: Int): Bitmap {
        // The height keeps the aspect ratio using integer division. For example, a 1000x750 bitmap
        // with minDim 1080 becomes 1080x810.
        val thumbnailBitmap = ThumbnailUtils.extractThumbnail(bitmap, minDim, bitmap.height * minDim / bitmap.width)
        return roundCorners(thumbnailBitmap)
    }

    /**
     * An opaque rounded rectangle with a 20 px radius is drawn first. SRC_IN then keeps the
     * bitmap's pixels only where that shape is, so the corners come out transparent.
     */
    private fun roundCorners(bitmap: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        val roundPx = 20f

        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = 0xFF424242.toInt()

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)

        return output
    }

    override fun describeContents(): Int = 0

    /**
     * The write order here must stay in step with the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(source)
        writeString(type.name)
        writeInt(if (isEncoded) 1 else 0)
    }

    class ScreenshotCreator : Parcelable.Creator<ImageSource> {

        override fun createFromParcel(parcel: Parcel) = ImageSource(
                parcel.readString()!!,
                ImageType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<ImageSource>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageSource> = ScreenshotCreator()
    }

}
