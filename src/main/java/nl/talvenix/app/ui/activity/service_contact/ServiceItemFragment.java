/*
 * Displays a ServiceContactItem's detail layout. newInstance stores the constant's name in the
 * arguments, so the item survives fragment recreation. onCreate reads it back, and onCreateView
 * inflates that item's layout.
 */
package nl.talvenix.app.ui.activity.service_contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class ServiceItemFragment extends Fragment {

    private ServiceContactItem item;

    public static Fragment newInstance(ServiceContactItem item) {
        ServiceItemFragment serviceItemFragment = new ServiceItemFragment();

        Bundle args = new Bundle();
        args.putString("itemName", item.name());
        serviceItemFragment.setArguments(args);

        return serviceItemFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // valueOf throws IllegalArgumentException if the stored name matches no constant.
        item = ServiceContactItem.valueOf(getArguments().getString("itemName"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on item having been set in onCreate, which the fragment lifecycle runs before
        // this.
        return inflater.inflate(item.getLayoutRes(), container, false);
    }

}
