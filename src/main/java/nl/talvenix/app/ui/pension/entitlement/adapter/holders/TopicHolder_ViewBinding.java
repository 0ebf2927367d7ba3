/*
 * Binds a TopicHolder as it is built. It finds the title and amount TextViews, hooks the info
 * view's clicks to onInfoClicked through a debouncing listener, and resolves the blue and black
 * colours from the source view's context. unbind clears the text fields, detaches that listener
 * and may run only once.
 */
package nl.talvenix.app.ui.pension.entitlement.adapter.holders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TopicHolder_ViewBinding implements Unbinder {

    private TopicHolder target;

    /**
     * Kept so unbind can remove the click listener installed here.
     */
    private View infoView;

    @UiThread
    public TopicHolder_ViewBinding(final TopicHolder target,
                                   final View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, nl.talvenix.app.R.id.amount, "field 'amount'", TextView.class);

        infoView = Utils.findRequiredView(source, nl.talvenix.app.R.id.info, "method 'onInfoClicked'");
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on info leads
        // to a single onInfoClicked.
        infoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onInfoClicked(view);
            }
        });

        // ContextCompat.getColor resolves the colour for the context's theme. The results are
        // plain ints, so unbind leaves them in place.
        final Context context = source.getContext();
        target.blue = ContextCompat.getColor(context, nl.talvenix.app.R.color.text_talvenix_blue);
        target.black = ContextCompat.getColor(context, nl.talvenix.app.R.color.black);
    }

    @Override
    @CallSuper
    public void unbind() {
        final TopicHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.amount = null;

        // Removing the listener drops the anonymous class that captured target.
        infoView.setOnClickListener(null);
        infoView = null;
    }
}
