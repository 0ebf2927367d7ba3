/*
 * Shows the static scenario explanation from its layout, with no view model or data of its own,
 * and sends the host back to the scenario view when dismissed.
 */
package nl.talvenix.app.ui.pension.ppi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.databinding.TextViewsBinding;

public class ScenarioInfoFragment extends Fragment implements AccountListener {

    TextViewsBinding binding;


    @Override
    public void notifyDismissed() {
        // The type check means dismissal does nothing when the host activity is not a PpiView.
        // Otherwise it passes true, as the other screens' dismissals do.
        if (getActivity() instanceof PpiView) {
            ((PpiView)getActivity()).handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_SCENARIO_VIEW, true);
        }
    }

    @Override
    public void notifyChanged() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.ppi_pension_scenarioinfo_layout, container, false);
        return binding.getRoot();
    }
}
