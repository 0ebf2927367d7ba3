/*
 * Runs the final confirm step of the PPI flow. It shows the life-cycle name for the risk profile
 * in the shared view-model state and enables the confirm button only while the checkbox is ticked.
 * On confirm it builds a "Confirm" request from four sources and hands it to
 * viewModel.fetchDetails: the pension details, the financial answers stored by
 * FinancialSituationFragment, the questionnaire choices and the outcome values. An observer on the
 * same state waits for CONFIRM_SUCCESS or CONFIRM_FAILURE, then hides the request layout and shows
 * a result dialog. pensionState is read once in onAttach and must already hold details, outcome,
 * choices and financialAnswers before onResume runs.
 */
package nl.talvenix.app.ui.pension.ppi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;

import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.databinding.AbstractConsentBinding;
import nl.talvenix.app.databinding.ButtonImageBaseBinding;
import nl.talvenix.app.models.pension.ppi_pension.EmployeeContractDetailsStatus;
import nl.talvenix.app.models.pension.ppi_pension.FinancialSituationAnswers;
import nl.talvenix.app.models.pension.ppi_pension.PPIDetails;
import nl.talvenix.app.models.pension.ppi_pension.QuestionsOutcome.Results;
import nl.talvenix.app.models.pension.ppi_pension.QuestionsOutcome.Values;
import nl.talvenix.app.models.pension.ppi_pension.Salary;
import nl.talvenix.app.models.pension.ppi_pension.ScaleItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinalConfirmFragment extends Fragment implements AccountListener {
    AbstractConsentBinding binding;
    PpiPensionViewModel viewModel;
    /**
     * Holds the state object taken in onAttach. The observer never reassigns it, so
     * bindRiskProfile and buildConfirmJson both read this same instance.
     */
    PpiPensionViewModel.PpiViewState pensionState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model is scoped to the activity, so every PPI fragment of that activity shares
        // one PpiPensionViewModel and its state.
        viewModel = ViewModelProviders.of(getActivity(), new PpiViewModelFactory()).get(PpiPensionViewModel.class);
        PpiPensionViewModel.PpiViewState state = viewModel.getState().getValue();
        pensionState = state;

        // The fragment is the lifecycle owner, so updates arrive only while it is at least
        // started. That comes after onCreateView, so binding is set inside this callback. Every
        // requestStage other than the two confirm results is ignored.
        viewModel.getState().observe(this, ppiState -> {
            if (ppiState != null) {
                switch (ppiState.requestStage) {
                    case CONFIRM_SUCCESS:
                        binding.rootLayout.setVisibility(View.GONE);

                        showConfirmResult(true);
                        break;
                    case CONFIRM_FAILURE:
                        binding.rootLayout.setVisibility(View.GONE);

                        showConfirmResult(false);
                        break;
                    default:
                        break;
                }
            }

        });
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.ppi_pension_final_confirm_request, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        bindRiskProfile();
    }

    /**
     * Builds a non-cancelable dialog with no title. Each text and icon is picked from a success
     * pair or a failure pair according to isSuccessful. The only way out is the action button.
     */
    private void showConfirmResult(boolean isSuccessful) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ButtonImageBaseBinding alertDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity())
                , R.layout.ppi_pension_confirm_result, null, false);
        dialog.setContentView(alertDialogBinding.getRoot());

        alertDialogBinding.subtitleText.setText(isSuccessful ? R.string.ppi_pension_confirm_result_success_title : R.string.ppi_pension_confirm_result_failure_title);
        alertDialogBinding.titleText.setText(isSuccessful ? R.string.ppi_pension_confirm_result_success_message : R.string.ppi_pension_confirm_result_failure_message);
        alertDialogBinding.leftIcon.setImageDrawable(getResources().getDrawable(isSuccessful ? R.drawable.circle_green : R.drawable.red_circle));
        alertDialogBinding.rightIcon.setImageDrawable(getResources().getDrawable(isSuccessful ? R.drawable.ic_success_icon : R.drawable.failure_sign));

        // The button dismisses the dialog and calls republishState before asking the activity to
        // show DETAILS_VIEW. This casts the activity to PpiView without a check.
        alertDialogBinding.actionButton.setOnClickListener((view) -> {
            dialog.dismiss();
            viewModel.republishState();
            ((PpiView) getActivity()).handleEvent(PpiPensionDetailsActivity.PensionDetailsView.DETAILS_VIEW, false);
        });

        dialog.show();
    }

    /**
     * Called from every onResume, so the text and both listeners are set again each time the
     * fragment resumes. The numeric risk profile is turned into a string before lookup: a profile
     * of 3 becomes "3" and is passed to RiskProfile.fromCode.
     */
    private void bindRiskProfile() {
        Results results = pensionState.outcome.getResultsResponse().getResults();
        PpiRiskProfileFragment.RiskProfile riskProfile = PpiRiskProfileFragment.RiskProfile.fromCode(String.valueOf(results.getRiskProfile().getRiskProfile()));
        binding.descriptionText.setText(riskProfile.getLifeCycleName());

        // The button's enabled state follows the checkbox only from the first change onward;
        // before that it keeps whatever the layout declares.
        binding.checkBox.setOnCheckedChangeListener((button, isChecked) -> binding.confirmButton.setEnabled(isChecked));

        // The request is built at click time from the current pensionState. The root layout is
        // then made visible, which marks a request as pending for notifyDismissed and the result
        // observer.
        binding.confirmButton.setOnClickListener((view) -> {
            viewModel.fetchDetails(buildConfirmJson(pensionState.details));
            binding.rootLayout.setVisibility(View.VISIBLE);
        });
    }


    @Override
    public void notifyChanged() {

    }

    /**
     * Dismissal is ignored while the root layout is shown, meaning a confirm request has been sent
     * and no result has hidden it yet. Otherwise the activity is sent back to the questionnaire
     * outcome view, but only if it implements PpiView.
     */
    @Override
    public void notifyDismissed() {
        if (binding.rootLayout.isShown()) {
            return;
        }
        if (getActivity() instanceof PpiView) {
            ((PpiView) getActivity()).handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_QUESTIONAIRE_OUTCOME_VIEW, true);
        }
    }


    /**
     * Produces {location, input: {data: {personal, pension, status, garantpensioen_percentage,
     * results}}}. The personal and pension parts match the Initialization request in
     * FinancialSituationFragment, but the user's answers come from pensionState.financialAnswers
     * instead of form widgets. The results part is added only here.
     */
    private JSONObject buildConfirmJson(PPIDetails details) {
        JSONObject inputObj = new JSONObject();

        try {
            FinancialSituationAnswers answers = pensionState.financialAnswers;


            JSONObject locationObj = new JSONObject();
            locationObj.put("Document", "website.xml");
            locationObj.put("Folder", "RisicotoolApp");
            locationObj.put("WebServiceName", "Confirm");

            JSONObject inputParamObj = new JSONObject();
            JSONObject dataObj = new JSONObject();
            JSONObject resultsObj = new JSONObject();

            //Personal
            {
                JSONObject personalObj = new JSONObject();

                personalObj.put("dateofbirth", details
                        .getPensionOverview().getPersonalInfo().getDateOfBirth());

                JSONObject salaryObj = new JSONObject();

                // A known salary is sent as stored; typed income as net ("1") per month ("0").
                if (answers.isActive()) {
                    Salary salary = details.getPensionOverview().getPersonalInfo().getSalary();
                    salaryObj.put("amount", String.valueOf(salary.getAmount()));
                    // The stored salary is coded the same way as in the Initialization request.
                    // net_gross is "0" only for exactly "gross" and "1" otherwise. timing is "0"
                    // only for exactly "MONTHLY", case-sensitive, and "1" otherwise.
                    salaryObj.put("net_gross", salary.getNetGrossIndicator().equals("gross") ? "0" : "1");
                    salaryObj.put("timing", "MONTHLY".equals(salary.getTiming()) ? "0" : "1");
                } else {
                    salaryObj.put("amount", answers.getIncome());
                    salaryObj.put("net_gross", "1");
                    salaryObj.put("timing", "0");
                }

                personalObj.put("salary", salaryObj);

                // Numeric detail values are sent as strings through String.valueOf, so a capital
                // of 12500.0 goes out as "12500.0".
                personalObj.put("accrued_pension_capital", String.valueOf(details.getPensionOverview().getPensionInfo().getPensionDetails().getPensionCapital()));
                personalObj.put("marital_status", answers.getMaritalStatus());

                personalObj.put("identifier", details
                        .getPensionOverview().getPersonalInfo().getPensionNr());

                JSONObject pensionObj = new JSONObject();

                String pensionOtherValue = answers.getPensionOther();
                pensionObj.put("question_pension_other", pensionOtherValue);

                // An amount is added only for code "1", the sub-option where the user typed an
                // amount. Codes "2" to "5" send the question code alone.
                if (pensionOtherValue.equals("1")) {
                    pensionObj.put("amount", answers.getPensionOtherAmount());
                }

                personalObj.put("pension_other", pensionObj);


                String houseValue = answers.getHouse();
                JSONObject houseObj = new JSONObject();

                houseObj.put("question_house", houseValue);

                // A value is added only for house code "1", the option that has an input field;
                // codes "2" and "3" send just the code.
                if (houseValue.equals("1")) {
                    houseObj.put("value", answers.getHouseWozValue());
                }


                personalObj.put("house", houseObj);


                dataObj.put("personal", personalObj);
            }

            //Pension
            {
                JSONObject pensionObj = new JSONObject();
                // The premium, offset, base and part-time factor are sent as strings. The asset
                // manager and pension product are upper-cased first.
                pensionObj.put("gross_premium", String.valueOf(details.getPensionOverview().getPensionInfo().
                        getEmployeeContractDetails().getGrossPremium()));
                pensionObj.put("offset", String.valueOf(details.getPensionOverview().getPensionInfo().
                        getEmployeeContractDetails().getOffset()));
                pensionObj.put("asset_manager", details.getPensionOverview().getPensionInfo().
                        getPensionDetails().getAssetManager().toUpperCase());
                pensionObj.put("pension_product", details.getPensionOverview().getPensionInfo().
                        getRiskProfileDetails().getPensionProduct().toUpperCase());
                pensionObj.put("pension_base", String.valueOf(details.getPensionOverview().getPensionInfo().
                        getEmployeeContractDetails().getPensionBase()));
                pensionObj.put("parttime_factor", String.valueOf(details.getPensionOverview().getPensionInfo().
                        getEmployeeContractDetails().getParttimeFactor()));
                pensionObj.put("date_accrued_capital", details.getPensionOverview().getPensionInfo().
                        getPensionDetails().getDateAccruedCapital());

                {
                    JSONObject premiumJson = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    // Each premium scale item becomes an object with "@percentage", "@from" and
                    // "@until" keys, kept in source order. An empty scale sends an empty array.
                    for (ScaleItem scaleItem : details.getPensionOverview().getPensionInfo().getContractDetails().getPremiumScale().getScale()) {
                        JSONObject scale = new JSONObject();
                        scale.put("@percentage", scaleItem.getPercentage());
                        scale.put("@from", scaleItem.getFrom());
                        scale.put("@until", scaleItem.getUntil());
                        jsonArray.put(scale);
                    }

                    premiumJson.put("scale", jsonArray);
                    pensionObj.put("premium_scale", premiumJson);
                }

                {
                    {
                        JSONObject paDistrib = new JSONObject();
                        // Gson writes the choices to JSON text, which is then parsed back into a
                        // JSONArray. choices must serialize as a JSON array at this point;
                        // FinancialSituationFragment sets it to null before the questionnaire
                        // starts.
                        paDistrib.put("question", new JSONArray(new Gson().toJson(pensionState.choices)));
                        resultsObj.put("questions", paDistrib);
                    }

                    String res = String.valueOf(pensionState.outcome.getResultsResponse().getResults().getRiskProfile().getRiskProfile());
                    resultsObj.put("risk_profile", res);
                    // The selected profile equals the computed one except that code "4" is sent as
                    // "2". For example, "3" goes out as "3/3" and "4" goes out as "4/2".
                    resultsObj.put("risk_profile_selected", res.equals("4") ? "2" : res);
                    {
                        Values values = pensionState.outcome.getResultsResponse().getResults().getValues();
                        JSONObject valuesJson = new JSONObject();
                        valuesJson.put("gamma", values.getGamma());
                        valuesJson.put("gamma_stanced", values.getGammaStanced());
                        valuesJson.put("omega", values.getOmega());
                        valuesJson.put("omega_stanced", values.getOmegaStanced());
                        valuesJson.put("phi", values.getPhi());
                        valuesJson.put("phi_stanced", values.getPhiStanced());
                        resultsObj.put("values", valuesJson);
                    }
                    {
                        // Two fixed reason strings are always sent at indexes 0 and 1, whatever
                        // the user did on screen.
                        JSONArray reasonArray = new JSONArray();
                        reasonArray.put(0, "Ik pas mijn keuze aan door de verwachte pensioenuitkering");
                        reasonArray.put(1, "Ik kan meer risico nemen, want ik ben niet zo afhankelijk van dit pensioen bij Voorbeeldverzekeraar");
                        JSONObject profileJson = new JSONObject();
                        profileJson.put("reason", reasonArray);

                        resultsObj.put("profile_change_reasons", profileJson);
                    }
                }


                dataObj.put("pension", pensionObj);
            }

            // status is "1" only when the contract status is INACTIVE; every other status,
            // including null, gives "0".
            dataObj.put("status", details.getPensionOverview().getPensionInfo().getEmployeeContractDetails().getStatus() != EmployeeContractDetailsStatus.INACTIVE ? "0" : "1");
            dataObj.put("garantpensioen_percentage", details.getPensionOverview().getPensionInfo().getPensionDetails().getGarantPensionPercentage());
            dataObj.put("results", resultsObj);


            inputParamObj.put("data", dataObj);

            inputObj.put("location", locationObj);
            inputObj.put("input", inputParamObj);
        } catch (JSONException ex) {

        }

        return inputObj;
    }

}
