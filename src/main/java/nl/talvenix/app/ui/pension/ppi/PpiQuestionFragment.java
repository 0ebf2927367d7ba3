/*
 * Shows one question of the risk questionnaire: pensions A and B, each with net amounts for a
 * sunny and a rainy scenario drawn as weighted bars, and a choice between them. In onAttach the
 * fragment observes the activity-scoped view model and submits the JSON it gets from
 * navigator.getSubtitle(), and a QUESTION_ADDED state binds the question. The checked-change
 * listener records the picked choice. The button then builds a JSON request with that choice,
 * passes it to navigator.showMessage and asks the host for the next view. Question "5" goes
 * through an extra dialog and a QuestionLast request, question "6" sends a Results request and
 * opens the outcome view, and every other question sends a Question request.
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
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.databinding.PpiAlertDialogBinding;
import nl.talvenix.app.databinding.PpiQuestionBinding;
import nl.talvenix.app.models.pension.ppi_pension.EmployeeContractDetailsStatus;
import nl.talvenix.app.models.pension.ppi_pension.FinancialSituationAnswers;
import nl.talvenix.app.models.pension.ppi_pension.PPIDetails;
import nl.talvenix.app.models.pension.ppi_pension.Questions.Results;
import nl.talvenix.app.models.pension.ppi_pension.ScaleItem;
import nl.talvenix.app.ui.utils.HtmlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PpiQuestionFragment extends Fragment implements AccountListener {
	/**
	 * Inflated in onCreateView. The observer and bindQuestion use it only later, because LiveData
	 * delivers to the fragment owner once it is started.
	 */
	private PpiQuestionBinding questionBinding;
	private PpiView navigator;
	/**
	 * Any check change enables questionButton, but selectedChoice is only updated when a view becomes checked.
	 * Every view using this listener must carry an Integer tag, because getTag() is cast to int.
	 */
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean choice) {
			questionBinding.questionButton.setEnabled(true);
			if (choice){
				// The tags are set in bindQuestion: 1 for pensionAChoice, 2 for pensionBChoice and
				// 3 for pensionAbChoice. Unchecking a view keeps the previous value.
				selectedChoice = (int) compoundButton.getTag();
			}
		}
	};

	/**
	 * Sets the title, the bar weights, the amounts, the choice tags and listeners, and the submit
	 * handler, then overrides texts when this is the last question. The button starts disabled, so
	 * a choice must be checked before submitAnswer can run.
	 */
	private void bindQuestion(final Results question) {
        questionBinding.questionTitle.setText(String.format(getString(R.string.ppi_pension_question_title_full), question.getQuestion()));

        // The last question is recognised by the question text "6". This changes both the layout
        // and the submit path.
        boolean isLastQuestion = question.getQuestion().equals("6");

		// parseChoice turns a non-numeric amount into -1 after showing the failure dialog, so the
		// bar maths below still runs with that value.
		int pension_A_sunny = parseChoice(question.getSunny().getPensionA());
		int pension_B_sunny = parseChoice(question.getSunny().getPensionB());
		int pension_A_rainy = parseChoice(question.getRainy().getPensionA());
		int pension_B_rainy = parseChoice(question.getRainy().getPensionB());

		float pension_A_sunny_weight;
		float pension_B_sunny_weight;
		float pension_A_rainy_weight;
		float pension_B_rainy_weight;

        // The larger sunny amount sets the 100 scale, and every other amount becomes a percentage
        // of it. Example: sunny A 400 and B 300 with rainy A 200 and B 100 give A sunny 100, B
        // sunny 75, A rainy 50 and B rainy 25. On a tie the else branch uses B as the base, so
        // both sunny weights are 100. When both sunny amounts are 0, all weights are 0.
        if (pension_A_sunny > pension_B_sunny){
            pension_A_sunny_weight = 100;
            pension_B_sunny_weight = calculatePercentage(pension_A_sunny,pension_B_sunny);
            pension_A_rainy_weight = calculatePercentage(pension_A_sunny,pension_A_rainy);
            pension_B_rainy_weight = calculatePercentage(pension_A_sunny, pension_B_rainy);
        }
        else {
            pension_A_sunny_weight = calculatePercentage(pension_B_sunny,pension_A_sunny);
            pension_B_sunny_weight = (pension_B_sunny == 0) ? 0 : 100;
            pension_A_rainy_weight = calculatePercentage(pension_B_sunny, pension_A_rainy);
            pension_B_rainy_weight = calculatePercentage(pension_B_sunny, pension_B_rainy);
        }

		// Each pair of params carries weights w and 100 - w. With the example above, pensionBSunnyBar
		// gets 25 and spacerBSunny gets 75.
		LinearLayout.LayoutParams param_pension_A_sunny= new LinearLayout.LayoutParams(MATCH_PARENT, (int) getResources().getDimension(R.dimen.white_box_margin_top), 100 - pension_B_sunny_weight);
		LinearLayout.LayoutParams param_pension_B_sunny= new LinearLayout.LayoutParams(MATCH_PARENT, (int) getResources().getDimension(R.dimen.white_box_margin_top), pension_B_sunny_weight);
		LinearLayout.LayoutParams param_pension_A_rainy= new LinearLayout.LayoutParams(MATCH_PARENT, (int) getResources().getDimension(R.dimen.white_box_margin_top), 100 - pension_A_rainy_weight);
		LinearLayout.LayoutParams param_pension_B_rainy= new LinearLayout.LayoutParams(MATCH_PARENT, (int) getResources().getDimension(R.dimen.white_box_margin_top), pension_A_rainy_weight);
		LinearLayout.LayoutParams param_pension_A_sunny_ext= new LinearLayout.LayoutParams(MATCH_PARENT, (int) getResources().getDimension(R.dimen.white_box_margin_top), 100 - pension_A_sunny_weight);
		LinearLayout.LayoutParams param_pension_B_sunny_ext= new LinearLayout.LayoutParams(MATCH_PARENT, (int) getResources().getDimension(R.dimen.white_box_margin_top), pension_A_sunny_weight);
		LinearLayout.LayoutParams param_pension_A_rainy_ext= new LinearLayout.LayoutParams(MATCH_PARENT, (int) getResources().getDimension(R.dimen.white_box_margin_top), 100 - pension_B_rainy_weight);
		LinearLayout.LayoutParams param_pension_B_rainy_ext= new LinearLayout.LayoutParams(MATCH_PARENT, (int) getResources().getDimension(R.dimen.white_box_margin_top), pension_B_rainy_weight);

		// Each bar gets 100 minus its own weight and its spacer gets the weight. In the example,
		// pensionASunnyBar and its spacer get 0 and 100, pensionARainyBar gets 50 and 50, and
		// pensionBRainyBar gets 75 and 25.
		questionBinding.pensionASunnyBar.setLayoutParams(param_pension_A_sunny_ext);
		questionBinding.spacerASunny.setLayoutParams(param_pension_B_sunny_ext);
		questionBinding.pensionBSunnyBar.setLayoutParams(param_pension_A_sunny);
		questionBinding.spacerBSunny.setLayoutParams(param_pension_B_sunny);
		questionBinding.pensionARainyBar.setLayoutParams(param_pension_A_rainy);
		questionBinding.spacerARainy.setLayoutParams(param_pension_B_rainy);
		questionBinding.pensionBRainyBar.setLayoutParams(param_pension_A_rainy_ext);
		questionBinding.spacerBRainy.setLayoutParams(param_pension_B_rainy_ext);

		// Each amount is shown twice, in its bar and in its value label, and both are formatted
		// from the original string rather than from the parsed int.
		questionBinding.pensionASunnyBar.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(question.getSunny().getPensionA())));
		questionBinding.pensionASunnyValue.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(question.getSunny().getPensionA())));
		questionBinding.pensionBSunnyBar.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(question.getSunny().getPensionB())));
		questionBinding.pensionBSunnyValue.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(question.getSunny().getPensionB())));
		questionBinding.pensionARainyBar.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(question.getRainy().getPensionA())));
		questionBinding.pensionARainyValue.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(question.getRainy().getPensionA())));
		questionBinding.pensionBRainyBar.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(question.getRainy().getPensionB())));
		questionBinding.pensionBRainyValue.setText(String.format(getString(R.string.euro), AppUtils.formatThousandsDots(question.getRainy().getPensionB())));

		// questionButton stays disabled until one of the three choices is checked through checkedChangeListener.
		questionBinding.questionButton.setEnabled(false);

		// pensionAbChoice receives no tag here because it is hidden on the last question.
		if (isLastQuestion){
			questionBinding.pensionAChoice.setTag(Integer.valueOf("1"));
			questionBinding.pensionBChoice.setTag(Integer.valueOf("2"));
		}
		else {
			questionBinding.pensionAChoice.setTag(1);
			questionBinding.pensionBChoice.setTag(2);
			questionBinding.pensionAbChoice.setTag(3);
		}

		// The listeners are attached after the tags are set, since every check change reads a tag.
		questionBinding.pensionAChoice.setOnCheckedChangeListener(checkedChangeListener);
		questionBinding.pensionBChoice.setOnCheckedChangeListener(checkedChangeListener);
		questionBinding.pensionAbChoice.setOnCheckedChangeListener(checkedChangeListener);

		// The handler captures this question object, so submitAnswer builds its request from the
		// question that was bound.
		questionBinding.questionButton.setOnClickListener(view -> submitAnswer(question));

		//remove this third state if we are in the last question
		if (isLastQuestion) {
			questionBinding.pensionAbChoice.setVisibility(View.GONE);
			questionBinding.questionTitle.setText(R.string.ppi_pension_question_title_last);
			questionBinding.questionText.setText(R.string.ppi_pension_question_text_last);
			questionBinding.pensionAChoice.setText(R.string.ppi_pension_question_pension_a_last);
			questionBinding.pensionBChoice.setText(R.string.ppi_pension_question_pension_b_last);
			questionBinding.questionButton.setText(R.string.ppi_pension_question_button_last);
		}
    }


    PpiPensionViewModel viewModel;
    //selected choice indicates what pension the user chose as the better choice
    //1, 2 or 3
    private int selectedChoice;
    /**
     * Both are taken from the QUESTION_ADDED state before bindQuestion runs, so they are set
     * before the submit button can be clicked. buildResultsRequest reads both.
     */
    PPIDetails ppiDetails;
    FinancialSituationAnswers financialSituationAnswers;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public PpiQuestionFragment(){
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        navigator = (PpiView)context;
        viewModel = ViewModelProviders.of(getActivity(), new PpiViewModelFactory()).get(PpiPensionViewModel.class);
        PpiPensionViewModel.PpiViewState preloadedData = viewModel.getState().getValue();
        // NO_REQUESTS shows progress and hides the content. QUESTION_ADDED stores details and
        // answers, binds the question and swaps the two views back. QUESTION_FAILED shows the
        // failure dialog, and so does a null state.
        viewModel.getState().observe(this, state -> {
            if (state != null){
                switch (state.requestStage){
                    case NO_REQUESTS:
                        questionBinding.layoutProgress.setVisibility(View.VISIBLE);
                        questionBinding.mainLayout.setVisibility(View.GONE);
                        break;
                    case QUESTION_ADDED:
                        ppiDetails = state.details;
                        financialSituationAnswers = state.financialAnswers;
                        bindQuestion(state.question.getQuestionResponse().getResults());
                        questionBinding.layoutProgress.setVisibility(View.GONE);
                        questionBinding.mainLayout.setVisibility(View.VISIBLE);
                        break;
                    case QUESTION_FAILED:
                        showFailureDialog();
                        break;
                }
            }
            else{
                showFailureDialog();
            }
        });

        // The subtitle is parsed as a JSON object and passed to viewModel.submitAnswer. Text that
        // is not valid JSON shows the failure dialog instead, and a null subtitle submits nothing.
        String situationAnswers = navigator.getSubtitle();
        if (situationAnswers != null){
            try {
                JSONObject obj = new JSONObject(situationAnswers);
                viewModel.submitAnswer(obj);
            } catch (JSONException e) {
                showFailureDialog();
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        questionBinding = DataBindingUtil.inflate(inflater, R.layout.ppi_pension_question_layout, container, false);
        return questionBinding.getRoot();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

	/**
	 * Builds the Question request. location fixes the document, folder and service name, and
	 * input.data carries the question's own parameters plus the selected choice as a string and
	 * last_question false. A JSONException shows the failure dialog, and the request built up to
	 * that point is still returned.
	 */
	private String buildQuestionRequest(Results question){
		JSONObject request = new JSONObject();
		try {
			JSONObject location = new JSONObject();
			location.put("Document", "website.xml");
			location.put("Folder", "RisicotoolApp");
			location.put("WebServiceName", "Question");

			JSONObject input = new JSONObject();
			JSONObject data = new JSONObject();
			data.put("question", question.getQuestion());
			data.put("total_benefit", question.getTotalBenefit());
			data.put("gamma", question.getGamma());
			data.put("gamma_transformed", question.getGammaTransformed());
			data.put("choice", String.valueOf(selectedChoice));
			data.put("last_question", false);

			data.put("a", question.getA());
			data.put("b", question.getB());
			data.put("c", question.getC());

			input.put("data", data);

			request.put("location", location);
			request.put("input", input);

		} catch (JSONException e) {
			showFailureDialog();
		}
		return request.toString();
	}
	/**
	 * The dialog is not cancelable. Going back dismisses it, republishes the view-model state and
	 * opens the financial situation view with true. The second button only closes the dialog.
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

	/**
	 * Integer percentage of portionSum relative to baseSum, truncated: base 300 and portion 200
	 * give 66. A base of 0 or less gives 0 instead of dividing by zero, and a portion larger than
	 * the base gives more than 100.
	 */
	private int calculatePercentage(int baseSum, int portionSum){
    		return (baseSum <= 0) ? 0 : (portionSum*100)/baseSum;
	}

    /**
     * On the "6" path and the default path, the request goes to showMessage before handleEvent is
     * called. The "5" path defers both steps to the dialog button.
     */
    private void submitAnswer(Results question){
		if (question.getQuestion().equals("5")) {
		    showLastQuestionDialog(getActivity(), question);
		} else if (question.getQuestion().equals("6")) {
			navigator.showMessage(buildResultsRequest(question, "Results"));
			navigator.handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_QUESTIONAIRE_OUTCOME_VIEW, false);
		} else {
			navigator.showMessage(buildQuestionRequest(question));
			navigator.handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_QUESTIONAIRE_VIEW, false);
		}
    }

	/**
	 * A non-cancelable info dialog with one button, whose message is HTML converted by HtmlUtils.
	 * The button dismisses the dialog, sends a QuestionLast request and navigates to the
	 * questionnaire view.
	 */
	public void showLastQuestionDialog(@NonNull final Context context, Results results) {
		Dialog dialog = new Dialog(context);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		PpiAlertDialogBinding alertDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ppi_pension_alert_dialog_layout, null, false);
		dialog.setContentView(alertDialogBinding.getRoot());

		alertDialogBinding.title.setText(R.string.ppi_pension_question_title_last);
		alertDialogBinding.message.setText(HtmlUtils.fromHtml(getString(R.string.ppi_pension_question_last_info)));
		alertDialogBinding.button.setText(R.string.ppi_pension_question_last_info_button);

		alertDialogBinding.button.setOnClickListener(v -> {
			dialog.dismiss();
			navigator.showMessage(buildResultsRequest(results, "QuestionLast"));
			navigator.handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_QUESTIONAIRE_VIEW, false);
		});

		dialog.show();
	}

	/**
	 * Builds the QuestionLast or Results request. Besides question, gamma and choice, it adds
	 * personal data, pension contract data and the contract status, all read from ppiDetails and
	 * financialSituationAnswers. A JSONException is swallowed, and whatever was built so far is
	 * returned.
	 */
	private String buildResultsRequest(Results results, String webServiceName) {
		JSONObject request = new JSONObject();
		try {
			JSONObject location = new JSONObject();
			location.put("Document", "website.xml");
			location.put("Folder", "RisicotoolApp");
			location.put("WebServiceName", webServiceName);

			JSONObject input = new JSONObject();
			JSONObject data = new JSONObject();
			data.put("question", results.getQuestion());
			data.put("gamma", results.getGamma());
			data.put("gamma_transformed", results.getGammaTransformed());
			data.put("choice", String.valueOf(selectedChoice));

			// last_question true is added for every service name other than "Results".
			if (!webServiceName.equals("Results")){
				//This is for the last question request in which we add the last_question: true parameter
				data.put("last_question", true);
			}

			JSONObject personal = new JSONObject();
			personal.put("dateofbirth", ppiDetails.getPensionOverview().getPersonalInfo().getDateOfBirth());

			JSONObject salary = new JSONObject();

				// Active users send the salary from ppiDetails, with net_gross "0" for a "gross"
				// indicator and "1" otherwise, and timing "0" for "MONTHLY" and "1" otherwise.
				// Other users send their entered income with "1" and "0", which under the same
				// codes means net and monthly.
				if (financialSituationAnswers.isActive()){
					salary.put("amount", String.valueOf(ppiDetails.getPensionOverview().getPersonalInfo().getSalary().getAmount()));
					salary.put("net_gross", ppiDetails.getPensionOverview().getPersonalInfo().getSalary().getNetGrossIndicator().equals("gross") ? "0" : "1");
					salary.put("timing", "MONTHLY".equals(ppiDetails.getPensionOverview().getPersonalInfo().getSalary().getTiming()) ? "0" : "1");
			} else{
					salary.put("amount", financialSituationAnswers.getIncome());
					salary.put("net_gross", "1");
					salary.put("timing", "0");
				}

				personal.put("salary", salary);
				personal.put("accrued_pension_capital", String.valueOf(ppiDetails.getPensionOverview().getPensionInfo().getPensionDetails().getPensionCapital()));
				personal.put("marital_status", financialSituationAnswers.getMaritalStatus());

				JSONObject pension_other = new JSONObject();
				pension_other.put("question_pension_other", financialSituationAnswers.getPensionOther());
				// The other-pension amount and the house value are added only when the matching
				// answer is "1". Any other answer sends just the question field.
				if (financialSituationAnswers.getPensionOther().equals("1")){
					pension_other.put("amount", financialSituationAnswers.getPensionOtherAmount());
				}
				personal.put("pension_other", pension_other);

				JSONObject house = new JSONObject();
				house.put("question_house", financialSituationAnswers.getHouse());
				if (financialSituationAnswers.getHouse().equals("1")){
					house.put("value", financialSituationAnswers.getHouseWozValue());
				}
				personal.put("house", house);

				data.put("personal", personal);

				JSONObject pension = new JSONObject();
				pension.put("gross_premium", String.valueOf(ppiDetails.getPensionOverview().getPensionInfo().getEmployeeContractDetails().getGrossPremium()));
				// Asset manager and pension product are upper-cased, and the numeric contract
				// fields are sent as strings through String.valueOf.
				pension.put("asset_manager", ppiDetails.getPensionOverview().getPensionInfo().getPensionDetails().getAssetManager().toUpperCase());
				pension.put("pension_product", ppiDetails.getPensionOverview().getPensionInfo().getRiskProfileDetails().getPensionProduct().toUpperCase());
				pension.put("offset", String.valueOf(ppiDetails.getPensionOverview().getPensionInfo().getEmployeeContractDetails().getOffset()));
				pension.put("pension_base", String.valueOf(ppiDetails.getPensionOverview().getPensionInfo().getEmployeeContractDetails().getPensionBase()));
				pension.put("parttime_factor", String.valueOf(ppiDetails.getPensionOverview().getPensionInfo().getEmployeeContractDetails().getParttimeFactor()));
				pension.put("date_accrued_capital", ppiDetails.getPensionOverview().getPensionInfo().getPensionDetails().getDateAccruedCapital());

				JSONObject premiumScale = new JSONObject();
				JSONArray array = new JSONArray();
				// Each scale item becomes an object with "@percentage", "@from" and "@until" keys,
				// kept in list order under premium_scale.scale.
				for (ScaleItem item : ppiDetails.getPensionOverview().getPensionInfo().getContractDetails().getPremiumScale().getScale()){
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("@percentage", item.getPercentage());
					jsonObject.put("@from", item.getFrom());
					jsonObject.put("@until", item.getUntil());
					array.put(jsonObject);
				}
				premiumScale.put("scale", array);
				pension.put("premium_scale", premiumScale);

				data.put("pension", pension);
				// status is "1" only for an INACTIVE contract and "0" for any other status.
				data.put("status", ppiDetails.getPensionOverview().getPensionInfo().getEmployeeContractDetails().getStatus() == EmployeeContractDetailsStatus.INACTIVE ? "1" : "0");
				data.put("garantpensioen_percentage", ppiDetails.getPensionOverview().getPensionInfo().getPensionDetails().getGarantPensionPercentage());

				input.put("data", data);

				request.put("location", location);
				request.put("input", input);

			} catch (JSONException e) {
		}
			return request.toString();
	}

    /**
     * Used for failed or null states, bad amounts and JSON errors. Confirming dismisses the dialog
     * and returns the user to the financial situation view with true.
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

	@Override
	public void notifyDismissed() {
		Activity activity = getActivity();
		// Only a host that implements PpiView gets the back dialog, because the dialog's buttons
		// navigate through that interface.
		if (activity instanceof PpiView){
			showBackDialog();
		}
	}

	@Override
	public void notifyChanged() {
	}

	/**
	 * Turns an amount string into an int. Any text that is not an integer, null included, shows
	 * the failure dialog and returns -1.
	 */
	private int parseChoice(String s){
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e){
			showFailureDialog();
			return -1;
		}
	}

}
