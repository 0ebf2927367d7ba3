/*
 * Lists the tour pages in display order, each with its image frames for phones and for tablets.
 * createPages turns the constants into IntroPageViews in declaration order, which gives the pager
 * its page order and count. getImages picks the frame set from the is_tablet resource. A set with
 * several images is played as a timed loop by IntroPageView; a set with one image is shown still.
 */
package nl.talvenix.app.ui.intro;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import nl.talvenix.app.R;

public enum IntroPage {

    /** Welcome screen. */

    WELCOME(
            new IntroImage[]{
                    new IntroImage(R.drawable.intro_phone_01, true)
            }, new IntroImage[]{
            new IntroImage(R.drawable.intro_tablet_01, false)
    }),

    /** Login screen. */

    LOGIN(
            new IntroImage[]{
                    new IntroImage(R.drawable.intro_phone_02, true)
            }, new IntroImage[]{
            new IntroImage(R.drawable.intro_tablet_02, false)
    }),

    /** Overview screen. */

    OVERVIEW(
            new IntroImage[]{

                    new IntroImage(R.drawable.intro_phone_03, true)
            }, new IntroImage[]{
                    new IntroImage(R.drawable.intro_tablet_03, false)
            }),

        /** Menu explanation screen. */

        MENU(
                new IntroImage[] {

                        new IntroImage(R.drawable.intro_phone_04_01, true, 2000),
                        new IntroImage(R.drawable.intro_phone_04_02, true, 300),
                        new IntroImage(R.drawable.intro_phone_04_03, true, 5000)
                }, new IntroImage[]{
                        new IntroImage(R.drawable.intro_tablet_04, false)
                }),

        /** Contextual menu explanation screen. */

        CONTEXTUAL_MENU(
                new IntroImage[] {

                        new IntroImage(R.drawable.intro_phone_05_01, true, 2000),
                        new IntroImage(R.drawable.intro_phone_05_02, true, 300),
                        new IntroImage(R.drawable.intro_phone_05_03, true, 5000)
                }, new IntroImage[]{
                    new IntroImage(R.drawable.intro_tablet_05, false)
            }),

    /** End screen. */

    END(
            new IntroImage[]{
                    new IntroImage(R.drawable.intro_phone_06, false)
            }, new IntroImage[]{
            new IntroImage(R.drawable.intro_tablet_06, false)
    });

    /**
     * Frames are shown in array order. For the phone menu pages, durations of 2000, 300 and 5000
     * ms make one 7.3 s cycle before the loop wraps back to the first frame.
     */
    final IntroImage[] phoneImages;
    final IntroImage[] tabletImages;

    IntroPage(IntroImage[] phoneImages, IntroImage[] tabletImages) {
        this.phoneImages = phoneImages;
        this.tabletImages = tabletImages;
    }

    /**
     * Creates one view per constant, so a list index equals the constant's ordinal; the adapter's
     * getCount relies on the same values() length.
     */
    public static List<IntroPageView> createPages(IntroActivity activity) {
        List<IntroPageView> pages = new ArrayList<>();

        for (IntroPage page : IntroPage.values()) {
            pages.add(new IntroPageView(activity, page));
        }

        return pages;
    }

    /**
     * The is_tablet boolean resource decides, so the choice follows the resource configuration of
     * the given context.
     */
    public IntroImage[] getImages(Context context) {
        boolean isTablet = context.getResources().getBoolean(R.bool.is_tablet);
        return getImages(isTablet);
    }

    /**
     * True returns the tablet frames; every tablet set here holds a single fitted image.
     */
    public IntroImage[] getImages(boolean isTablet) {
        return isTablet ? tabletImages : phoneImages;
    }
}
