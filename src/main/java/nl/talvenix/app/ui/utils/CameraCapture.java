/*
 * Launches the system camera to write a photo into a file, then turns that file into an upright,
 * resized image and reports it back. startCapture picks the output file and keeps it in a field,
 * and processCapturedImage later reads that same field, so it must run after a capture was started
 * or it reports null. Processing runs on a new background thread. Both callbacks are invoked on
 * the UI thread, first processing with false and then the result URI or null.
 */
package nl.talvenix.app.ui.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.File;

import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.ui.activity.sso.SsoHost;

/**
 * Helper to help capture an image with the camera
 */
public final class CameraCapture {

    private final ImageResizer imageResizer;

    /**
     * Output file chosen by the latest startCapture, read later by the background thread that
     * processCapturedImage starts.
     */
    private File imageFile;

    public CameraCapture(ImageResizer imageResizer) {
        this.imageResizer = imageResizer;
    }

    /**
     * Starts the camera activity
     */
    public final void startCapture(SsoHost contextProvider) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        PackageManager packageManager = contextProvider.getPackageManager();
        // When no app can handle the capture intent, or there is no package manager, nothing is
        // launched and imageFile keeps its previous value.
        if (packageManager != null && takePictureIntent.resolveActivity(packageManager) != null) {
            takePictureIntent.putExtra("android.intent.extra.screenOrientation", 1);
            imageFile = imageResizer.createImageFile(contextProvider, true);
            // The authority given to FileProvider must equal the one declared for the app's
            // provider, here the package name plus .fileprovider.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(contextProvider.getContext(),
                    contextProvider.getContext().getPackageName() + ".fileprovider", this.imageFile));

            // Request code 1 is the value PhotoPicker.onPickerResult checks to route the result
            // back to processCapturedImage.
            contextProvider.startActivityForResult(takePictureIntent, 1);
        }
    }

    /**
     * Processes captured image
     *
     * @param contextProvider The SsoHost
     * @param processing      If processing is taking place.
     * @param imageFileResult Delievers the resulting image.
     */
    public final void processCapturedImage(SsoHost contextProvider,
                                           Function1<? super Boolean, Unit> processing,
                                           Function1<? super Uri, Unit> imageFileResult) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (imageFile != null) {
                    String path = imageFile.getPath();
                    // Rotate the captured image upright
                    Matrix matrix = new Matrix();
                    // The rotation is read from the file itself, so it has to happen before the
                    // file is deleted below.
                    matrix.postRotate(AppUtils.getExifRotation(imageFile));
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    // The original capture is deleted whether or not decoding succeeded; only the
                    // resized copy written by resizeAndSave remains.
                    imageFile.delete();
                    if (bitmap != null) {
                        Bitmap resultImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                                matrix, true);
                        File resized = imageResizer.resizeAndSave(contextProvider, resultImage);
                        contextProvider.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                processing.invoke(false);
                                Uri uri = resized != null ? Uri.fromFile(resized) : null;
                                imageFileResult.invoke(uri);
                            }
                        });
                    } else {
                        contextProvider.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                processing.invoke(false);
                                imageFileResult.invoke(null);
                            }
                        });
                    }
                } else {
                    contextProvider.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            processing.invoke(false);
                            imageFileResult.invoke(null);
                        }
                    });
                }
            }
        }).start();
    }
}
