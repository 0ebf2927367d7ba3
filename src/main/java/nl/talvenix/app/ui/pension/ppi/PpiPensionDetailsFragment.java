/*
 * Shows the PPI pension summary screen using a view model shared with the host activity. On
 * attach, the fragment subscribes to the model's state and asks it to load the details. Each state
 * change then toggles rows, the progress bar and the divider, and fills texts through the layout
 * binding. Once the details arrive, the screen asks the model for the detailed risk profile
 * results, except for the VRIJ_BELEGGEN profile, which hides the container and shows fixed texts
 * instead. Row clicks are passed to the host activity, which must implement PpiView, and the popup
 * helper needs a NavigationDrawerActivity host.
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
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.actions.ui.QuickActionsController;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.databinding.ContractDetailsBinding;
import nl.talvenix.app.models.pension.ppi_pension.PPIDetails;
import nl.talvenix.app.models.pension.ppi_pension.RisicoToolRequest.RisicoToolRequest;

public class PpiPensionDetailsFragment extends Fragment implements AccountListener
{
  /**
   * Created in onCreateView and written by the state observer, so no state may be delivered before
   * the view exists.
   */
  ContractDetailsBinding binding;
  /**
   * An instance is needed only for formatAge; the euro formatting calls are static.
   */
  AppUtils formatter = new AppUtils();

  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);

    PpiViewModelFactory factory = new PpiViewModelFactory();
    // Scoped to the activity, so fragments of that activity that ask for PpiPensionViewModel get
    // the same instance and the state it has already loaded.
    PpiPensionViewModel viewModel = ViewModelProviders.of(getActivity(), factory).get(PpiPensionViewModel.class);

    // Each state changes only the views it concerns and builds on earlier states; for example,
    // ALL_LOADED keeps the texts set in DETAILS_LOADED and only adds the monthly payout.
    viewModel.getState().observe(this, details -> {
      switch (details.loadState)
      {
        case NOTHING_LOADED:
          // No details yet: show the third row and keep the detail row hidden.
          binding.thirdRow.setVisibility(View.VISIBLE);
          binding.fourthRow.setVisibility(View.GONE);
          break;

        case DETAILS_LOADED:
          PPIDetails ppiDetails = details.details;
          // Picks at most one quick-action popup from the feature flags and the contract options.
          showOptionalPopups(ppiDetails);
          // Handle screen details
          if (ppiDetails != null)
          {
            binding.fourthRow.setVisibility(View.VISIBLE);
            binding.thirdRow.setVisibility(View.GONE);
            binding.footerRow.setVisibility(View.GONE);
            binding.divider.setVisibility(View.GONE);
            // The footer stays hidden and the spinner visible until the risk profile state arrives
            // as ALL_LOADED or RISKPROFILE_FAILED.
            binding.progressBar.setVisibility(View.VISIBLE);

            // The capital is turned into a string first, then formatted as euros with no suffix.
            binding.secondLabel.setText(String.valueOf(AppUtils.formatEuroAmountWithSuffix(getContext(), String.valueOf(details.details.getPensionOverview().getPensionInfo().getPensionDetails().getPensionCapital()), null)));
            binding.valueThree.setText(R.string.ppi_details_header_2);

            int pensionAgeYear = details.details.getPensionOverview().getPensionInfo().getPensionDetails().getPensionAgeYear();
            int pensionAgeMonth = details.details.getPensionOverview().getPensionInfo().getPensionDetails().getPensionAgeMonth();
            // The pension age is formatted from its months and years and inserted into the body
            // template.
            binding.valueTwo.setText(String.format(getString(R.string.ppi_details_body_2), formatter.formatAge(context, pensionAgeMonth, pensionAgeYear)));

            // Each row sends a fixed PensionDetailsView target with false to the host's
            // handleEvent; the cast throws ClassCastException if the host does not implement
            // PpiView.
            binding.firstRow.setOnClickListener(view -> ((PpiView) getActivity()).handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_POT_VIEW, false));
            binding.footerRow.setOnClickListener(view -> ((PpiView) getActivity()).handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_SCENARIO_VIEW, false));
            binding.rowFive.setOnClickListener(view -> ((PpiView) getActivity()).handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_AOW_DETAILS_VIEW, false));
            binding.rowSix.setOnClickListener(view -> ((PpiView) getActivity()).handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_PARTNER_VIEW, false));
            binding.rowSeven.setOnClickListener(view -> ((PpiView) getActivity()).handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_RISK_PROFILE_VIEW, false));
            // The risk profile code is mapped to its RiskProfile constant to show that constant's
            // life cycle name.
            binding.valueFour.setText(PpiRiskProfileFragment.RiskProfile.fromCode(details.details.getPensionOverview().getPensionInfo().getRiskProfileDetails().getRiskProfile()).getLifeCycleName());
            binding.titleView.setText(buildOverviewMessage(ppiDetails));
            // For VRIJ_BELEGGEN, the header and body texts set above are overwritten and no risk
            // profile request is made here.
            if (PpiRiskProfileFragment.RiskProfile.fromCode(details.details.getPensionOverview().getPensionInfo().getRiskProfileDetails().getRiskProfile()) == PpiRiskProfileFragment.RiskProfile.VRIJ_BELEGGEN)
            {
              binding.container.setVisibility(View.GONE);
              binding.valueThree.setText(R.string.ppi_details_header_2_vrij_beleggen);
              binding.valueTwo.setText(R.string.ppi_details_body_2_vrij_beleggen);
            }
            else
            {
              // The monthly payout is filled in only when the state later reaches ALL_LOADED.
              viewModel.requestRiskProfile(buildRisicoRequest(ppiDetails));
            }
          }
          break;

        case DETAILS_FAILED:
          binding.thirdRow.setVisibility(View.GONE);
          // Shows the fault dialog with a listener built from this fragment.
          AppUtils.showFaultCallback(getActivity(), new ParentFinishListener(this));
          break;

        case RISKPROFILE_FAILED:
          // On risk profile failure, the spinner stops and the divider returns; the payout value
          // stays unset and the footer stays hidden.
          binding.progressBar.setVisibility(View.GONE);
          binding.divider.setVisibility(View.VISIBLE);
          break;

        case ALL_LOADED:
          binding.divider.setVisibility(View.GONE);
          binding.progressBar.setVisibility(View.GONE);
          binding.footerRow.setVisibility(View.VISIBLE);

          // The monthly payout is the median scenario's total net amount, shown with the
          // monthly-payout suffix.
          binding.valueOne.setText(AppUtils.formatEuroAmountWithSuffix(getContext(),
              details.riskProfile.getResultsDetailedResponse().getResults().getScenarios().getMedian().getTotalNet(),
              getString(R.string.ppi_details_monthlypayout_extratext)));
          break;
      }
    });
    // Loading starts only after the observer is registered, so the resulting states reach it.
    viewModel.loadDetails();
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    // attachToRoot is false because the fragment manager adds the returned root to the container
    // itself.
    binding = DataBindingUtil.inflate(inflater, R.layout.ppi_pension_details_layout, container, false);
    return binding.getRoot();
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
  {
    // The partner row follows PPI_PARTNER_PENSION, the same flag that gates the partner popup.
    binding.rowSix.setVisibility(FeatureFlag.PPI_PARTNER_PENSION.enabled ? View.VISIBLE : View.GONE);
  }

  private RisicoToolRequest buildRisicoRequest(PPIDetails ppiDetails)
  {
    // Asks for the RESULTS_DETAILED variant, built from the loaded details.
    return new RisicoToolRequest(RisicoToolRequest.RESULTS_DETAILED, ppiDetails);
  }

  /**
   * Account changes trigger no update on this screen.
   */
  @Override
  public void notifyChanged()
  {
  }

  /**
   * Dismissal is ignored as well.
   */
  @Override
  public void notifyDismissed()
  {
  }

  /**
   * Messages that help build the message shown on overview page
   */
  private String buildOverviewMessage(PPIDetails ppiDetails)
  {
    // The opening part names the employer from the contract details.
    String message = String.format(getString(R.string.ppi_pension_overview_message_start), ppiDetails.getPensionOverview().getPensionInfo().getEmployeeContractDetails().getEmployerName());

    boolean hasNettoPension = ppiDetails.getPensionOverview().getPensionInfo().getPensionDetails().isHasNetPension();
    boolean hasGarantiePension = ppiDetails.getPensionOverview().getPensionInfo().getPensionDetails().isHasGarantiePension();

    // Example: with both pensions the text is start + optional(both) + space + end; with only net
    // it is start + optional(only_netto) + space + end; with neither it is just start + end.
    if (hasNettoPension && hasGarantiePension)
    {
      message += String.format(getString(R.string.ppi_pension_overview_message_optional), getString(R.string.ppi_pension_overview_both_netto_garant)) +
          " ";
    }
    else if (hasNettoPension)
    {
      message += String.format(getString(R.string.ppi_pension_overview_message_optional), getString(R.string.ppi_pension_overview_only_netto)) +
          " ";
    }
    else if (hasGarantiePension)
    {
      message += String.format(getString(R.string.ppi_pension_overview_message_optional), getString(R.string.ppi_pension_overview_only_garant)) +
          " ";
    }

    message += getString(R.string.ppi_pension_overview_popup_message_end);

    return message;
  }

  private void showOptionalPopups(@NonNull PPIDetails detailsResponse)
  {
    // Each popup condition needs both its feature flag and the matching option in the details.
    boolean isPartnerPension =
        FeatureFlag.PPI_PARTNER_PENSION.enabled && detailsResponse.getPensionOverview().getPensionInfo().getContractDetails().isAnwHiaatOptionAvailable();
    boolean isProfileRequirementsAvailable =
        FeatureFlag.PPI_PROFILE_EDITOR.enabled && detailsResponse.getPensionOverview().getPensionInfo().getRiskProfileDetails().isCanExecuteRiskProfile();

    // Only one controller is created: both conditions give 9, profile only gives 7, partner only
    // gives 8, and neither gives none.
    if (isPartnerPension && isProfileRequirementsAvailable)
    {
      new QuickActionsController((NavigationDrawerActivity) getActivity(), 9);
    }
    // only required for profiling popup
    else if (isProfileRequirementsAvailable)
    {
      new QuickActionsController((NavigationDrawerActivity) getActivity(), 7);
    }
    // only required for ANW_HIAAT popup
    else if (isPartnerPension)
    {
      new QuickActionsController((NavigationDrawerActivity) getActivity(), 8);
    }
  }
}
