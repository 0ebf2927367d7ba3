/*
 * Presents an introduction to the risk-profile types as three bold-headed paragraphs, with a
 * button that opens a non-cancelable popup. The popup's button leads forward to the
 * financial-situation view, while dismissing this screen goes back to the risk-profile view. Both
 * steps go through the hosting PpiView activity's handleEvent.
 */
package nl.talvenix.app.ui.pension.ppi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.databinding.PpiAlertDialogBinding;
import nl.talvenix.app.databinding.PensionRiskBinding;

public class RiskProfileIntroFragment extends Fragment implements AccountListener {

    PensionRiskBinding binding;

    /**
     * Builds one HTML string from three heading and description resource pairs, each wrapped in br
     * tags with the heading in b, and lets Html.fromHtml turn it into styled text. It is rebuilt
     * from resources on each resume.
     */
    private void updateUi() {
        String html = "";

        html += "<br><b>" + getString(R.string.pension_riskprofile_type_description_1h) + "</b>" + getString(R.string.pension_riskprofile_type_description_1) + "</br>";
        html += "<br><b>" + getString(R.string.pension_riskprofile_type_description_2h) + "</b>" + getString(R.string.pension_riskprofile_type_description_2) + "</br>";
        html += "<br><b>" + getString(R.string.pension_riskprofile_type_description_3h) + "</b>" + getString(R.string.pension_riskprofile_type_description_3) + "</br>";
        binding.descriptionText.setText(Html.fromHtml(html));
        binding.introButton.setOnClickListener(v->showIntroPopup(getActivity()));
    }


    @Override
    public void notifyDismissed() {
        if (getActivity() instanceof PpiView) {
            ((PpiView)getActivity()).handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_RISK_PROFILE_VIEW, true);
        }
    }

    @Override
    public void notifyChanged() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Looks up the activity-scoped view model, which the factory creates on first request, and
        // reads its current state.
        PpiPensionViewModel model = ViewModelProviders.of(getActivity(), new PpiViewModelFactory()).get(PpiPensionViewModel.class);
        PpiPensionViewModel.PpiViewState viewState = model.getState().getValue();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.ppi_pension_risk_profile_intro_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUi();
    }
	
	/**
	 * Builds a title-less dialog from the shared alert layout with this screen's header, body and
	 * button texts. Because of setCancelable(false), back presses and outside taps do not close
	 * it, so within this code only its button closes it.
	 */
	public void showIntroPopup(@NonNull Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent because the dialog's setContentView attaches the view.
        PpiAlertDialogBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ppi_pension_alert_dialog_layout, null,  false);
        dialog.setContentView(dialogBinding.getRoot());
        dialogBinding.title.setText(R.string.ppi_pension_riskprofile_intro_popup_header);
        dialogBinding.message.setText(R.string.ppi_pension_riskprofile_intro_popup_body);
        dialogBinding.button.setText(R.string.ppi_pension_riskprofile_intro_button_text_alternate);
        dialogBinding.button.setOnClickListener(v->{
            // The dialog is dismissed before the host switches to the financial-situation view, so
            // it does not stay over the next screen.
            dialog.dismiss();
            ((PpiView)getActivity()).handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_FIN_SITUATION_VIEW, false);
        });
        dialog.show();
    }
}
