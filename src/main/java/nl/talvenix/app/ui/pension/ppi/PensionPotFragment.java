/*
 * Shows a summary of the user's pension pot: the capital as a euro amount, the employer name, the
 * pension number, the current month and year, and an HTML footer with tappable links. The data
 * comes from the PpiPensionViewModel state shared through the activity. That state is read once on
 * attach and written into the inflated layout on each resume. Dismissing asks the host activity to
 * switch back to the details view.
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
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.databinding.PensionPotBaseBinding;
import nl.talvenix.app.ui.utils.HtmlUtils;

public class PensionPotFragment extends Fragment implements AccountListener {

    PensionPotBaseBinding binding;
    PpiPensionViewModel.PpiViewState viewState;

    @Override
    public void notifyChanged()
    {

    }

    @Override
    public void notifyDismissed() {
        if (getActivity() instanceof PpiView)
            ((PpiView) getActivity()).handleEvent(PpiPensionDetailsActivity.PensionDetailsView.DETAILS_VIEW, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes a one-time snapshot of the shared state instead of observing it, so the state must
        // already be set before attach; a new value posted later is not picked up by this fragment
        // instance.
        viewState = ViewModelProviders.of(getActivity(), new PpiViewModelFactory()).get(PpiPensionViewModel.class).getState().getValue();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.ppi_pension_pot_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding happens on every resume, so the month shown follows the clock each time the
        // fragment becomes visible again.
        bindPotView();
    }

    private void bindPotView()
    {
        // The four fields receive values unlike their names: footerField the capital, numberField
        // the employer, dateField the pot number line and nameField the dated heading.
        binding.footerField.setText(AppUtils.formatEuroAmountWithSuffix(getContext(), String.valueOf(viewState.details.getPensionOverview().getPensionInfo().getPensionDetails().getPensionCapital()), (String) null));
        binding.numberField.setText(viewState.details.getPensionOverview().getPensionInfo().getEmployeeContractDetails().getEmployerName());
        binding.dateField.setText(getString(R.string.ppi_pension_pot_number_title) + " " + viewState.details.getPensionOverview().getPersonalInfo().getPensionNr());
        binding.nameField.setText(String.format(getString(R.string.ppi_pension_date_field), currentMonthYear()));

        binding.valueField.setText(HtmlUtils.fromHtml(getString(R.string.ppi_pension_pot_footer)));
        // Needed so that links inside the HTML footer react to taps.
        binding.valueField.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private String currentMonthYear()
    {
        Date date = Calendar.getInstance().getTime();
        // The fixed Dutch locale gives Dutch month names such as maart whatever the device
        // language is.
        SimpleDateFormat format = new SimpleDateFormat("MMMM yyyy", new Locale("nl"));
        return format.format(date);
    }
}
