/*
 * Lets the user pick which insurance product the claim is about and then moves the host activity
 * to step 4. When the "insurance_response" argument is absent, it builds a spinner list from the
 * application's product JSON: a prompt entry first, then property products, including those nested
 * in packages. The report button stays disabled while the prompt is selected, and each selection
 * is passed to the host through showMessage. The host is captured in onAttach as a
 * StandingOrderEditor.
 */
package nl.talvenix.app.ui.activity.insurance;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.accounts.StandingOrderEditor;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Fragment used to choose the insurance product for a claim report
 */
public class ClaimOverviewFragment extends Fragment implements AccountListener {

    private static final String TAG = ClaimOverviewFragment.class.getSimpleName();
    private ViewGroup rootView;
    private StandingOrderEditor navigator;
    /**
     * Backs the spinner adapter directly, so loadProductOptions must fill it before the adapter is
     * built; index 0 always holds the prompt.
     */
    private List<String> productOptions = new ArrayList<String>();

    /**
     * Empty fragment constructor
     */
    public ClaimOverviewFragment() {
    }

    /**
     * Rebuilds the list from scratch: clear, then the prompt, then descriptions in JSON order. For
     * input [home, package{car, contents}] where only home, car and contents pass isPropertyJson,
     * the list becomes prompt, home, car, contents.
     */
    private void loadProductOptions() {
        // Entry 8 of getJsonByProduct() is cast to a JSONArray; any other type there throws
        // ClassCastException.
        JSONArray input = (JSONArray) MijnTalvenixApplication.fromActivity(getActivity()).getJsonByProduct().get(8);
        productOptions.clear();
        productOptions.add(getResources().getString(R.string.claim_choose_product));
        for (int i = 0; i < input.length(); ++i) {
            // The try sits inside the loop, so a malformed entry is logged and skipped while the
            // remaining products are still read.
            try {
                JSONObject product = input.getJSONObject(i);
                if (AppUtils.isPropertyJson(product)) {
                    String description = AppUtils.optString(product, "description");
                    productOptions.add(description);
                }

                // This check is independent of the property check above, so a package is scanned
                // for sub-products whether or not it was listed itself.
                if ("package".equals(AppUtils.optString(product, "category"))) {
                    JSONArray productsObj = AppUtils.optJSONArray(product, "products");
                    for (int j = 0; j < productsObj.length(); ++j) {
                        JSONObject prod = productsObj.getJSONObject(j);
                        if (AppUtils.isPropertyJson(prod)) {
                            String description = AppUtils.optString(prod, "description");
                            productOptions.add(description);
                        }
                    }
                }
            } catch (JSONException e) {
                Timber.d(e, "%s Error Retrieving documents", TAG);
            }
        }
    }

    @Override
    public void notifyChanged() {
    }

    @Override
    public void notifyDismissed() {
        // Dismissal sends the host to step 10.
        navigator.setSelected(10, false);
    }

    @Override
    public void onAttach(Context context) {
        navigator = (StandingOrderEditor) context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {

        final Bundle args = getArguments();
        final boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
        // A non-null "insurance_response" skips the whole spinner setup, leaving the report button
        // in whatever enabled state the layout defines.
        final String insuranceJson = args.getString("insurance_response");

        rootView = (ViewGroup) inflater.inflate(R.layout.claim_overview_layout, container, false);
        final ButtonWithCustomFont phone_btn = (ButtonWithCustomFont) rootView.findViewById(R.id.btn_claim_phone);
        final ButtonWithCustomFont report_btn = (ButtonWithCustomFont) rootView.findViewById(R.id.btn_report_claim);


        final Spinner mSpinner = (Spinner) rootView.findViewById(R.id.spinnerInsurance);

        if (insuranceJson == null) {
            // Disabled until a real product is chosen, since the spinner starts on the prompt at
            // position 0.
            report_btn.setEnabled(false);
            loadProductOptions();
            final ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, productOptions);
            mSpinner.setAdapter(adapter);
            mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the prompt: it disables reporting and shows the select title.
                    // Any other position enables the button and shows the chosen description, e.g.
                    // position 2 shows productOptions.get(2).
                    if (position != 0) {
                        report_btn.setEnabled(true);
                        navigator.showMessage((String) adapter.getItem(position));
                    } else {
                        report_btn.setEnabled(false);
                        navigator.showMessage(getResources().getString(R.string.claim_select_amount_title));
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            mSpinner.setVisibility(View.VISIBLE);
        }


        report_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting moves the host to step 4, the choice between the in-app form (5) and
                // the online page (9).
                navigator.setSelected(4, true);
            }
        });

        ViewGroup claim_report_info_link = (ViewGroup) rootView.findViewById(R.id.link_claim_report_info);
        // The report-info link is hidden on this screen in every case.
        claim_report_info_link.setVisibility(View.GONE);

        return rootView;
    }
}
