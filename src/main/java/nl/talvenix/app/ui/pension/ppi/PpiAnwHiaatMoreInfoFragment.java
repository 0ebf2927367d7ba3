/*
 * Shows a bundled HTML page in a web view. Each time the fragment resumes, the page is read from a
 * raw resource and loaded into the view created in onCreateView. When the activity passes a back
 * press here, it returns to the ANW hiaat form with the backward animation.
 */
package nl.talvenix.app.ui.pension.ppi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.databinding.WebViewBinding;

public class PpiAnwHiaatMoreInfoFragment extends Fragment implements AccountListener {
    WebViewBinding binding;

    private String loadHtml() {
        // The whole resource is read as UTF-8 text into memory before loading.
        InputStream is = getResources().openRawResource(R.raw.ppi_anw_hiaat_more_info);
        String htmlContent = "";

        try {
            htmlContent = IOUtils.toString(is, "UTF-8");
        } catch (IOException e) {
            // Fall back to empty content.
        } finally {
            IOUtils.closeQuietly(is);
        }

        return htmlContent;
    }

    @Override
    public void notifyChanged() {
    }

    @Override
    public void notifyDismissed() {
        // Only an activity that implements PpiView can switch screens; any other host ignores the
        // dismissal.
        if (getActivity() instanceof PpiView) {
            PpiView listener = (PpiView) getActivity();
            listener.handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_ANW_HIAAT_FORM_VIEW, true);
        }
    }

    public void loadContent() {
        String content = loadHtml();

        // Scripting is switched on before loading, so it applies to this page.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.ppi_pension_anw_hiaat_more_info, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // onCreateView has run by this point, so binding is set when loadContent uses it.
        super.onResume();

        // Load the content.
        loadContent();
    }
}
