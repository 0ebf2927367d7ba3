/*
 * Binds PersonalInformationActivity's view fields for ButterKnife and reads the tablet flag from
 * resources. unbind clears the view fields, and a second unbind throws because target is already
 * null.
 */
package nl.talvenix.app.ui.activity;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.talvenix.app.R;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  private PersonalInformationActivity target;

  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target, View source) {
    this.target = target;

    target.mNameItem = Utils.findRequiredView(source, R.id.name_and_contact, "field 'mNameItem'");
    // An optional lookup leaves mDetailsView null when the layout has no
    // personal_information_details view, while a missing name_and_contact view makes the required
    // lookup above fail.
    target.mDetailsView = Utils.findOptionalViewAsType(source, R.id.personal_information_details, "field 'mDetailsView'", ViewGroup.class);

	  Resources resources = source.getContext().getResources();
	  target.mIsTablet = resources.getBoolean(R.bool.is_tablet);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameItem = null;
    target.mDetailsView = null;
  }
}
