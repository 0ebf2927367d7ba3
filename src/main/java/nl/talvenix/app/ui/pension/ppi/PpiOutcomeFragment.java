/*
 * Shows the final result of the risk questionnaire: a summary of the chosen risk profile and bars
 * comparing the net totals of a sunny and a rainy scenario. In onAttach the fragment takes the
 * activity-scoped PpiPensionViewModel, observes its state and hands the JSON from
 * navigator.getSubtitle() to processAnswer. The observer drives the rest: OUTCOME_ADDED fills the
 * summary and submits a detailed results request, and RESULTS_OVERALL_COMPLETE fills both the
 * summary and the scenario bars. Every way out, whether buttons, the back dialog or the failure
 * dialog, goes through the PpiView host via handleEvent.
 */
package nl.talvenix.app.ui.pension.ppi;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import java.text.SimpleDateFormat;
import java.util.Date;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.databinding.OutcomeLayoutBinding;
import nl.talvenix.app.databinding.PpiAlertDialogBinding;
import nl.talvenix.app.models.pension.ppi_pension.FinancialSituationAnswers;
import nl.talvenix.app.models.pension.ppi_pension.PPIDetails;
import nl.talvenix.app.models.pension.ppi_pension.QuestionsOutcome.Results;
import nl.talvenix.app.models.pension.ppi_pension.RisicoToolRequest.RisicoToolRequest;
import nl.talvenix.app.models.pension.ppi_pension.risk_profile_response.RiskProfileDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class PpiOutcomeFragment extends Fragment implements AccountListener {

	/**
	 * Set in onCreateView, which runs after onAttach. The state observer may still use it, because
	 * LiveData only delivers to a fragment owner once it is started, and by then the view exists.
	 */
	OutcomeLayoutBinding outcomeBinding;
	/**
	 * Copied once from the view-model state in onAttach, so the state must already carry details
	 * when the fragment attaches. showResultSummary reads the retirement date from it.
	 */
	PPIDetails ppiDetails;
    /**
     * The hosting activity, cast in onAttach; a host that does not implement PpiView makes that
     * cast throw ClassCastException.
     */
    private PpiView navigator;
	PpiPensionViewModel viewModel;


    /**
     * The dialog is not cancelable, so the user must pick a button. Going back dismisses it,
     * republishes the view-model state and asks the host for the financial situation view with
     * true. The second button only closes the dialog.
     */
    private void showBackDialog() {
        Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        PpiAlertDialogBinding alertDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.ppi_pension_alert_dialog_layout, null, false);
        dialog.setContentView(alertDialogBinding.getRoot());

        alertDialogBinding.title.setText(R.string.ppi_pension_question_back_dialog_title);
        alertDialogBinding.message.setText(R.string.ppi_pension_question_back_dialog_message);
        alertDialogBinding.button.setText(R.string.ppi_pension_question_back_dialog_button_back);
        alertDialogBinding.button2nd.setText(R.string.ppi_pension_question_back_dialog_button_cancel);
        alertDialogBinding.button2nd.setVisibility(View.VISIBLE);

        alertDialogBinding.button.setOnClickListener(v -> {
            dialog.dismiss();
            viewModel.republishState();
            navigator.handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_FIN_SITUATION_VIEW, true);
        });

        alertDialogBinding.button2nd.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }

	private void showOutcome(){
		// Reads both the detailed scenarios and the risk-profile code from the current state
		// value. The only caller is the RESULTS_OVERALL_COMPLETE branch of the observer.
		RiskProfileDetails outcome = viewModel.getState().getValue().riskProfile;
		// The int profile code is turned into a String for RiskProfile.fromCode, and its lifecycle
		// name is used in both texts below.
		String portfolio = PpiRiskProfileFragment.RiskProfile.fromCode(String.valueOf(viewModel.getState().getValue().outcome.getResultsResponse().getResults().getRiskProfile().getRiskProfile())).getLifeCycleName();
		outcomeBinding.outcomeBody3.setText(getString(R.string.ppi_pension_question_outcome_body3_1) + " " + portfolio);
		outcomeBinding.outcomeFooterHeader.setText(String.format(getString(R.string.ppi_pension_question_outcome_footer1), portfolio));



		// The rainy total as an integer percentage of the sunny total. Example: rainy 300 and
		// sunny 400 gives 75, so o gets weight 25 and s gets 75. A sunny total of 0 gives a
		// weight of 0.
		int pension_A_sunny_total = parseChoice(outcome.getResultsDetailedResponse().getResults().getScenarios().getSunny().getTotalNet());
		int pension_A_rainy_weight = pension_A_sunny_total == 0 ? 0 : parseChoice(outcome.getResultsDetailedResponse().getResults().getScenarios().getRainy().getTotalNet())*100/pension_A_sunny_total;

		// The sunny row is fixed at weight 0 for outcomeSunny against 100 for spaceSunny. The
		// rainy row splits the same 100 by the ratio, so both rows are drawn on one scale.
		LinearLayout.LayoutParams params_title_rainy = new LinearLayout.LayoutParams(MATCH_PARENT, (int) getResources().getDimension(R.dimen.white_box_margin_top), 0);
		LinearLayout.LayoutParams params_title_sunny = new LinearLayout.LayoutParams(MATCH_PARENT, (int) getResources().getDimension(R.dimen.white_box_margin_top), 100);
		LinearLayout.LayoutParams param_pension_A_rainy= new LinearLayout.LayoutParams(MATCH_PARENT, (int) getResources().getDimension(R.dimen.white_box_margin_top), 100 - pension_A_rainy_weight);
		LinearLayout.LayoutParams param_pension_A_sunny= new LinearLayout.LayoutParams(MATCH_PARENT, (int) getResources().getDimension(R.dimen.white_box_margin_top), pension_A_rainy_weight);

		outcomeBinding.outcomeSunny.setLayoutParams(params_title_rainy);
		outcomeBinding.spaceSunny.setLayoutParams(params_title_sunny);
		outcomeBinding.outcomeRainy.setLayoutParams(param_pension_A_rainy);
		outcomeBinding.spaceRainy.setLayoutParams(param_pension_A_sunny);

		// The visible and the hidden view receive the same text. AppUtils.formatThousandsDots
		// groups the raw net total, and the euro format string then wraps it.
		outcomeBinding.outcomeRainy.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(outcome.getResultsDetailedResponse().getResults().getScenarios().getRainy().getTotalNet())));
		outcomeBinding.outcomeRainyHidden.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(outcome.getResultsDetailedResponse().getResults().getScenarios().getRainy().getTotalNet())));

		outcomeBinding.outcomeSunny.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(outcome.getResultsDetailedResponse().getResults().getScenarios().getSunny().getTotalNet())));
		outcomeBinding.outcomeSunnyHidden.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(outcome.getResultsDetailedResponse().getResults().getScenarios().getSunny().getTotalNet())));

		// The forecast layout becomes visible only here, after the amounts and weights are set,
		// and the progress view is hidden at the same moment.
		outcomeBinding.forecastLayout.setVisibility(View.VISIBLE);
		outcomeBinding.forecastProgress.setVisibility(View.GONE);
		// These three handlers pass false to handleEvent, while the back and failure paths pass
		// true when they return to the financial situation view.
		outcomeBinding.moreDetailsLink.setOnClickListener(view -> {
			navigator.handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_FINAL_RESULT_SCENARIOS_VIEW, false);
		});
		outcomeBinding.outcomeLifecycleClickArea.setOnClickListener(view -> {
			navigator.handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_FINAL_INVESTMENT_PROFILE_VIEW, false);
		});
		outcomeBinding.outcomeButton.setOnClickListener(view -> {
			navigator.handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_FINAL_CONFIRM_REQUEST_VIEW, false);
		});

	}

	/**
	 * Turns a server amount into an int. Any text that is not an integer, null included, shows the
	 * failure dialog and returns -1 so the caller keeps going.
	 */
	private int parseChoice(String s){
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e){
			showFailureDialog();
			return -1;
		}
	}

	/**
	 * Fills only what the outcome response provides: it hides the progress view and sets the
	 * profile label, the pension type and the retirement header. Both OUTCOME_ADDED and
	 * RESULTS_OVERALL_COMPLETE call it, and a second run just sets the same texts again.
	 */
	private void showResultSummary(){
		Results results = viewModel.getState().getValue().outcome.getResultsResponse().getResults();
		outcomeBinding.layoutProgress.setVisibility(View.GONE);

		//transform the risk profile into a descriptive text
		outcomeBinding.outcomeLifecycle.setText(PpiRiskProfileFragment.RiskProfile.fromCode(String.valueOf(results.getRiskProfile().getRiskProfile())).getLabel());

		// The pension counts as fixed only when the profile code equals the int value of
		// RiskProfile.UNDEFINED's code. Any other code is treated as variable and hides the
		// introduction.
		boolean fixedPension = results.getRiskProfile().getRiskProfile() == Integer.valueOf(PpiRiskProfileFragment.RiskProfile.UNDEFINED.getCode()).intValue();
		if (!fixedPension){
			outcomeBinding.outcomeIntroduction.setVisibility(View.GONE);
			outcomeBinding.userPensionChoice.setText("Variabel pensioen");
		} else {
		    outcomeBinding.userPensionChoice.setText("Vast pensioen");
        }

		// The retirement date goes through formatDate, so a missing or unparsable date shows the
		// unknown-value text instead of throwing.
		outcomeBinding.outcomeHeader3.setText(String.format(getString(R.string.ppi_pension_question_outcome_header3), formatDate(ppiDetails.getPensionOverview().getAowInfo().getAowRetirementDate())));

	}

	/**
	 * Used for the failed stages and for bad amounts. Confirming dismisses the dialog and sends
	 * the user back to the financial situation view with true.
	 */
	private void showFailureDialog() {
		AppUtils.showFaultWithCallback(getActivity(),
				"Let op!",
				getString(R.string.ppi_pension_question_failure_exit_text),
				new AppUtils.DialogCallback() {
					@Override
					public void onDialogAction(Dialog dialog) {
						dialog.dismiss();
						navigator.handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_FIN_SITUATION_VIEW, true);
					}
				});
	}

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public PpiOutcomeFragment(){

    }


	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
        navigator = (PpiView)context;
        // Getting the view model with the activity as owner gives this fragment the same instance
        // that PpiQuestionFragment obtains with the same call.
        viewModel = ViewModelProviders.of(getActivity(), new PpiViewModelFactory()).get(PpiPensionViewModel.class);
		ppiDetails = viewModel.getState().getValue().details;
		FinancialSituationAnswers financialSituationAnswers = viewModel.getState().getValue().financialAnswers;

        viewModel.getState().observe(this, new Observer<PpiPensionViewModel.PpiViewState>() {
            @Override
            public void onChanged(@Nullable PpiPensionViewModel.PpiViewState state) {
                // A null state is ignored here, and stages the switch does not list change
                // nothing.
                if (state != null){
                    switch (state.requestStage){
                        case NO_REQUESTS:
                            outcomeBinding.layoutProgress.setVisibility(View.VISIBLE);
                            break;
						case OUTCOME_ADDED:
							showResultSummary();
							// After the summary is shown, a RESULTS_DETAILED request is built
							// around the view model and submitted through it.
							RisicoToolRequest request = new RisicoToolRequest(RisicoToolRequest.RESULTS_DETAILED, viewModel);
							viewModel.submitRiskRequest(request);
							break;
                        case RESULTS_OVERALL_COMPLETE:
							showResultSummary();
							showOutcome();
                            break;
                        case OUTCOME_FAILED:
                        case RESULTS_OVERALL_FAILED:
                            showFailureDialog();
                            break;
                    }
                }
            }
        });

		// Only a subtitle that parses as a JSON object reaches processAnswer, and a parse failure
		// is dropped without a dialog. The inner lookup of input.data.choice swallows its own
		// JSONException, so a missing field never blocks processAnswer.
		String situationAnswers = navigator.getSubtitle();
		if (situationAnswers != null){
			try {
				JSONObject obj = new JSONObject(situationAnswers);
				try {

					JSONObject input = obj.getJSONObject("input");
					String choice = input.getJSONObject("data").getString("choice");
				} catch (JSONException e){
					//do nothing
				}

				viewModel.processAnswer(obj);
			} catch (JSONException e) {
			}
		}

	}

	/**
	 * Reorders the server's year-month-day text into day-month-year. Any exception, including one
	 * from a null or malformed input, returns the localized unknown-value string.
	 */
	private String formatDate(String originalDate) {

		try {
			SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat desiredFormat = new SimpleDateFormat("dd-MM-yyyy");
			Date date = serverFormat.parse(originalDate);
			return desiredFormat.format(date);
		} catch (Exception e) {
			return getString(R.string.ppi_pension_value_unknown);
		}
	}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        outcomeBinding = DataBindingUtil.inflate(inflater, R.layout.ppi_pension_question_outcome_layout, container, false);
        return outcomeBinding.getRoot();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

	/**
	 * Only a host that implements PpiView gets the back dialog, because the dialog's buttons
	 * navigate through that interface.
	 */
	@Override
	public void notifyDismissed() {
		Activity activity = getActivity();
		if (activity instanceof PpiView){
			showBackDialog();
		}
	}

	@Override
	public void notifyChanged() {
	}

}
