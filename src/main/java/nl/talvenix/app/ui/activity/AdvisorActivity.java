/*
 * Shows one adviser's name, address and contact buttons, for either a mortgage or an insurance
 * adviser. Callers build the launching Intent through a createIntent overload, which stores the
 * adviser type, the adviser details and an optional product name as extras. onCreate hands that
 * Intent to advisorExtras, then picks the layout, the quick actions and the fill method from the
 * stored type. The call and e-mail handlers read the adviser again from the same advisorExtras
 * state, which onDestroy clears.
 */
package nl.talvenix.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.TrackingPage;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.actions.ui.QuickActionsController;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.models.insurance_advisor.Advisor;
import nl.talvenix.app.models.mortgage.wrapper.AdvisorWrapper;

import timber.log.Timber;

public class AdvisorActivity extends NavigationDrawerActivity {

    public static final String EXTRA_ADVISOR_TYPE = "advisorType";
    public static final String EXTRA_ADVISOR_JSON_STRING = "advisorJsonString";
    public static final String EXTRA_ADVISOR_PRODUCT_NAME = "advisorProductName";
    /**
     * These are the values stored under EXTRA_ADVISOR_TYPE. onCreate throws IllegalStateException
     * for any other value.
     */
    public static final int TYPE_MORTGAGE = 0;
    public static final int TYPE_INSURANCE = 1;

    ViewGroup messageContainer;
    /**
     * Per-activity holder of what was read from the launching Intent. sendEmail, callAdviser and
     * both show methods reach the adviser only through getAdvisorState().
     */
    private final AdvisorExtras advisorExtras = new AdvisorExtras();

    /**
     * Insurance entry point: the Advisor is converted to AdvisorDetails and the product name is
     * kept.
     */
    public static Intent createIntent(Context context, Advisor advisorWrapper, String productName) {
        return buildAdvisorIntent(context, TYPE_INSURANCE, AdvisorDetails.fromAdvisor(advisorWrapper), productName);
    }

    /**
     * Mortgage entry point: no product name is given, so that extra is stored as null.
     */
    public static Intent createIntent(Context context, @Nullable AdvisorWrapper advisorWrapper) {
        return buildAdvisorIntent(context, TYPE_MORTGAGE, AdvisorDetails.fromAdvisorWrapper(advisorWrapper), null);
    }

    private static Intent buildAdvisorIntent(Context context, int advisorType, AdvisorDetails advisorDetails, String productName) {
        Intent intent = new Intent(context, AdvisorActivity.class);
        intent.putExtra(AdvisorActivity.EXTRA_ADVISOR_TYPE, advisorType);
        intent.putExtra(AdvisorActivity.EXTRA_ADVISOR_JSON_STRING, advisorDetails);
        intent.putExtra(AdvisorActivity.EXTRA_ADVISOR_PRODUCT_NAME, productName);
        return intent;
    }

    public AdvisorActivity() {
        super(false);
    }

    private void sendEmail(View v) {
        // Sends to the stored adviser's address as the only recipient. ACTION_SEND with type
        // text/html leaves the choice of mail app to the system.
        String emailAddress = getAdvisorState().getAdvisor().getEmail();
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/html");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ emailAddress});
        startActivity(emailIntent);
    }

    private void callAdviser(View v) {
        String phoneNr = getAdvisorState().getAdvisor().getTelephone();
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNr));
        // If the CALL_PHONE permission is not held when startActivity runs, Android throws
        // SecurityException. That exception is logged below, and no call is placed.
        AppUtils.requestCallPermission(this);
        try  {
            startActivity(callIntent);
        } catch (SecurityException e) {
            Timber.e(e);
        }
    }

    @Override
    public void backBtnClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When closeDrawerIfOpen returns true, the back press only closes the drawer. Otherwise
        // the activity finishes with the right-slide exit transition.
        if (!AppUtils.closeDrawerIfOpen(drawerLayout)) {
            super.onBackPressed();
            this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before any getAdvisorState() read below, because the type and the adviser
        // come from this Intent.
        advisorExtras.readIntent(getIntent());

        // Mortgage and insurance use different layouts and containers but the same adviser_layout.
        // The number passed to QuickActionsController differs per type, and only the mortgage
        // branch tracks a screen.
        if (getAdvisorState().getAdvisorType() == TYPE_MORTGAGE) {
            setContentView(R.layout.activity_mortgage_detail);
            new QuickActionsController(this, 3);
            trackScreen(TrackingPage.MORTGAGE_ADVISOR);
            messageContainer = findViewById(R.id.mortgage_details_container);
            showMortgageAdviser();
        } else if (getAdvisorState().getAdvisorType() == TYPE_INSURANCE) {
            setContentView(R.layout.activity_insurance_details);
            new QuickActionsController(this, 5);
            messageContainer = findViewById(R.id.insurance_details_scroll_view);
            showInsuranceAdviser();
        } else {
            // Any type other than TYPE_MORTGAGE or TYPE_INSURANCE ends onCreate with this
            // exception.
            throw new IllegalStateException();
        }

        // Applies the slide-in transition to this activity's own entrance.
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getAdvisorState().clear();
    }

    public  void showInsuranceAdviser() {
        AdvisorDetails adviser = getAdvisorState().getAdvisor();
        // inflate with a root attaches adviser_layout to messageContainer and returns the
        // container itself, so the lookups below search the whole container.
        ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.adviser_layout, messageContainer);
        CustomTalvenixTextView adviserNameValue = view.findViewById(R.id.adviser_name_value);
        CustomTalvenixTextView addressValue1 = view.findViewById(R.id.address_value_1);
        CustomTalvenixTextView addressValue2 = view.findViewById(R.id.address_value_2);
        ButtonWithCustomFont btnCall = view.findViewById(R.id.btn_phone_adviser);
        ButtonWithCustomFont btnEmail = view.findViewById(R.id.btn_email_email_adviser);

        // A null or invalid adviser leaves the inflated fields unfilled and shows a short toast
        // instead.
        if (adviser != null && adviser.isValid()) {
            // TextUtils.isEmpty treats null and "" alike. A missing e-mail or phone therefore
            // hides its button with GONE, which also frees its space.
            boolean isEmailVisible = !TextUtils.isEmpty(getAdvisorState().getAdvisor().getEmail());
            boolean isPhoneVisible = !TextUtils.isEmpty(getAdvisorState().getAdvisor().getTelephone());

            adviserNameValue.setText(adviser.getName());
            addressValue1.setText(adviser.getAddressLine1());
            // Insurance advisers supply two ready address lines, whereas the mortgage path
            // composes line two itself.
            addressValue2.setText(adviser.getAddressLine2());
            btnCall.setText(adviser.getTelephone());
            btnCall.setOnClickListener(v -> callAdviser(v));
            btnCall.setVisibility(isPhoneVisible ? View.VISIBLE : View.GONE);
            btnEmail.setOnClickListener(v -> sendEmail(v));
            btnEmail.setVisibility(isEmailVisible ? View.VISIBLE : View.GONE);
        } else {
            Toast.makeText(this, "Geen adviseur beschikbaar", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as showInsuranceAdviser except for the address: line one is the street, and line
     * two joins the zip code and the city.
     */
    public void showMortgageAdviser() {

        AdvisorDetails adviser = getAdvisorState().getAdvisor();
        ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.adviser_layout, messageContainer);
        CustomTalvenixTextView adviserNameValue = view.findViewById(R.id.adviser_name_value);
        CustomTalvenixTextView addressValue1 = view.findViewById(R.id.address_value_1);
        CustomTalvenixTextView addressValue2 = view.findViewById(R.id.address_value_2);
        ButtonWithCustomFont btnCall = view.findViewById(R.id.btn_phone_adviser);
        ButtonWithCustomFont btnEmail = view.findViewById(R.id.btn_email_email_adviser);

        if (adviser != null && adviser.isValid()) {
            boolean isEmailVisible = !TextUtils.isEmpty(getAdvisorState().getAdvisor().getEmail());
            boolean isPhoneVisible = !TextUtils.isEmpty(getAdvisorState().getAdvisor().getTelephone());

            adviserNameValue.setText(adviser.getName());
            addressValue1.setText(adviser.getStreet());
            // Line two needs both parts. Zip Z and city C give "Z C", while either one being null
            // gives an empty line rather than text containing null.
            if (adviser.getZipCode() == null || adviser.getCity() == null) {
                addressValue2.setText("");
            } else {
                addressValue2.setText(adviser.getZipCode() + " " + adviser.getCity());
            }
            btnCall.setText(adviser.getTelephone());
            btnCall.setOnClickListener(v -> callAdviser(v));
            btnCall.setVisibility(isPhoneVisible ? View.VISIBLE : View.GONE);
            btnEmail.setOnClickListener(v -> sendEmail(v));
            btnEmail.setVisibility(isEmailVisible ? View.VISIBLE : View.GONE);
        } else {
            Toast.makeText(this, "Geen adviseur beschikbaar", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the same AdvisorExtras instance for the activity's lifetime; onCreate fills it and
     * onDestroy clears it.
     */
    public AdvisorExtras getAdvisorState() {
        return advisorExtras;
    }
}
