/*
 * Drawer layout that inflates its own frame and then redirects other children into a content
 * frame. Only views with the coordinator or navigation view ids become direct children of the
 * DrawerLayout. Every other child, whether declared in XML or added later, goes into the view with
 * id content_frame.
 */
package nl.talvenix.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import nl.talvenix.app.R;

public class TalvenixDrawerLayout extends DrawerLayout {


    private ViewGroup contentContainer;

    public TalvenixDrawerLayout(@NonNull Context context) {
        super(context);
        inflateLayout(context);
    }

    public TalvenixDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public TalvenixDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        // Inflating into this goes through addView, so the layout's top-level views must carry one
        // of the two ids checked below.
        LayoutInflater.from(context).inflate(R.layout.view_navigation_drawer, this, true);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's other addView overloads end up here, so this check sees every child.
        if (child.getId() == R.id.container_coordinator || child.getId() == R.id.nav_view) {
            super.addView(child, index, params);
        } else {
            if (contentContainer == null) {
                // Looked up on first use and kept for later children. The index and params pass
                // through unchanged.
                contentContainer = findViewById(R.id.content_frame);
            }
            contentContainer.addView(child, index, params);
        }
    }
}
