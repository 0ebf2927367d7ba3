/*
 * Displays the details of one non-life insurance policy passed in as JSON. onCreate inflates the
 * layout, parses the "insuranceJsonString" extra with Gson into a NonLifeDetail and hands it to
 * showDetails, which fills the text fields and adds one row per coverage. A JSON syntax error is
 * logged and leaves the fields as the layout defines them. Back presses first close the navigation
 * drawer, and only when it is already closed leave the screen with a slide-out animation.
 */
package nl.talvenix.app.ui.activity.insurance;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.ActionFactory;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.models.insurance.Coverage;
import nl.talvenix.app.models.insurance.NonLifeDetail;

import timber.log.Timber;

/**
 * Screen opened with a JSON-encoded NonLifeDetail in its intent extras; it keeps no state of its
 * own beyond its views.
 */
public class InsurancePolicyDetailsActivty extends NavigationDrawerActivity {
    public InsurancePolicyDetailsActivty() {
        // Passes false to the NavigationDrawerActivity constructor; what that flag controls is
        // decided in the superclass.
        super(false);
    }

    /**
     * Reads every field first, then looks up the views. Coverages are appended to the coverage
     * container in list order. Each row always gets its description, and gets an amount only when
     * insuredAmount is non-null; otherwise the amount field keeps its layout text.
     */
    private void showDetails(NonLifeDetail details) {
        String description = details.getDescription();
        String policyNumber = details.getNumber();
        String policyIdentificationMark = details.getPolicyIdentificationMark();
        String effectiveDate = details.getEffectiveDate();
        String policyStatus = details.getStatus();
        String iban = details.getIban();
        String collectionType = details.getCollectionType();
        String collectionTerm = details.getCollectionTerm();
        String premiumAmount = details.getAnnualPremiumAmount();

        CustomTalvenixTextView title = (CustomTalvenixTextView) findViewById(R.id.insurance_product_name_title);
        CustomTalvenixTextView merk = (CustomTalvenixTextView) findViewById(R.id.insurance_policy_merk);
        CustomTalvenixTextView status = (CustomTalvenixTextView) findViewById(R.id.insurance_policy_status);
        CustomTalvenixTextView payment = (CustomTalvenixTextView) findViewById(R.id.insurance_policy_payment_type);
        CustomTalvenixTextView paymentTerm = (CustomTalvenixTextView) findViewById(R.id.insurance_policy_payment_term);
        CustomTalvenixTextView paymentDate = (CustomTalvenixTextView) findViewById(R.id.insurance_policy_effective_date);
        ViewGroup coverage = (ViewGroup) findViewById(R.id.insurance_policy_cover);
        CustomTalvenixTextView paymentIban = (CustomTalvenixTextView) findViewById(R.id.insurance_policy_payment_account);
        CustomTalvenixTextView premiumTotal = (CustomTalvenixTextView) findViewById(R.id.insurance_policy_premium_yearly);
        for(Coverage cover : details.getCoverages()) {
            final String coverageDescription = cover.getDescription();
            final String insuredAmount = cover.getInsuredAmount();
            // Inflated with attachToRoot false so the container's layout params apply, then added
            // explicitly below; each call to showDetails appends one row per coverage.
            ViewGroup coverageLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.coverage_layout, coverage, false);
            CustomTalvenixTextView descriptionField = (CustomTalvenixTextView) coverageLayout.findViewById(R.id.insurance_coverage_description);
            descriptionField.setText(coverageDescription);
            if (insuredAmount != null) {
                CustomTalvenixTextView amountField =
                        (CustomTalvenixTextView) coverageLayout.findViewById(R.id.insurance_coverage_amount);
                AppUtils.setAmountText(this, insuredAmount, amountField);
            }
            coverage.addView(coverageLayout);
        }
        title.setText(description);
        merk.setText(policyIdentificationMark);
        status.setText(policyStatus);
        payment.setText(collectionType);
        paymentTerm.setText(collectionTerm);
        paymentDate.setText(AppUtils.formatDateLong(effectiveDate));
        paymentIban.setText(AppUtils.insertSpaces(iban));
        AppUtils.setAmountText(this, premiumAmount, premiumTotal);
    }

    @Override
    public void backBtnClick(View v){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A true result means the drawer was open and has consumed the press, so the activity
        // stays.
        if (!AppUtils.closeDrawerIfOpen(drawerLayout)) {
            super.onBackPressed();
            // Applied right after super.onBackPressed so the exit uses the slide-right animation
            // instead of the default one.
            this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_insurance_nonlife_details_phone);

        Bundle args = getIntent().getExtras();
        try {
            // Gson maps the JSON fields onto NonLifeDetail by name; malformed JSON throws
            // JsonSyntaxException, which is caught below.
            String insuranceJsonString = args.getString("insuranceJsonString");
            final Gson serializer = new Gson();
            NonLifeDetail nld = serializer.fromJson(insuranceJsonString, NonLifeDetail.class);
            showDetails(nld);
        }catch (JsonSyntaxException e){
            Timber.e(e, "Instantiation failure");
        }
        // Runs whether or not parsing succeeded, so the screen always enters with the slide-right
        // animation.
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);


        // The claim FAQ action is added to the menu even when the details could not be shown.
        getMenuHelper().showAction(ActionFactory.schadeFaqAction());
    }
}
