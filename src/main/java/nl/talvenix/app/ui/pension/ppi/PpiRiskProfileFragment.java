/*
 * Shows the user's pension risk profile, taken from the activity-scoped PpiPensionViewModel state,
 * and lets the hosting PpiView activity switch to other pension screens. onAttach stores a
 * snapshot of the state, onCreateView inflates the layout, and onResume runs updateUi. updateUi
 * maps the profile code through the RiskProfile enum to texts and visibilities. The action button
 * leads on to the risk-profile intro view, while dismissal returns to the details view.
 */
package nl.talvenix.app.ui.pension.ppi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import nl.talvenix.app.FeatureFlag;
import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.databinding.PensionRiskProfileBaseBinding;

public class PpiRiskProfileFragment extends Fragment implements AccountListener {

    PpiPensionViewModel.PpiViewState viewState;
    PensionRiskProfileBaseBinding binding;

    /**
     * Maps each risk-profile code from the pension data to a display label, a life-cycle name and
     * string resources for the title and the button. UNDEFINED uses the same life-cycle name as
     * NEUTRAL but its own title and button text, and updateUi switches several views on it.
     */
    public enum RiskProfile {
        OFFENSIVE("1", "Offensieve Life Cycle", "Offensief", R.string.ppi_pension_riskprofile_offensive, R.string.ppi_pension_riskprofile_button_defined_text),
        NEUTRAL("2", "Neutrale Life Cycle", "Neutraal", R.string.ppi_pension_riskprofile_neutral, R.string.ppi_pension_riskprofile_button_defined_text),
        DEFENSIVE("3", "Defensieve Life Cycle", "Defensief", R.string.ppi_pension_riskprofile_defensive, R.string.ppi_pension_riskprofile_button_defined_text),
        UNDEFINED("4", "Neutrale Life Cycle", "Neutraal Standaard", R.string.ppi_pension_riskprofile_undefined, R.string.ppi_pension_riskprofile_button_undefined_text),
        VRIJ_BELEGGEN("5", "Vrij Beleggen", "Vrij Beleggen", R.string.ppi_pension_riskprofile_vrijbeleggen, R.string.ppi_pension_riskprofile_button_defined_text);
        private String code;
        private String lifeCycleName;
        private String label;
        private int titleRes;
        private int buttonTextRes;

        RiskProfile(String code, String lifeCycleName, String label, int titleRes, int buttonTextRes) {
            this.code = code;
            this.lifeCycleName = lifeCycleName;
            this.label = label;
            this.titleRes = titleRes;
            this.buttonTextRes = buttonTextRes;
        }

        /**
         * Scans the constants in declaration order and returns the one whose code equals the
         * argument, so "4" gives UNDEFINED. Any other string, or null, gives null, because equals
         * is called on the constant's own code.
         */
        public static RiskProfile fromCode(String code) {
            for (RiskProfile value : RiskProfile.values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
            return null;
        }

        public String getCode() {
            return code;
        }

        public String getLifeCycleName() {
            return lifeCycleName;
        }

        public String getLabel() {
            return label;
        }
    }
    /**
     * Reads the code from the nested pension details of the stored view state and fills the screen
     * from the matching constant. For UNDEFINED the undefined body text and type header are shown
     * and the type text and profile title are hidden; every other profile gets the opposite.
     */
    private void updateUi() {
        String riskProfileId = viewState.details.getPensionOverview().getPensionInfo().getRiskProfileDetails().getRiskProfile();
        RiskProfile rp = RiskProfile.fromCode(riskProfileId);

        binding.riskProfileText.setText(getString(rp.titleRes));
        binding.bodyText.setText(rp.lifeCycleName);
        binding.actionButton.setText(getString(rp.buttonTextRes));
        binding.undefinedBodyText.setVisibility(rp==RiskProfile.UNDEFINED ? View.VISIBLE: View.GONE);
        binding.riskProfileTypeText.setVisibility(rp==RiskProfile.UNDEFINED ? View.GONE: View.VISIBLE);
        binding.typeHeaderLayout.setVisibility(rp==RiskProfile.UNDEFINED ? View.VISIBLE: View.GONE);
        binding.riskProfileText.setVisibility(rp==RiskProfile.UNDEFINED ? View.GONE: View.VISIBLE);
        // Asks the host activity to show the risk-profile intro view, passing false where
        // dismissal passes true.
        binding.actionButton.setOnClickListener(v->{
            ((PpiView)getActivity()).handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_RISK_PROFILE_INTRO_VIEW, false);
        });
        // The editor button only shows when the feature is on and the profile may be changed
        binding.actionButton.setVisibility(FeatureFlag.PPI_PROFILE_EDITOR.enabled && viewState.details.getPensionOverview().getPensionInfo().getRiskProfileDetails().isCanExecuteRiskProfile() ? View.VISIBLE : View.GONE);
    }


    @Override
    public void notifyDismissed() {
        // The type check means dismissal does nothing when the host is not a PpiView.
        if (getActivity() instanceof PpiView) {
            ((PpiView)getActivity()).handleEvent(PpiPensionDetailsActivity.PensionDetailsView.DETAILS_VIEW, true);
        }
    }

    @Override
    public void notifyChanged() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // ViewModelProviders.of with the activity returns the same model that the activity and its
        // other fragments use. Its current state value is stored in viewState once here rather
        // than observed.
        PpiPensionViewModel model = ViewModelProviders.of(getActivity(), new PpiViewModelFactory()).get(PpiPensionViewModel.class);
        viewState = model.getState().getValue();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.ppi_pension_risk_profile_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // updateUi runs on every resume, after onCreateView has set binding and onAttach has set
        // viewState.
        updateUi();
    }

}
