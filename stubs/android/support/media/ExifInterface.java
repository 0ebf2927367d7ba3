package android.support.media;

import java.io.IOException;

/** The support-library name Picasso reads photo rotation through; the Android build's Jetifier maps it to androidx. */
public class ExifInterface extends androidx.exifinterface.media.ExifInterface {

    public ExifInterface(String filename) throws IOException {
        super(filename);
    }
}
