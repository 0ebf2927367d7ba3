/*
 * Feeds the tour pages to the ViewPager, reusing the activity's IntroPageView for each position as
 * the page object. Creating a page inflates a fresh container, binds its images, and starts or
 * stops the page. Destroying a page detaches the container, so its frame timer stops showing
 * frames.
 */
package nl.talvenix.app.ui.intro;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import nl.talvenix.app.R;

class IntroPagerAdapter extends PagerAdapter {
    private final IntroActivity activity;
    private boolean started;

    public IntroPagerAdapter(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        IntroPageView page = (IntroPageView) view;
        ViewGroup container = page.getContainer();
        // Cleared before the view is removed, so any pending showFrame sees a null container and
        // returns.
        page.setContainer(null);
        collection.removeView(container);
    }

    @Override
    public int getCount() {
        // Matches the length of the pages list, because createPages builds one view per value.
        return IntroPage.values().length;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        final IntroPageView page = activity.getPages().get(position);

        ViewGroup container = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.intro_activity_page_layout, collection, false);
        page.setContainer(container);
        page.bindImages();
        collection.addView(container);

        // start the first animation
        if (!started && position == 0) {
            page.start();
            started = true;

        } else {
            page.stop();
        }

        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((IntroPageView) object).getContainer();
    }
}
