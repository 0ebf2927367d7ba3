/*
 * Shows the projected net pension total for three scenarios, very rainy, median and very sunny,
 * beside the thunder, cloud and sun fields. It adds a sentence with the pension age and a footer
 * whose leading words link to the scenario info view. All figures come from the activity-scoped
 * view state read in onAttach, and updateUi fills the screen on each resume. Dismissal returns to
 * the details view.
 */
package nl.talvenix.app.ui.pension.ppi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.databinding.PensionScenarioBinding;

public class ScenarioFragment extends Fragment implements AccountListener {

    PpiPensionViewModel.PpiViewState viewState;
    PensionScenarioBinding binding;
    AppUtils formatter = new AppUtils();
    /**
     * Joins the link text and the footer text with one space and makes only the link text
     * clickable. With a 12-character link text the span covers indices 0 to 12, which leaves the
     * space and the footer plain.
     */
    private void setupFooterLink() {
        String clickableText = getString(R.string.ppi_pension_scenario_body_footer_linktext);
        String fullString = clickableText + " " +getResources().getString(R.string.ppi_pension_scenario_body_footer_text);
        SpannableString ss = new SpannableString(fullString);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                ((PpiView)getActivity()).handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_SCENARIO_INFO_VIEW, false);
            }
            // super keeps the default link underline, then the colour is replaced with the app's
            // blue text colour.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.talvenix_blue_text));
            }
        };
        ss.setSpan(clickableSpan, 0, clickableText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        binding.pensionScenarioFooterField.setText(ss);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the link would not react.
        binding.pensionScenarioFooterField.setMovementMethod(LinkMovementMethod.getInstance());
        binding.pensionScenarioFooterField.setHighlightColor(Color.BLUE);
    }
    private void updateUi() {
        // Each amount is the scenario's total net value from the risk-profile results, formatted
        // as euros by AppUtils.
        binding.pensionScenarioThunderField.setText(AppUtils.formatEuroAmountWithSuffix(getContext(), viewState.riskProfile.getResultsDetailedResponse().getResults().getScenarios().getVeryRainy().getTotalNet(), null));
        binding.pensionScenarioCloudField.setText(AppUtils.formatEuroAmountWithSuffix(getContext(), viewState.riskProfile.getResultsDetailedResponse().getResults().getScenarios().getMedian().getTotalNet(), null));
        binding.pensionScenarioSunField.setText(AppUtils.formatEuroAmountWithSuffix(getContext(), viewState.riskProfile.getResultsDetailedResponse().getResults().getScenarios().getVerySunny().getTotalNet(), null));
        // Pension age comes as separate year and month parts. formatAge takes them month first,
        // and its text is inserted into the body format string.
        int year = viewState.details.getPensionOverview().getPensionInfo().getPensionDetails().getPensionAgeYear();
        int month = viewState.details.getPensionOverview().getPensionInfo().getPensionDetails().getPensionAgeMonth();
        binding.pensionScenarioBodyField.setText(String.format(getString(R.string.ppi_pension_scenario_body_2), formatter.formatAge(getContext(), month, year)));
        // The footer span is rebuilt on every call, so each resume sets a fresh span and listener.
        setupFooterLink();
    }


    @Override
    public void notifyDismissed() {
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
        PpiPensionViewModel model = ViewModelProviders.of(getActivity(), new PpiViewModelFactory()).get(PpiPensionViewModel.class);
        viewState = model.getState().getValue();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.ppi_pension_scenario_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUi();
    }

}
