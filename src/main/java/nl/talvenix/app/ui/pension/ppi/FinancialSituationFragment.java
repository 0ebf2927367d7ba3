/*
 * Runs the financial-situation step of the PPI flow: a form of income, marital status, other
 * pension and own house. Every checked change or text edit re-validates the whole form and enables
 * or disables the next button. The income field is shown and required only when the contract has
 * no active positive salary; otherwise the stored salary is shown as a header. The next button
 * opens a confirm dialog whose button clears earlier questionnaire choices and builds an
 * "Initialization" request. Building it also stores a FinancialSituationAnswers on the shared
 * state for FinalConfirmFragment. The request string goes to the activity's showMessage, and the
 * flow then moves to the questionnaire.
 */
package nl.talvenix.app.ui.pension.ppi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.actions.ui.InfoPopup;
import nl.talvenix.app.actions.ui.TextWatcherAdapter;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.databinding.AbstractPensionFinancialBinding;
import nl.talvenix.app.databinding.PpiAlertDialogBinding;
import nl.talvenix.app.models.pension.ppi_pension.EmployeeContractDetailsStatus;
import nl.talvenix.app.models.pension.ppi_pension.FinancialSituationAnswers;
import nl.talvenix.app.models.pension.ppi_pension.PPIDetails;
import nl.talvenix.app.models.pension.ppi_pension.Salary;
import nl.talvenix.app.models.pension.ppi_pension.ScaleItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinancialSituationFragment extends Fragment implements AccountListener {

    AbstractPensionFinancialBinding binding;
    /**
     * True only when the contract status is ACTIVE and a salary with an amount above 0 exists. It
     * decides whether income is typed and validated and which salary branch buildRequestJson uses.
     * It is set in bindListeners, so it is valid only after onResume.
     */
    private boolean hasActiveSalary;
    PpiPensionViewModel.PpiViewState pensionState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        PpiPensionViewModel pensionViewModel =
                ViewModelProviders.of(getActivity(), new PpiViewModelFactory()).get(PpiPensionViewModel.class);
        // A single read of the activity-scoped state. Later changes reach this fragment only if
        // the view model mutates this same object.
        pensionState = pensionViewModel.getState().getValue();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.ppi_pension_fin_sitaution_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        bindListeners();
    }

    /**
     * Shared by the options that change no visibility, so they only re-run validation.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            updateNextButton();
        }
    };

    private TextWatcherAdapter textWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable editable) {
            updateNextButton();
        }
    };

    private void bindListeners() {
        // The "yes" option of the other-pension question reveals the sub-question layout;
        // validation then depends on its sub-options.
        binding.radioQuery2Option1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.layoutSubquery2.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                updateNextButton();
            }
        });
        binding.radioSubquery2Option1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                togglePensionOtherAmount(isChecked);
                updateNextButton();
            }
        });
        // The house-value input is cleared on every toggle, so selecting this option again always
        // starts empty and invalid until a value is typed.
        binding.radioQuery3Option1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.radioQuery3Option1Input.setText("");
                binding.radioQuery3Option1Layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                updateNextButton();
            }
        });
        binding.radioQuery1Option1.setOnCheckedChangeListener(checkedChangeListener);
        binding.radioQuery1Option2.setOnCheckedChangeListener(checkedChangeListener);
        binding.radioQuery2Option2.setOnCheckedChangeListener(checkedChangeListener);
        binding.radioQuery3Option2.setOnCheckedChangeListener(checkedChangeListener);
        binding.radioQuery3Option3.setOnCheckedChangeListener(checkedChangeListener);
        binding.radioSubquery2Option2.setOnCheckedChangeListener(checkedChangeListener);
        binding.radioSubquery2Option3.setOnCheckedChangeListener(checkedChangeListener);
        binding.radioSubquery2Option4.setOnCheckedChangeListener(checkedChangeListener);

        binding.radioSubquery2Option1Input.addTextChangedListener(textWatcher);
        binding.radioQuery3Option1Input.addTextChangedListener(textWatcher);
        binding.incomeFieldEdit.addTextChangedListener(textWatcher);

        binding.tooltipIncome.setOnClickListener((view)-> showTooltip(view,R.string.ppi_pension_fin_situation_tooltip_income));
        binding.tooltipPartner.setOnClickListener((view)-> showTooltip(view,R.string.ppi_pension_fin_situation_tooltip_partner));
        binding.tooltipOwnHouse.setOnClickListener((view)-> showTooltip(view,R.string.ppi_pension_fin_situation_tooltip_own_house));
        binding.tooltipAnotherPension.setOnClickListener((view)-> showTooltip(view,R.string.ppi_pension_fin_situation_tooltip_another_pension));
        binding.tooltipPensionSize.setOnClickListener((view)-> showTooltip(view,R.string.ppi_pension_fin_situation_tooltip_pension_size));

        //Pension Header
        String pd = getString(R.string.pension_details_gross) + " ";
        String timings = pensionState.details.getPensionOverview()
                .getPersonalInfo().getSalary().getTiming() != null? pensionState.details.getPensionOverview()
                .getPersonalInfo().getSalary().getTiming().equalsIgnoreCase("monthly") ? pd + getString(R.string.pension_details_month) : pd + getString(R.string.pension_details_year) : pd + getString(R.string.pension_details_year);


        hasActiveSalary = EmployeeContractDetailsStatus.ACTIVE == pensionState.details.getPensionOverview()
                .getPensionInfo().getEmployeeContractDetails().getStatus();

        Salary salary = pensionState.details.getPensionOverview()
                .getPersonalInfo().getSalary();
        // Needs both checks to pass. An ACTIVE contract whose salary amount is 0 still counts as
        // not active, so the income field is shown.
        hasActiveSalary = hasActiveSalary && salary != null && salary.getAmount() > 0;

        binding.incomeFieldEdit.setHint("netto per maand");
        binding.incomeFieldEdit.setHintTextColor(getResources().getColor(R.color.talvenix_dark_grey));

        if (!hasActiveSalary) {
            binding.pensionFinBody1.setText(R.string.ppi_pension_fin_situation_header1_edit);

        }

        // Exactly one of the two is visible: the typed-income field or the formatted stored
        // salary.
        binding.incomeFieldEdit.setVisibility(hasActiveSalary?View.GONE:View.VISIBLE);
        binding.pensionFinHeader1.setVisibility(hasActiveSalary?View.VISIBLE:View.GONE);

        if (hasActiveSalary) {
            binding.pensionFinHeader1.setText(AppUtils.formatEuroAmountWithSuffix(getContext(),
                    String.valueOf(pensionState.details.getPensionOverview()
                            .getPersonalInfo().getSalary().getAmount()), timings));

        }

        // The link text must occur inside the option text, because setLinkText spans its first
        // occurrence.
        setLinkText(binding.radioQuery3HouseValue,
                getString(R.string.ppi_pension_fin_situation_query3_option1_suboption1),
                getString(R.string.ppi_pension_fin_situation_query3_option1_suboption1_linktext),
                        getString(R.string.ppi_pension_fin_situation_query3_option1_suboption1_link));

        binding.situationButton.setOnClickListener(view -> {
            showConfirmDialog(getActivity());
        });

        // Sets the initial button state. Otherwise the button stays as the layout declares until
        // the first change.
        updateNextButton();
    }

    private boolean isFormValid() {
        return isIncomeValid() && isMaritalAnswered() && isPensionOtherValid() && isHouseValid();
    }

    /**
     * Parsing uses Double.parseDouble, so empty or non-numeric text is invalid, as is a decimal
     * comma: "1500,50" fails while "1500.50" passes. Zero and negative values fail the > 0 test.
     */
    private boolean isIncomeValid() {
        if (!hasActiveSalary) {
            try {
                return Double.parseDouble(binding.incomeFieldEdit.getText().toString()) > 0;
            } catch (NumberFormatException nfe) {
                return false;
            }
        }
        return true;
    }

    private boolean isMaritalAnswered() {
        return binding.radioQuery1Option1.isChecked() || binding.radioQuery1Option2.isChecked();
    }

    /**
     * "No" is valid on its own. "Yes" needs a sub-option: options 2 to 4 are valid without an
     * amount, while option 1 needs an amount above 0, such as "250". With no answer at all the
     * method returns false.
     */
    private boolean isPensionOtherValid() {
        try {
            if (binding.radioQuery2Option2.isChecked()) return true;

            if (binding.radioQuery2Option1.isChecked()) {

                if ((binding.radioSubquery2Option2.isChecked() || binding.radioSubquery2Option3.isChecked() || binding.radioSubquery2Option4.isChecked()) && !binding.radioSubquery2Option1.isChecked()) {
                    return true;
                }

                return binding.radioSubquery2Option1.isChecked() && Double.parseDouble(binding.radioSubquery2Option1Input.getText().toString()) > 0;
            }

            return false;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /**
     * Options 2 and 3 are valid as they are. Option 1 needs a parsed value above 0 in its input,
     * and with nothing selected the method returns false.
     */
    private boolean isHouseValid() {
        try {
            if (binding.radioQuery3Option2.isChecked() || binding.radioQuery3Option3.isChecked()) {
                return true;
            }
            return binding.radioQuery3Option1.isChecked() && (Double.parseDouble(binding.radioQuery3Option1Input.getText().toString()) > 0);
        } catch (NumberFormatException nfe) {
            return false;
        }

    }


    /**
     * Clearing on both show and hide means a hidden amount is never kept; showing the field again
     * makes the form invalid until an amount is typed.
     */
    private void togglePensionOtherAmount(boolean isChecked) {
        binding.radioSubquery2Option1Input.setText("");
        binding.radioSubquery2Option1Input.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    private void updateNextButton() {
        binding.situationButton.setEnabled(isFormValid());
    }

    @Override
    public void notifyChanged() {

    }

    /**
     * Dismissal sends the activity back to the risk profile intro view, but only if it implements
     * PpiView.
     */
    @Override
    public void notifyDismissed() {
        if (getActivity() instanceof PpiView) {
            ((PpiView) getActivity()).handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_RISK_PROFILE_INTRO_VIEW, true);
        }
    }

    private void showTooltip(View anchorView, int stringId) {
        InfoPopup.Builder builder = new InfoPopup.Builder(anchorView);
        builder.setArrowWidth(2.0F);
        builder.setCancelable(true);
        builder.setGravity(Gravity.TOP);
        builder.setText(getString(stringId));
        builder.show();
    }

    /**
     * Makes the first occurrence of link inside input clickable and opens url with an ACTION_VIEW
     * intent; link must occur in input. LinkMovementMethod is needed for the span to receive
     * clicks.
     */
    private void setLinkText(CustomTalvenixTextView textView, String input, String link, String url) {
        int linkStartIndex = input.indexOf(link);
        int linkEndIndex = linkStartIndex + link.length();

        SpannableString text = new SpannableString(input);
        ClickableSpan click = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Uri linkedUrl = Uri.parse(url);

                Intent intent = new Intent(Intent.ACTION_VIEW, linkedUrl);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.talvenix_blue_text));
            }
        };
        text.setSpan(click, linkStartIndex, linkEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.BLUE);
    }


    /**
     * Reached only from the enabled next button, so the form is valid and houseChoice and
     * pensionOtherChoice find a selection.
     */
    public void showConfirmDialog(@NonNull Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        PpiAlertDialogBinding alertDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context)
                , R.layout.ppi_pension_alert_dialog_layout, null, false);
        dialog.setContentView(alertDialogBinding.getRoot());

        alertDialogBinding.title.setText(R.string.ppi_pension_fin_situation_dialog_header);
        alertDialogBinding.message.setText(R.string.ppi_pension_fin_situation_dialog_body);
        alertDialogBinding.button.setText(R.string.ppi_pension_fin_situation_dialog_button);

        alertDialogBinding.button.setOnClickListener(v -> {
            dialog.dismiss();

            // Clears choices from any earlier pass so the questionnaire starts fresh.
            // FinalConfirmFragment later serializes whatever choices the questionnaire sets.
            pensionState.choices = null;

            ((PpiView)getActivity()).showMessage(buildRequestJson(pensionState.details));
            ((PpiView) getActivity()).handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_QUESTIONAIRE_VIEW, false);
        });

        dialog.show();
    }


    // Maps the selected house option to its request code
    private String houseChoice() {
        if (binding.radioQuery3Option1.isChecked()) {
            return "1";
        } else if (binding.radioQuery3Option2.isChecked()) {
            return "2";
        } else if (binding.radioQuery3Option3.isChecked()){
            return "3";
        } else {
            // The button can only trigger this after isHouseValid passed, and that check requires
            // one of these three options.
            throw new IllegalArgumentException("House invalid choice");
        }
    }


    // Maps the selected other-pension option to its request code
    private String pensionOtherChoice(){
        // "No" is checked first and takes code "2". The "yes" sub-options then map in order to
        // "1", "3", "4" and "5", so sub-option 2 sends "3".
        if (binding.radioQuery2Option2.isChecked()) {
            return "2";
        } else if (binding.radioSubquery2Option1.isChecked()) {
            return "1";
        } else if (binding.radioSubquery2Option2.isChecked()) {
            return "3";
        } else if (binding.radioSubquery2Option3.isChecked()) {
            return "4";
        } else if (binding.radioSubquery2Option4.isChecked()) {
            return "5";
        } else {
            throw new IllegalArgumentException("Pension Other invalid choice");
        }
    }

    /**
     * Builds the same location/input/data shape as the Confirm request, with WebServiceName
     * "Initialization" and no results part. Each user answer written to the JSON is also recorded
     * in a new FinancialSituationAnswers, which FinalConfirmFragment later reads. The method
     * returns the JSON as a string.
     */
    private String buildRequestJson(PPIDetails details) {
        JSONObject inputObj = new JSONObject();

        try {
            FinancialSituationAnswers answers = new FinancialSituationAnswers();

            JSONObject locationObj = new JSONObject();
            locationObj.put("Document", "website.xml");
            locationObj.put("Folder", "RisicotoolApp");
            locationObj.put("WebServiceName", "Initialization");

            JSONObject inputParamObj = new JSONObject();
            JSONObject dataObj = new JSONObject();

            //Personal
            {
                JSONObject personalObj = new JSONObject();


                personalObj.put("dateofbirth", details
                        .getPensionOverview().getPersonalInfo().getDateOfBirth());



                JSONObject salaryObj = new JSONObject();
                // With an active salary, the stored amount and indicators are sent, and only the
                // active flag is recorded for the confirm step.
                if(hasActiveSalary){
                    answers.setActive(true);
                    salaryObj.put("amount", String.valueOf(details.getPensionOverview()
                            .getPersonalInfo().getSalary().getAmount()));
                    salaryObj.put("net_gross", details.getPensionOverview().
                            getPersonalInfo().getSalary().getNetGrossIndicator().equals("gross")?"0":"1");
                    salaryObj.put("timing", "MONTHLY".equals(details.getPensionOverview().
                            getPersonalInfo().getSalary().getTiming())?"0":"1");
                } else {
                    // Typed income (net per month) is sent as the raw text with codes "1"/"0" and is
                    // also kept in the answers for the confirm request.
                    answers.setActive(false);
                    // The income goes out as the raw typed text, such as "2100.50", not as a
                    // parsed number.
                    String incomeStr = binding.incomeFieldEdit.getText().toString();
                    answers.setIncome(incomeStr);

                    salaryObj.put("amount", incomeStr);
                    salaryObj.put("net_gross", "1");
                    salaryObj.put("timing", "0");
                }

                personalObj.put("salary", salaryObj);

                personalObj.put("accrued_pension_capital", String.valueOf(details.getPensionOverview().getPensionInfo().getPensionDetails()
                .getPensionCapital()));

                // Option 1 gives "1" and anything else gives "2". Validation ensures that
                // "anything else" is option 2.
                String maritalStatus = binding.radioQuery1Option1.isChecked()?"1":"2";
                answers.setMaritalStatus(maritalStatus);
                personalObj.put("marital_status", maritalStatus);

                JSONObject pensionObj = new JSONObject();
                String pensionOtherAnswer = pensionOtherChoice();

                pensionObj.put("question_pension_other",pensionOtherAnswer);
                answers.setPensionOther(pensionOtherAnswer);

                if (pensionOtherAnswer.equals("1")){
                    // The amount is the raw input text, already checked to parse above 0, and the
                    // same string is kept for the confirm request.
                    String pensionOtherAmount = binding.radioSubquery2Option1Input.getText().toString();
                    answers.setPensionOtherAmount(pensionOtherAmount);
                    pensionObj.put("amount",pensionOtherAmount);
                }

                personalObj.put("pension_other", pensionObj);
                String houseAnswer = houseChoice();
                JSONObject houseObj = new JSONObject();

                houseObj.put("question_house", houseAnswer);
                answers.setHouse(houseAnswer);

                if (houseAnswer.equals("1")) {
                    // The house value is sent and stored as typed, such as "325000".
                    String houseWOZAmount = binding.radioQuery3Option1Input.getText().toString();
                    answers.setHouseWozValue(houseWOZAmount);
                    houseObj.put("value", houseWOZAmount);
                }


                personalObj.put("house", houseObj);


                dataObj.put("personal", personalObj);
            }

            //Pension
            {
                JSONObject pensionObj = new JSONObject();

                pensionObj.put("gross_premium", String.valueOf(details.getPensionOverview().getPensionInfo().getEmployeeContractDetails().getGrossPremium()));
                pensionObj.put("offset", String.valueOf(details.getPensionOverview().getPensionInfo().getEmployeeContractDetails().getOffset()));
                pensionObj.put("asset_manager", details.getPensionOverview().getPensionInfo().getPensionDetails().getAssetManager().toUpperCase());
                pensionObj.put("pension_product", details.getPensionOverview().getPensionInfo().getRiskProfileDetails().getPensionProduct().toUpperCase());
                pensionObj.put("pension_base", String.valueOf(details.getPensionOverview().getPensionInfo().getEmployeeContractDetails().getPensionBase()));
                pensionObj.put("parttime_factor", String.valueOf(details.getPensionOverview().getPensionInfo().getEmployeeContractDetails().getParttimeFactor()));
                pensionObj.put("date_accrued_capital", details.getPensionOverview().getPensionInfo().getPensionDetails().getDateAccruedCapital());
                {
                    JSONObject premiumJson = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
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


                dataObj.put("pension", pensionObj);
            }

            // Uses the same rule as the confirm request: "1" only for INACTIVE and "0" otherwise.
            dataObj.put("status", details.getPensionOverview().getPensionInfo().getEmployeeContractDetails().getStatus() == EmployeeContractDetailsStatus.INACTIVE?"1":"0");
            dataObj.put("garantpensioen_percentage", details.getPensionOverview().getPensionInfo().getPensionDetails().getGarantPensionPercentage());


            inputParamObj.put("data", dataObj);

            inputObj.put("location", locationObj);
            inputObj.put("input", inputParamObj);
            // The answers are stored only after the whole JSON is built inside the try block. If a
            // JSONException occurs first, the earlier financialAnswers stay in place.
            pensionState.financialAnswers = answers;
        } catch (JSONException ex) {

        }

        return inputObj.toString();
    }
}
