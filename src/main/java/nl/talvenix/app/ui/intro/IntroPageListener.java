/*
 * Reacts to pager movement for IntroActivity: fades the finish button in while the user swipes
 * onto the last page, and makes only the selected page animate.
 */
package nl.talvenix.app.ui.intro;

import androidx.viewpager.widget.ViewPager;

class IntroPageListener implements ViewPager.OnPageChangeListener {

    private IntroActivity activity;

    public IntroPageListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With 6 pages, count - 2 is 4. At position 4 with an offset of 0.5 the result is 0.5; on
        // the last page it is 1; on earlier pages it is negative and is clamped to 0 below.
        float offset = position + positionOffset - (activity.adapter.getCount() - 2);

        // fade in the finish button towards the last page
        float alpha = offset > 0 ? offset : 0;
        activity.finishTour.setAlpha(alpha);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Visits every page and stops all but the selected one, so the frame loops of the other
        // pages end.
        for (int i = 0; i < activity.getPages().size(); i++) {
            IntroPageView introPageView = activity.getPages().get(i);

            // start the selected page animation, stop the others.
            if (i == position) {
                introPageView.start();

            } else {
                introPageView.stop();
            }
        }
    }
}
