/*
 * Helpers to rotate or mirror a bitmap so its pixels match its EXIF orientation tag, read from a
 * file path or a stream, and to write a bitmap or raw bytes to a file. The orientation overloads
 * share one private method that turns the tag into a Matrix. The save methods pass any checked
 * exception on unchanged through a generic rethrow, so callers get IO errors without a throws
 * clause.
 */
package com.lorrovia.sdk.ubform.flow.ext;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtilsKt {

    /**
     * Fixes the rotation of a input bitmap according to it's exif data
     */
    public static final Bitmap fixOrientation(Bitmap bitmap, String path) throws IOException {
        // Returns a new bitmap copied through the orientation matrix with filtering on; when the
        // tag needs no change, the matrix is the identity.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), getOrientationMatrix(new ExifInterface(path)), true);
    }

    /***
     * Fixes the rotation of a input bitmap according to it's exif data
     */
    public static final Bitmap fixOrientation(Bitmap bitmap, InputStream inputStream) throws IOException {
        // Same as the path overload, but the EXIF data is parsed from the stream, so the stream
        // must be positioned at the start of the image data.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), getOrientationMatrix(new ExifInterface(inputStream)), true);
    }


    /**
     * Maps the EXIF orientation tag to a Matrix; 0 is the default when the tag is missing, and it
     * falls through the switch along with 1 and any unknown value, leaving the identity matrix.
     */
    private static final Matrix getOrientationMatrix(ExifInterface exifInterface) {
        int orientation = exifInterface.getAttributeInt("Orientation", 0);
        Matrix matrix = new Matrix();
        switch (orientation) {
            case 2:
                // Case 2 mirrors the x axis only.
                matrix.setScale(-1.0F, 1.0F);
                break;
            case 3:
                matrix.setRotate(180);
                break;
            case 4:
                matrix.setRotate(180);
                // postScale runs after the rotation, so case 4 is a 180 degree turn followed by a
                // horizontal mirror.
                matrix.postScale(-1.0F, 1.0F);
                break;
            case 5:
                matrix.setRotate(90);
                // Case 5 rotates 90 degrees and then mirrors horizontally; case 7 below does the
                // same with -90 degrees.
                matrix.postScale(-1.0F, 1.0F);
                break;
            case 6:
                matrix.setRotate(90);
                break;
            case 7:
                matrix.setRotate(-90.0F);
                matrix.postScale(-1.0F, 1.0F);
                break;
            case 8:
                matrix.setRotate(-90.0F);
                break;
        }

        return matrix;
    }


    public static final void saveToFile(Bitmap bitmap, File file) {
        try {
            // With no parent directory the method returns without writing anything.
            if (file.getParentFile() == null) {
                return;
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                // Writes JPEG at quality 100; try-with-resources closes the stream even if
                // compression fails.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            }
        } catch (Throwable throwable) {
            // The throw keeps the compiler satisfied; rethrow itself throws the original
            // exception, checked or not.
            throw rethrow(throwable);
        }
    }


    public static final void saveToFile(byte[] bytes, File file) {
        try {
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write(bytes);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
