/*
 * Draws the padding rows at the ends of the service and contact list from one layout holding both
 * spacers. bind shows the top spacer for the top-space item and the bottom spacer for any other
 * item it is given.
 */
package nl.talvenix.app.ui.activity.service_contact.adapter;

import android.view.View;
import android.view.ViewGroup;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.activity.service_contact.ServiceAndContactActivity;

public class SpaceHolder extends ServiceContactHolder {

    View topSpace;

    View bottomSpace;

    public SpaceHolder(ServiceContactAdapter adapter, View itemView) {
        super(adapter, itemView);

    }

    public static ServiceContactHolder create(ServiceContactAdapter adapter, ViewGroup parent) {
        ServiceAndContactActivity activity = adapter.getActivity();
        final View v = activity.getLayoutInflater().inflate(R.layout.service_and_contact_space, parent, false);

        return new SpaceHolder(adapter, v);
    }

    @Override
    public void bind() {
        if (getItem().isTopSpace()) {
            topSpace.setVisibility(View.VISIBLE);
            // Uses GONE rather than INVISIBLE, so the hidden spacer takes no height and the row is
            // only as tall as the visible spacer.
            bottomSpace.setVisibility(View.GONE);
        } else {
            topSpace.setVisibility(View.GONE);
            bottomSpace.setVisibility(View.VISIBLE);
        }
    }
}
