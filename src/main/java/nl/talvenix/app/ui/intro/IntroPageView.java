/*
 * Drives one tour page: loads the page's images into the children of a container view and, while
 * playing, shows them one at a time on a timer. The adapter hands it a container when the page is
 * created and takes it away when the page is destroyed; start and stop come from the adapter and
 * the page listener. Each start or stop bumps a generation counter, so timers scheduled earlier
 * find a mismatch and do nothing.
 */
package nl.talvenix.app.ui.intro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

final class IntroPageView {
    private final IntroActivity activity;
    private final IntroPage page;
    private boolean playing;
    /**
     * Increased on each start and stop; a pending frame timer runs only if its captured value
     * still matches.
     */
    private int generation;
    /**
     * Null while the page is not in the pager; showFrame then does nothing.
     */
    private ViewGroup container;

    public IntroPageView(IntroActivity activity, IntroPage page) {
        this.activity = activity;
        this.page = page;
    }

    public IntroPageView setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    /**
     * Needs a container whose child at index i is an ImageView for image i.
     */
    public IntroPageView bindImages() {
        IntroImage[] images = page.getImages(activity);
        for (int i = 0; i < images.length; i++) {
            IntroImage image = images[i];
            ImageView imageView = (ImageView) container.getChildAt(i);
            RequestCreator request = createRequest(image);
            request.into(imageView);
        }

        return this;
    }

    public void start() {
        playing = true;
        generation++;
        bindImages();
        showFrame(0);
    }

    public void stop() {
        playing = false;
        generation++;
        showFrame(0);
    }

    private RequestCreator createRequest(IntroImage image) {
        // Uses the pager's current size, which is why the activity builds the adapter only after a
        // layout pass.
        ViewGroup pager = this.activity.pager;

        RequestCreator request = Picasso
                .get()
                .load(image.imageRes);

        // request image size based on our viewport size to make sure the image fill up
        request.resize(pager.getWidth(), pager.getHeight());

        if (image.cropToFill) {
            request.centerCrop();

        } else {
            request.centerInside();
        }

        return request;
    }

    private void showFrame(int i) {
        if (container != null) {
            IntroImage[] images = page.getImages((Context) activity);
            // The index wraps, so after the last frame the next call shows frame 0 again; with
            // three frames, 3 becomes 0.
            i = i % images.length;

            IntroImage image = images[i];

            for (int j = 0; j < images.length; j++) {
                container.getChildAt(j).setVisibility(i == j ? View.VISIBLE : View.GONE);
            }

            // Single-image pages stop here, so their duration is never used.
            if (playing && images.length > 1) {
                final int newIndex = i + 1;
                final int scheduledGeneration = generation;
                container.postDelayed(() -> {
                    // Both checks are needed: playing covers a plain stop, and the generation
                    // covers a stop followed by a new start before this timer fires.
                    if (playing && scheduledGeneration == generation) {
                        showFrame(newIndex);
                    }
                }, image.durationMs);
            }
        }
    }

    public ViewGroup getContainer() {
        return container;
    }
}
