package nl.talvenix.app.ui.utils;

import android.Manifest.permission;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertDialog.Builder;
import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.activity.sso.SsoHost;

/**
 * Helper to help pick a photo from a camera/gallery
 */
public final class PhotoPicker {
    private PickerListener listener;
    private ImageResizer imageHelper;
    private CameraCapture cameraCapture;
    private DocumentPicker documentPicker;

    /**
     * Below API 23 permissions are granted at install time, so no runtime check is made. Both
     * storage read and camera must be granted.
     */
    private final boolean hasPermissions(SsoHost contextProvider) {
        int version = Build.VERSION.SDK_INT;

        if (version < Build.VERSION_CODES.M)
            return true;

        int readPermission = ContextCompat.checkSelfPermission(contextProvider.getContext(), permission.READ_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(contextProvider.getContext(), permission.CAMERA);
        return readPermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The positive button starts the camera and the negative one opens the document picker. Only
     * cancelling the dialog notifies the listener; the buttons do not.
     */
    private final void showPickerDialog(SsoHost contextProvider) {
        Builder builder = new Builder(contextProvider.getContext());
        builder
                .setTitle(contextProvider.getString(R.string.bouwdepot_photo_upload_title))
                .setCancelable(true)
                .setPositiveButton(contextProvider.getString(R.string.bouwdepot_photo_take), new OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        cameraCapture.startCapture(contextProvider);
                    }
                }).setNegativeButton(contextProvider.getString(R.string.bouwdepot_photo_pick), new OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                documentPicker.openDocumentPicker(contextProvider);

            }
        }).setOnCancelListener(new OnCancelListener() {
            public final void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                // The listener is read at cancel time, so setListener after showing still applies.
                // A null listener is skipped.
                PickerListener listener = getListener();
                if (listener != null)
                    listener.onCancelled();
            }
        }).show();
    }

    public PhotoPicker(PickerListener pickerListener) {
        this.listener = pickerListener;
        this.imageHelper = new ImageResizer();
        this.cameraCapture = new CameraCapture(this.imageHelper);
        this.documentPicker = new DocumentPicker(this.imageHelper);
    }

    public final PickerListener getListener() {
        return listener;
    }

    /**
     * Returns false without requesting permissions; requestPermissionsOrPick is the path that asks
     * for them.
     */
    public final boolean showPickerIfPermitted(SsoHost contextProvider) {
        if (this.hasPermissions(contextProvider)) {
            this.showPickerDialog(contextProvider);
            return true;
        } else {
            return false;
        }
    }

    public final void setListener(PickerListener listener) {
        this.listener = listener;
    }

    /**
     * Checks if permissions are granted, if not we ask them.
     *
     * @param contextProvider The SsoHost
     */
    public final void requestPermissionsOrPick(SsoHost contextProvider) {
        // When permissions are missing the dialog is not shown here. This method does nothing
        // further with the permission result.
        if (!this.hasPermissions(contextProvider)) {
            int version = Build.VERSION.SDK_INT;
            if (version >= Build.VERSION_CODES.M) {
                String[] permissionsToAsk = new String[]{permission.READ_EXTERNAL_STORAGE, permission.CAMERA};
                contextProvider.requestPermissions(permissionsToAsk, 1);
            }
        } else {
            this.showPickerDialog(contextProvider);
        }

    }

    public PhotoPicker() {
        // Same as passing a null listener: bit 0 of the mask selects the default.
        this(null, 1, null);
    }

    /**
     * Called from the SsoHost to process result (startActivityForResult / onActivityResult)
     *
     * @param contextProvider Ssohost
     * @param requestCode     int
     * @param resultCode      int
     * @param data            Intent
     * @param processing      callback for whether processing has been done. parameter is true if processing takes place and false when it's done
     * @param imageFileResult A callback to be invoked on result with the requested file
     */
    public final void onPickerResult(SsoHost contextProvider,
                                     int requestCode, int resultCode,
                                     Intent data,
                                     Function1<? super Boolean, Unit> processing,
                                     Function1<? super Uri, Unit> imageFileResult) {
        boolean processingStarted = true;
        // Request codes 1 (camera) and 2 (document picker) match those each helper starts its
        // activity with.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            processing.invoke(processingStarted);
            this.cameraCapture.processCapturedImage(contextProvider, processing, imageFileResult);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // With null data neither callback is invoked.
            if (data != null) {
                processing.invoke(processingStarted);
                this.documentPicker.handleResult(contextProvider, data, processing, imageFileResult);
            }
        } else {
            // Any other request code, or a result that is not OK, reports processing finished with
            // a null Uri.
            contextProvider.runOnUiThread(new ProcessingFailureRunnable(processing, imageFileResult));
        }

    }

    /**
     * When bit 0 of defaultsMask is set the listener argument is ignored and null is used.
     */
    public PhotoPicker(PickerListener pickerListener, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? null : pickerListener);
    }

    /**
     * Interface to pass down to the picker instances
     */
    public interface PickerListener {
        void onCancelled();
    }

}
