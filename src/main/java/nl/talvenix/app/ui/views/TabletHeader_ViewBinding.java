/*
 * Looks up each child view that TabletHeader needs by id in the source view and stores it straight
 * into the header's package-private fields. On unbind it nulls them all, so the header no longer
 * references its children.
 */
package nl.talvenix.app.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public class TabletHeader_ViewBinding implements Unbinder {
  private TabletHeader target;

  @UiThread
  public TabletHeader_ViewBinding(TabletHeader target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has a different type, so the
    // layout inflated by TabletHeader must contain all of these ids with these view classes.
    target.bannerBackground = Utils.findRequiredViewAsType(source, R.id.bannerBackground, "field 'bannerBackground'", ImageView.class);
    target.bannerTitle = Utils.findRequiredViewAsType(source, R.id.bannerTitle, "field 'bannerTitle'", CustomTalvenixTextView.class);
    target.bannerDescription = Utils.findRequiredViewAsType(source, R.id.bannerDescription, "field 'bannerDescription'", CustomTalvenixTextView.class);
    // textContainer and bottomArrow are only toggled for visibility, so they are bound as plain
    // View with no type check.
    target.textContainer = Utils.findRequiredView(source, R.id.textContainer, "field 'textContainer'");
    target.primaryIcon = Utils.findRequiredViewAsType(source, R.id.primaryIcon, "field 'primaryIcon'", ImageView.class);
    target.primaryText = Utils.findRequiredViewAsType(source, R.id.primaryText, "field 'primaryText'", CustomTalvenixTextView.class);
    target.secondaryText = Utils.findRequiredViewAsType(source, R.id.secondaryText, "field 'secondaryText'", CustomTalvenixTextView.class);
    target.tertiaryContainer = Utils.findRequiredViewAsType(source, R.id.tertiaryContainer, "field 'tertiaryContainer'", LinearLayout.class);
    target.tertiaryIcon = Utils.findRequiredViewAsType(source, R.id.tertiaryIcon, "field 'tertiaryIcon'", ImageView.class);
    target.tertiaryText = Utils.findRequiredViewAsType(source, R.id.tertiaryText, "field 'tertiaryText'", CustomTalvenixTextView.class);
    target.bottomArrow = Utils.findRequiredView(source, R.id.bottomArrow, "field 'bottomArrow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TabletHeader target = this.target;
    // A second unbind throws; after a successful unbind, any TabletHeader setter would dereference
    // a null field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerBackground = null;
    target.bannerTitle = null;
    target.bannerDescription = null;
    target.textContainer = null;
    target.primaryIcon = null;
    target.primaryText = null;
    target.secondaryText = null;
    target.tertiaryContainer = null;
    target.tertiaryIcon = null;
    target.tertiaryText = null;
    target.bottomArrow = null;
  }
}
