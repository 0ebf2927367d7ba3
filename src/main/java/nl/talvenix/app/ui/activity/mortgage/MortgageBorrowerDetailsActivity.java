/*
 * Shows a mortgage's borrowers, life insurances and loan parts, read from the current state of a
 * MortgageDetailViewModel obtained from the application's navigator. onCreate inflates the
 * borrower details layout into the shared details container and looks up the three list
 * containers. Only after that does it fill them, so the lookups depend on the inflation having
 * happened. Each loan part row has a details section that is toggled by tapping its name or
 * amount. The mortgage's total amount is written into the loanparts_total view.
 */
package nl.talvenix.app.ui.activity.mortgage;

import android.os.Bundle;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.actions.ui.QuickActionsController;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.models.mortgage.wrapper.LifeInsurancesItemWrapper;
import nl.talvenix.app.models.mortgage.wrapper.LoanPartsItemWrapper;
import nl.talvenix.app.models.mortgage.wrapper.MortgageState;
import nl.talvenix.app.ui.activity.mortgage.state.LoanPartsRenderer;

public class MortgageBorrowerDetailsActivity extends NavigationDrawerActivity {

    /**
     * Set in onCreate before any add method runs. Every add method reads the state through
     * getViewModel, so calling one before that would dereference null.
     */
    private MortgageDetailViewModel mortgageViewModel;

    LinearLayout lifeInsurancesList;
    LinearLayout borrowersList;
    LinearLayout loanPartsList;


    public MortgageBorrowerDetailsActivity() {
        super(false);
    }

    /**
     * Reads the loan parts and the total from the state's current value and appends one row per
     * part to loanPartsList. owner is used only to find the total view. Rows whose amount is null
     * keep the layout's default amount text.
     */
    public void addLoanParts(ViewGroup owner) {
        List<LoanPartsItemWrapper> loanParts = getViewModel().getState().getValue().getLoanParts();
        TextView total =  owner.findViewById(R.id.loanparts_total);
        SpannableString totalAmount = AppUtils.formatEuroAmount(this, getViewModel().getState().getValue().getAmount());
        for(int i = 0; i < loanParts.size(); i++){
            LoanPartsItemWrapper part = loanParts.get(i);
            String  amount = part.getAmount();
            // Inflated without a parent, so layout attributes on the row's root are not applied
            // when the row is added to the list.
            LinearLayout loanListItem = (LinearLayout) getLayoutInflater().inflate(R.layout.loanparts_list_item, null);
            TextView loanName = (CustomTalvenixTextView) loanListItem.findViewById(R.id.loanName);
            CustomTalvenixTextView loanAmount = (CustomTalvenixTextView) loanListItem.findViewById(R.id.loanAmount);

            View loanDetails = loanListItem.findViewById(R.id.loanparts_details);

            // One listener per row, shared by both click handlers, so tapping the name or the
            // amount toggles the same details view.
            ExpandAnimationListener expandAnimationListener = new ExpandAnimationListener(loanDetails);

            loanName.setText(part.getDescription());
            if(amount != null){
                AppUtils.setAmountText(this, amount, loanAmount);
            }
            LoanPartsRenderer.bindLoanPartDetails(this, part, loanDetails);

            loanName.setOnClickListener(view ->{
                expandAnimationListener.updateVisibility();
            });
            loanAmount.setOnClickListener(view ->{
                expandAnimationListener.updateVisibility();
            });

            // The tag is the row's index in loanParts; the third part, for example, gets tag 2.
            loanListItem.setTag(i);
            this.loanPartsList.addView(loanListItem);
        }

        total.setText(totalAmount);
    }

    @Override
    public void backBtnClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A back press that closes an open drawer does nothing else; the screen is left only when
        // no drawer was open.
        if (!AppUtils.closeDrawerIfOpen(drawerLayout)) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mortgage_detail);

        ViewGroup mortgageDetailsContainer = (ViewGroup)findViewById(R.id.mortgage_details_container);

        ViewGroup borrowersView = (ViewGroup) getLayoutInflater().inflate(R.layout.borrower_details_layout,
                mortgageDetailsContainer);


        lifeInsurancesList = (LinearLayout) findViewById(R.id.life_insurance_list);
        borrowersList = (LinearLayout) findViewById(R.id.mortgage_borrowers_list);
        loanPartsList = (LinearLayout) findViewById(R.id.loanparts_list);

        new QuickActionsController(this, 3);

        mortgageViewModel = MijnTalvenixApplication.fromActivity(this).getNavigator().get(MortgageDetailViewModel.class);

        ButterKnife.bind(this);

        // The three lists are only appended to and never cleared, so these calls must run once per
        // creation.
        addLifeInsurances();
        addBorrowers();
        addLoanParts(borrowersView);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    public void addBorrowers(){
        List<String> borrowers = getViewModel().getState().getValue().getBorrowers();
        // Each borrower name becomes its own 16sp text view created in code, without an inflated
        // layout.
        for(int i = 0; i < borrowers.size(); i++){
            TextView view = new CustomTalvenixTextView(this);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f );
            view.setText(borrowers.get(i));
            borrowersList.addView(view);
        };
    }



    public void addLifeInsurances() {
        List<LifeInsurancesItemWrapper> lifeInsurancesItems = getViewModel().getState().getValue().getLifeInsurances();
        // A null life insurance list adds no rows and leaves the section empty.
        if (lifeInsurancesItems != null) {
            for(int i = 0; i < lifeInsurancesItems.size(); i++) {
                LinearLayout insurancesItem = (LinearLayout) getLayoutInflater().inflate(R.layout.life_insurance_list,
                        lifeInsurancesList, false);
                LifeInsurancesItemWrapper item = lifeInsurancesItems.get(i);
                String  name = item.getDescription();
                String  number = item.getNumber();

                TextView insuranceName = (CustomTalvenixTextView) insurancesItem.findViewById(R.id.life_insurance_name);
                TextView insuranceNumber = (CustomTalvenixTextView) insurancesItem.findViewById(R.id.life_insurance_number);
                insuranceName.setText(name);
                insuranceNumber.setText(number);
                lifeInsurancesList.addView(insurancesItem);
            }
        }
    }

    public MortgageDetailViewModel getViewModel() {
        return mortgageViewModel;
    }
}
