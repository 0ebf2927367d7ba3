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

import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.databinding.PensionFooterBinding;
import nl.talvenix.app.models.pension.ppi_pension.risk_profile_response.Scenarios;

public class ResultScenariosFragment extends Fragment implements AccountListener
{
    PensionFooterBinding binding;
    PpiPensionViewModel.PpiViewState viewState;

    @Override
    public void notifyChanged()
    {
    }

    @Override
    public void notifyDismissed()
    {
        if (getActivity() instanceof PpiView)
            ((PpiView) getActivity()).handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_QUESTIONAIRE_OUTCOME_VIEW, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The state is a snapshot taken at attach. It is not observed afterwards.
        viewState = ViewModelProviders.of(getActivity(), new PpiViewModelFactory()).get(PpiPensionViewModel.class).getState().getValue();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.ppi_pension_final_result_scenarios, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Binding happens on every resume, so the texts reflect the snapshot taken at attach, not
        // the state at resume time.
        bindScenarios();
    }

    private void bindScenarios()
    {
        // This fragment reads viewState.riskProfile, not outcome, so that result must be loaded
        // before resume. Any null along this chain throws a NullPointerException.
        Scenarios scenarios = viewState.riskProfile.getResultsDetailedResponse().getResults().getScenarios();
        // Five reused section bindings show the scenarios in fixed order: very rainy, rainy,
        // median, sunny, very sunny. The field names do not describe their content here. In each
        // section, valueField holds the scenario label, numberField the total net, nameField the
        // getTalvenix() amount, dateField the getOther() amount, and footerField the total gross.
        binding.headerSection.valueField.setText(R.string.ppi_pension_final_scenario_very_rainy);
        // Each amount is formatted first, then inserted into the euro string resource as its
        // argument.
        binding.headerSection.numberField.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getVeryRainy().getTotalNet())));
        binding.headerSection.nameField.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getVeryRainy().getTalvenix())));
        binding.headerSection.dateField.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getVeryRainy().getOther())));
        binding.headerSection.footerField.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getVeryRainy().getTotalGross())));

        binding.summarySection.valueField.setText(R.string.ppi_pension_final_scenario_rainy);
        binding.summarySection.numberField.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getRainy().getTotalNet())));
        binding.summarySection.nameField.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getRainy().getTalvenix())));
        binding.summarySection.dateField.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getRainy().getOther())));
        binding.summarySection.footerField.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getRainy().getTotalGross())));

        binding.detailSection.valueField.setText(R.string.ppi_pension_final_scenario_average);
        binding.detailSection.numberField.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getMedian().getTotalNet())));
        binding.detailSection.nameField.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getMedian().getTalvenix())));
        binding.detailSection.dateField.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getMedian().getOther())));
        binding.detailSection.footerField.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getMedian().getTotalGross())));

        binding.footerSection.valueField.setText(R.string.ppi_pension_final_scenario_sunny);
        binding.footerSection.numberField.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getSunny().getTotalNet())));
        binding.footerSection.nameField.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getSunny().getTalvenix())));
        binding.footerSection.dateField.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getSunny().getOther())));
        binding.footerSection.footerField.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getSunny().getTotalGross())));

        binding.noticeSection.valueField.setText(R.string.ppi_pension_final_scenario_very_sunny);
        binding.noticeSection.numberField.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getVerySunny().getTotalNet())));
        binding.noticeSection.nameField.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getVerySunny().getTalvenix())));
        binding.noticeSection.dateField.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getVerySunny().getOther())));
        binding.noticeSection.footerField.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getVerySunny().getTotalGross())));

        // Continue returns to the questionnaire outcome view, the same target as notifyDismissed.
        binding.continueButton.setOnClickListener(v -> notifyDismissed());
    }
}
