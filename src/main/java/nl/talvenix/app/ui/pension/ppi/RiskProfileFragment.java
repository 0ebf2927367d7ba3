/*
 * Shows the investment risk profile result: two horizontal bars sized by percentage, a
 * fixed-or-variable label and a profile-specific explanation. On attach it keeps the host as
 * PpiView, takes a snapshot of the shared PpiPensionViewModel state and extracts the user's choice
 * from the JSON in the host's subtitle. On each resume it sizes the bars, sets the texts and wires
 * the back button to return to the questionnaire outcome screen.
 */
package nl.talvenix.app.ui.pension.ppi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.databinding.PensionInvestmentGraphBinding;
import nl.talvenix.app.ui.utils.HtmlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RiskProfileFragment extends Fragment implements AccountListener
{
    PensionInvestmentGraphBinding binding;
    private PpiView host;
    PpiPensionViewModel.PpiViewState viewState;
    /**
     * Raw choice taken from the subtitle JSON; stays null when the subtitle is null or lacks the
     * expected path.
     */
    String choice;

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
        // The host activity must implement PpiView, or this cast throws ClassCastException during
        // attach.
        host = (PpiView) context;
        viewState = ViewModelProviders.of(getActivity(), new PpiViewModelFactory()).get(PpiPensionViewModel.class).getState().getValue();
        String arguments = host.getSubtitle();
        if(arguments != null)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(arguments);
                // Expects a string such as {"input":{"data":{"choice":"1"}}}; malformed JSON or a
                // missing key is swallowed below and leaves choice unset.
                choice = jsonObject.getJSONObject("input").getJSONObject("data").getString("choice");
            }
            catch (JSONException ignore)
            {  }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.ppi_pension_final_investment_profile, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateProfileView();
    }

    private void updateProfileView()
    {
        // Both values arrive as decimal strings and are scaled to percentages, so "0.35" becomes
        // 35; a non-numeric string throws NumberFormatException here.
        float graphValue1 = Float.parseFloat(viewState.outcome.getResultsResponse().getResults().getValues().getPhiStanced()) * 100;
        float graphValue2 = Float.parseFloat(viewState.outcome.getResultsResponse().getResults().getValues().getGammaStanced()) * 100;

        // the bars are drawn as weighted parts of a row summing up to 100
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int)getResources().getDimension(R.dimen.white_box_margin_top), graphValue1);
        // With a value of 35 the filled bar gets weight 35 and the spacer 65, so the bar takes 35
        // percent of the row's remaining width; the height reuses the white_box_margin_top
        // dimension.
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int)getResources().getDimension(R.dimen.white_box_margin_top), 100 - graphValue1);

        LinearLayout.LayoutParams leftParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int)getResources().getDimension(R.dimen.white_box_margin_top), graphValue2);
        LinearLayout.LayoutParams rightParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int)getResources().getDimension(R.dimen.white_box_margin_top), 100 - graphValue2);

        binding.graph1Value.setLayoutParams(leftParams);
        binding.graph1Space.setLayoutParams(rightParams);

        binding.graph2Value.setLayoutParams(leftParams2);
        binding.graph2Space.setLayoutParams(rightParams2);

        binding.backButton.setOnClickListener(v -> notifyDismissed());

        // Only the exact string "1" selects Variabel; any other value, including a null choice,
        // shows Vast.
        if("1".equals(choice))
            binding.pensionVastField.setText("Variabel");
        else
            binding.pensionVastField.setText("Vast");

        // The numeric profile code is turned into a string and mapped to the enum shared with
        // PpiRiskProfileFragment.
        PpiRiskProfileFragment.RiskProfile  profile = PpiRiskProfileFragment.RiskProfile.fromCode(String.valueOf(viewState.outcome.getResultsResponse().getResults().getRiskProfile().getRiskProfile()));

        binding.footerHeader.setText(String.format(getString(R.string.ppi_pension_final_investment_header5), profile.getLabel()));
        // Each known profile gets its own HTML body, while UNDEFINED hides both the header and the
        // body instead.
        switch(profile)
        {
            case DEFENSIVE:
                binding.footerBody.setText(HtmlUtils.fromHtml(getString(R.string.ppi_pension_final_investment_body5_defensief)));
                break;
            case NEUTRAL:
                binding.footerBody.setText(HtmlUtils.fromHtml(getString(R.string.ppi_pension_final_investment_body5_neutraal)));
                break;
            case OFFENSIVE:
                binding.footerBody.setText(HtmlUtils.fromHtml(getString(R.string.ppi_pension_final_investment_body5_offensief)));
                break;
            case UNDEFINED:
                binding.footerHeader.setVisibility(View.GONE);
                binding.footerBody.setVisibility(View.GONE);
        }
    }
}
