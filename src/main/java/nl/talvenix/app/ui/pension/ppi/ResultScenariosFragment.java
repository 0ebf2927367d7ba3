/*
 * Shows a table of pension outcome scenarios from the risk profile result and returns to the
 * questionnaire outcome screen when the user continues. On attach it reads the shared
 * PpiPensionViewModel state once. On each resume it fills five reused row bindings, one per
 * scenario, with a label and four euro amounts, and wires the continue button to notifyDismissed.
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
        // The event is sent only when the host activity implements PpiView; otherwise continuing
        // does nothing.
        if (getActivity() instanceof PpiView)
            ((PpiView) getActivity()).handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_QUESTIONAIRE_OUTCOME_VIEW, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Snapshot of the activity-scoped state; riskProfile and its detailed results must be
        // present before onResume, because bindScenarios walks the whole chain without checks.
        viewState = ViewModelProviders.of(getActivity(), new PpiViewModelFactory()).get(PpiPensionViewModel.class).getState().getValue();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The layout is inflated without attaching it, and the returned root is added to the
        // container by the fragment manager.
        binding = DataBindingUtil.inflate(inflater, R.layout.ppi_pension_final_result_scenarios, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Binding on every resume rewrites all texts and the click listener from the same
        // snapshot, so returning to the fragment shows the same values again.
        bindScenarios();
    }

    private void bindScenarios()
    {
        // All five scenarios are read from this one object; if any scenario getter returns null,
        // binding stops with a NullPointerException.
        Scenarios scenarios = viewState.riskProfile.getResultsDetailedResponse().getResults().getScenarios();
        // Five reused section bindings show the scenarios in fixed order: very rainy, rainy,
        // median, sunny, very sunny. The field names do not describe their content here. In each
        // section, amount holds the scenario label, date the total net, title the
        // getTalvenix() amount, statusName the getOther() amount, and description the total gross.
        binding.headerSection.amount.setText(R.string.ppi_pension_final_scenario_very_rainy);
        // Each amount is grouped by formatThousandsDots and then placed into the euro string
        // resource, which acts as the format pattern; the amount appears only if that resource
        // holds a matching placeholder.
        binding.headerSection.date.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getVeryRainy().getTotalNet())));
        binding.headerSection.title.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getVeryRainy().getTalvenix())));
        binding.headerSection.statusName.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getVeryRainy().getOther())));
        binding.headerSection.description.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getVeryRainy().getTotalGross())));

        // Second row, filled the same way as the first but from the rainy scenario.
        binding.summarySection.amount.setText(R.string.ppi_pension_final_scenario_rainy);
        binding.summarySection.date.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getRainy().getTotalNet())));
        binding.summarySection.title.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getRainy().getTalvenix())));
        binding.summarySection.statusName.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getRainy().getOther())));
        binding.summarySection.description.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getRainy().getTotalGross())));

        // The median scenario is shown under the average label.
        binding.detailSection.amount.setText(R.string.ppi_pension_final_scenario_average);
        binding.detailSection.date.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getMedian().getTotalNet())));
        binding.detailSection.title.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getMedian().getTalvenix())));
        binding.detailSection.statusName.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getMedian().getOther())));
        binding.detailSection.description.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getMedian().getTotalGross())));

        // Fourth row, taken from the sunny scenario.
        binding.footerSection.amount.setText(R.string.ppi_pension_final_scenario_sunny);
        binding.footerSection.date.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getSunny().getTotalNet())));
        binding.footerSection.title.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getSunny().getTalvenix())));
        binding.footerSection.statusName.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getSunny().getOther())));
        binding.footerSection.description.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getSunny().getTotalGross())));

        // Last row, taken from the very sunny scenario.
        binding.noticeSection.amount.setText(R.string.ppi_pension_final_scenario_very_sunny);
        binding.noticeSection.date.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getVerySunny().getTotalNet())));
        binding.noticeSection.title.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getVerySunny().getTalvenix())));
        binding.noticeSection.statusName.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getVerySunny().getOther())));
        binding.noticeSection.description.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(scenarios.getVerySunny().getTotalGross())));

        // The button reuses notifyDismissed, so tapping it and the listener callback lead to the
        // same navigation event.
        binding.continueButton.setOnClickListener(v -> notifyDismissed());
    }
}
