/*
 * Binds a MortgageItemComponent to its container. The name and number views are required. The icon
 * and advisor views are optional and stay null when absent. The tablet flag and grey color are
 * read from the container's resources. unbind() clears only the view fields and throws on a second
 * call.
 */
package nl.talvenix.app.ui.adapter.product_overview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public class MortgageItemComponent_ViewBinding implements Unbinder {
    private MortgageItemComponent target;

    @UiThread
    public MortgageItemComponent_ViewBinding(MortgageItemComponent target, View source) {
      this.target = target;

      target.accountNameTextView = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'accountNameTextView'", TextView.class);
      target.numberView = Utils.findRequiredViewAsType(source, R.id.mortgage_number, "field 'numberView'", TextView.class);
      // findOptionalViewAsType returns null instead of throwing when the id is not in the layout.
      target.imageView = Utils.findOptionalViewAsType(source, R.id.product_icon, "field 'imageView'", ImageView.class);
      target.advisorNameView = Utils.findOptionalViewAsType(source, R.id.advisor_name, "field 'advisorNameView'", TextView.class);

      final Context context = source.getContext();

      // These lookups go through the source view's context, so the values follow its
      // configuration, such as resource qualifiers for screen size.
      target.isTablet = context.getResources().getBoolean(R.bool.is_tablet);
      target.greyColor = ContextCompat.getColor(context, R.color.grey);
    }

    @Override
    @CallSuper
    public void unbind() {
      MortgageItemComponent target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.accountNameTextView = null;
      target.numberView = null;
      target.imageView = null;
      target.advisorNameView = null;
    }
}
