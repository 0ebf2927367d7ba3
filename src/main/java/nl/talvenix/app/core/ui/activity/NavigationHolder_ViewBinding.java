/*
 * ButterKnife binding for NavigationHolder. The constructor looks up the navigation view and
 * drawer layout under the source view, failing if either is missing or of the wrong type, and
 * resolves the white colour. unbind clears the two view fields once.
 */
package nl.talvenix.app.core.ui.activity;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import nl.talvenix.app.R;

public final class NavigationHolder_ViewBinding implements butterknife.Unbinder {
  private NavigationHolder target;

  @androidx.annotation.UiThread
  public NavigationHolder_ViewBinding(NavigationHolder target, View source) {
    this.target = target;

    target.view = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'view'", com.google.android.material.navigation.NavigationView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", androidx.drawerlayout.widget.DrawerLayout.class);

    Context context = source.getContext();
    target.whiteColor = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  public void unbind() {
    NavigationHolder target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.drawer = null;
  }
}
