/*
 * Lets the user pick a PDF or an image through the system document picker and turns the choice
 * into a URI for the caller. openDocumentPicker launches the picker with request code 2;
 * handleResult then takes a persistable read grant and branches on the reported MIME type. Images
 * are decoded and resized on a background thread and returned as a file URI on the UI thread. PDFs
 * are returned as their original content URI straight away, on the calling thread. A result with
 * no URI, no MIME type, or a type matching neither branch invokes neither callback.
 */
package nl.talvenix.app.ui.utils;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.io.IOException;

import nl.talvenix.app.ui.activity.sso.SsoHost;

public final class DocumentPicker {
    private final ImageResizer imageResizer;

    /**
     * Decodes the picked image from its content URI, saves a resized JPEG copy through
     * ImageResizer and delivers that file's URI. It delivers null when decoding or saving fails,
     * and logs an IOException before reporting it as null.
     */
    private final void loadImageFromUri(SsoHost contextProvider, Intent data, Function1<? super Boolean, Unit> processing, Function1<? super Uri, Unit> imageFileResult) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(contextProvider.getContext().getContentResolver(), data.getData());
                    if (bitmap != null) {
                        File resized = imageResizer.resizeAndSave(contextProvider, bitmap);
                        contextProvider.runOnUiThread(new Runnable() {
                            public void run() {
                                processing.invoke(false);
                                File file = resized;
                                Uri uri;
                                if (file != null) {
                                    uri = Uri.fromFile(file);
                                } else {
                                    uri = null;
                                }

                                imageFileResult.invoke(uri);
                            }
                        });
                    } else {
                        contextProvider.runOnUiThread(new Runnable() {
                            public void run() {
                                processing.invoke(false);
                                imageFileResult.invoke(null);
                            }
                        });
                    }
                } catch (IOException e) {
                    timber.log.Timber.d(e.getMessage());
                    contextProvider.runOnUiThread(new Runnable() {
                        public void run() {
                            processing.invoke(false);
                            imageFileResult.invoke(null);
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * Opens a select screen where user can select pdf/image
     *
     * @param contextProvider The SsoHost
     */
    public final void openDocumentPicker(SsoHost contextProvider) {
        Intent pickPhotoFromGallery = new Intent("android.intent.action.OPEN_DOCUMENT");
        String[] typesA = new String[]{"application/pdf", "image/*"};

        // The wildcard type lets the MIME_TYPES extra narrow the choice to PDFs and images, and
        // the OPENABLE category limits results to documents that can be opened as a stream.
        pickPhotoFromGallery.setType("*/*");
        pickPhotoFromGallery.putExtra("android.intent.extra.MIME_TYPES", typesA);
        pickPhotoFromGallery.addCategory("android.intent.category.OPENABLE");
        contextProvider.startActivityForResult(pickPhotoFromGallery, 2);
    }

    /**
     * Processes a result received from android with selected image/pdf.
     */
    public final void handleResult(SsoHost contextProvider, Intent resultIntent,
    Function1<? super Boolean, Unit> processing, Function1<? super Uri, Unit> imageFileResult) {
        ContentResolver contentResolver = contextProvider.getContext().getContentResolver();
        Uri documentUri = resultIntent.getData();
        if (documentUri != null) {
            // Flag 1 is the read grant; persisting it keeps access to the content URI after this
            // call, which matters for PDFs because their URI is handed on as it is.
            contentResolver.takePersistableUriPermission(documentUri, 1);
            String mimeType = contentResolver.getType(documentUri);
            if (mimeType != null) {
                // Matching is a case-sensitive substring test, so a type like image/jpeg goes to
                // the image branch, which is checked before the PDF branch.
                if (kotlin.text.StringsKt.contains((CharSequence) mimeType, (CharSequence) "image/", false)) {
                    this.loadImageFromUri(contextProvider, resultIntent, processing, imageFileResult);
                    return;
                }
                if (kotlin.text.StringsKt.contains((CharSequence) mimeType, (CharSequence) "application/pdf", false)) {
                    this.deliverPdf(processing, imageFileResult, documentUri);
                }
            }
        }

    }

    /**
     * Sends pdf back to observer
     *
     * @param processing      If processing is taking place.
     * @param imageFileresult Delivers the resulting document uri.
     */
    private final void deliverPdf(Function1<? super Boolean, Unit> processing, Function1<? super Uri, Unit> imageFileresult, Uri uri) {
        processing.invoke(false);
        imageFileresult.invoke(uri);
    }


    public DocumentPicker(ImageResizer imageResizeHelper) {
        super();
        this.imageResizer = imageResizeHelper;
    }

}
