/*
 * Scales bitmaps down so the longer side is at most 1200 pixels, writes them as JPEG files, and
 * names the files used for camera capture and resized output. resizeAndSave gets its output path
 * from createImageFile in internal mode, which places a timestamped file under the app files
 * directory.
 */
package nl.talvenix.app.ui.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import nl.talvenix.app.ui.activity.sso.SsoHost;

public final class ImageResizer {

    public ImageResizer() {
    }

    /**
     * Resize and compress an image, so the image will not exceed a particular size
     *
     * @param contextProvider The Sso host
     * @param bitmapImage     Bitmap to resize
     * @return File the resized Image, or null when an error occurs during processing
     */
    public final File resizeAndSave(SsoHost contextProvider, Bitmap bitmapImage) {
        // Stays null unless the whole write succeeds; an IOException is logged and yields null.
        File file = null;

        try {
            int width = bitmapImage.getWidth();
            int height = bitmapImage.getHeight();
            final int maxSize = 1200;
            int outWidth = width;
            int outHeight = height;
            // Example: 4000x3000 gives ratio 0.3 and becomes 1200x900, and 800x600 is left as is.
            // Square images take the height branch, so 1500x1500 becomes 1200x1200.
            if (width > height) {
                if (width >= maxSize) {
                    float ratio = (float) maxSize / width;
                    outWidth = maxSize;
                    outHeight = (int) (height * ratio);
                }
            } else if (height >= maxSize) {
                float ratio = (float) maxSize / height;
                outWidth = (int) (width * ratio);
                outHeight = maxSize;
            }

            // Scaling runs even when the size is unchanged, and the JPEG is encoded at quality 100
            // in memory before any file is touched.
            Bitmap outimage = Bitmap.createScaledBitmap(bitmapImage, outWidth, outHeight, true);
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            outimage.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
            timber.log.Timber.d("ByteLength = " + byteStream.size());
            File imageFile = this.createImageFile(contextProvider, false);
            // A file with the same name is replaced; timestamped names repeat within one second,
            // so a second save in that second overwrites the first.
            if (imageFile.exists())
                imageFile.delete();
            imageFile.createNewFile();
            FileOutputStream output = new FileOutputStream(imageFile);
            try {
                output.write(byteStream.toByteArray());
            } finally {
                output.close();
            }
            file = imageFile;
        } catch (IOException e) {
            timber.log.Timber.d("Exception = " + e.getMessage());
        }

        return file;
    }

    /**
     * Creates an image file with a unique name in our cache folder
     *
     * @param contextProvider The Sso host
     * @return File to process
     */
    public final File createImageFile(SsoHost contextProvider, boolean external) {
        File file = null;

        if (external) {
            // External mode tries photo names numbered 0 to 9 in external storage and stops at the
            // first that does not exist. If all ten exist, the name numbered 9 is returned and
            // reused.
            for (int i = 0; i <= 9; ++i) {
                file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "bouwdepot_photo" + i + ".jpg");
                if (!file.exists())
                    break;
            }
        } else {
            file = this.createTimestampedFile(contextProvider);
        }

        return file;
    }

    private final File createTimestampedFile(SsoHost host) {
        StringBuilder builder = (new StringBuilder());
        File filesDir = host.getFilesDir();
        StringBuilder path = builder.append(filesDir != null ? filesDir.getPath() : null);
        path.append(File.separator);
        path.append(-1)
        ;

        Calendar calendar = Calendar.getInstance();
        Date time = calendar.getTime();
        // Names are built from day, month and year, then 24-hour time to the second.
        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyyHHmmss");
        String timestamp = dateFormat.format(time);

        File dir = new File(path.toString());
        // The directory is created here, but the file inside it is not; callers create or write it
        // themselves.
        dir.mkdirs();

        StringBuilder filePath = new StringBuilder();
        filePath.append(path);
        filePath.append(File.separator);
        filePath.append(timestamp);
        filePath.append(".jpg");
        File file = new File(filePath.toString());
        return file;
    }
}
