/*
 * Shows the AOW details screen using the pension state held in the activity's shared view model.
 * The state is captured once when the fragment attaches. Each resume fills the text views: the AOW
 * age and the retirement date go into format strings, and two HTML texts are shown with tappable
 * links. When the activity passes a back press here, it returns to the details screen.
 */
package nl.talvenix.app.ui.pension.ppi;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import java.text.SimpleDateFormat;
import java.util.Date;

import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.databinding.TextBlocksBinding;
import nl.talvenix.app.ui.utils.HtmlUtils;

public class PpiAowDetailsFragment extends Fragment implements AccountListener {
    TextBlocksBinding binding;

    PpiPensionViewModel.PpiViewState model;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The view model is scoped to the activity, so any fragment of that activity asking for it
        // gets the same instance; getValue takes a one-time snapshot, so later state changes do
        // not reach this fragment.
        PpiPensionViewModel viewModel = ViewModelProviders.of(getActivity(), new PpiViewModelFactory()).get(PpiPensionViewModel.class);
        model = viewModel.getState().getValue();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.ppi_pension_aow_details_layout, container, false);

        return binding.getRoot();
    }

    /**
     * The text is parsed as HTML, and LinkMovementMethod makes its link spans respond to taps.
     */
    private void setFormattedText(CustomTalvenixTextView textView, String text) {
        textView.setText(HtmlUtils.fromHtml(text));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Turns a year-month-day string into day-month-year order; any exception while parsing yields
     * the unknown-value string resource instead.
     */
    private String formatDate(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date dateConverted = dateFormat.parse(date);
            // The formatter variable is reused with the output pattern once parsing has succeeded.
            dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            date = dateFormat.format(dateConverted);
        } catch (Exception e) {
            date = getString(R.string.ppi_pension_value_unknown);
        }

        return date;
    }

    private void bindContent() {
        // Year and month are passed as strings, so the format resource must take two string
        // arguments in that order.
        binding.valueText.setText(String.format(getString(R.string.ppi_pension_aow_details_body_2_1),
                String.valueOf(model.details.getPensionOverview().getAowInfo().getAowAgeYear()),
                String.valueOf(model.details.getPensionOverview().getAowInfo().getAowAgeMonth())));
        // The retirement date goes through formatDate, so a value that cannot be parsed shows the
        // unknown-value text rather than the raw string.
        binding.titleText.setText(String.format(getString(R.string.ppi_pension_aow_details_body_2_2),
                formatDate(model.details.getPensionOverview().getAowInfo().getAowRetirementDate())));
        binding.footerText.setText(getString(R.string.ppi_pension_aow_details_footer_text));

        // These two texts contain HTML, so they go through setFormattedText instead of a plain
        // setText.
        setFormattedText(binding.labelText, getString(R.string.ppi_pension_aow_details_body_2_3));
        setFormattedText(binding.detailText, getString(R.string.ppi_pension_aow_details_body_3_1));
    }

    @Override
    public void notifyChanged() {
    }

    @Override
    public void notifyDismissed() {
        if (getActivity() instanceof PpiView) {
            PpiView listener = (PpiView) getActivity();
            // Goes back to the details screen with the backward slide.
            listener.handleEvent(PpiPensionDetailsActivity.PensionDetailsView.DETAILS_VIEW, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Filled again on every resume from the snapshot taken in onAttach, after onCreateView has
        // created binding.
        bindContent();
    }
}
