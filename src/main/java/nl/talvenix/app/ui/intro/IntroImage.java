/*
 * Holds one tour image: its drawable, whether it is cropped or fitted, and how many milliseconds
 * it stays before the next frame.
 */
package nl.talvenix.app.ui.intro;

public final class IntroImage {
    public final int imageRes;
    public final boolean cropToFill;
    public final long durationMs;

    public IntroImage(int imageRes, boolean cropToFill) {
        // A duration of -1 is never used as a delay, because pages with one image schedule no next
        // frame.
        this(imageRes, cropToFill, -1);
    }
    public IntroImage(int imageRes, boolean cropToFill, long durationMs) {
        this.imageRes = imageRes;
        this.cropToFill = cropToFill;
        this.durationMs = durationMs;
    }
}
