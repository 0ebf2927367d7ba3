/*
 * Drives the tablet layout of the mortgage detail screen as the activity's lifecycle delegate.
 * onCreate binds views with ButterKnife, creates the AnchoredTooltip over the tint view, renders
 * once, subscribes a TabletStateUpdater and starts a load. Click handlers open the bouwdepot
 * overview and declaration screens, call or email the advisor, and show info tooltips, and every
 * screen launch goes through startSafely. onDestroy removes the listener, destroys the tooltip and
 * unbinds, in that order.
 */
package nl.talvenix.app.ui.activity.mortgage.state;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elrelio.supertooltips.ToolTipRelativeLayout;
import com.elrelio.supertooltips.ToolTip;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.models.mortgage.BasicMortgageInformation;
import nl.talvenix.app.ui.activity.mortgage.BouwdepotDeclarationActivity;
import nl.talvenix.app.ui.activity.mortgage.MortgageBouwdepotActivity;
import nl.talvenix.app.ui.activity.mortgage.MortgageDetailActivity;
import nl.talvenix.app.ui.activity.mortgage.MortgageDetailViewModel;
import nl.talvenix.app.ui.activity.mortgage.MortgageViewUtils;
import nl.talvenix.app.ui.utils.tooltips.AnchoredTooltip;
import nl.talvenix.app.ui.views.TabletHeader;

import timber.log.Timber;

public final class TabletState implements StateLifecycleCallbacks {

    final MortgageDetailActivity activity;

    ToolTipRelativeLayout toolTipContainer;

    TabletHeader header;

    // Mortgage information
    TableLayout mortgageDetailsContainer;

    TableRow borrowers;

    TableRow loanParts;

    TableRow loanPartTotalRow;

    CustomTalvenixTextView mortgageAddress;
    CustomTalvenixTextView mortgagePlace;
    CustomTalvenixTextView mortgageEntryDate;
    CustomTalvenixTextView borrowerNames;
    ImageView insuranceInfo;
    CustomTalvenixTextView insuranceNames;
    CustomTalvenixTextView loanPartTotal;

    // Dividers
    TableRow loanPartsDivider;

    // Collateral
    View collateralDivider;

    // Bouwdepot
    View bouwdepotContainer;

    View bouwdepotDivider;

    View bouwdepotDeclaration;

    CustomTalvenixTextView bouwdepotAmount;

    ImageView borrowerInfo;

    View insurances;

    // Loading wrapper
    ScrollView content;

    View error;

    View loading;

    private AnchoredTooltip declarations;

    // Adviser information
    View adviserContainer;

    CustomTalvenixTextView adviserName;
    CustomTalvenixTextView adviserStreet;
    CustomTalvenixTextView adviserPlace;

    ButtonWithCustomFont adviserPhone;

    ButtonWithCustomFont adviserEmail;

    View tint;

    /**
     * Built in the constructor around this instance. It is run directly on create and resume, and
     * registered as a state listener from onCreate until onDestroy.
     */
    private final TabletStateUpdater refreshListener;

    public TabletState(MortgageDetailActivity activity) {
        this.activity = activity;
        refreshListener = new TabletStateUpdater(this);
    }

    /**
     * ACTION_CALL places the call directly and needs the CALL_PHONE permission. It is reached only
     * after hasCallPermission passes or a grant arrives for request 111. It reads the advisor from
     * the current state, so it needs one to be present.
     */
    private void callAdviser() {
        String phoneNumber = getState().getState().getValue().getAdvisor().getTelephoneNumber();
        final Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        startSafely(phoneIntent);
    }


    /**
     * View bindings
     */

    public int orangeColor;
    int whiteColor;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup view
        activity.setContentView(R.layout.activity_mortgage_detail_tablet);

        // Binding must come first because AnchoredTooltip is created with the bound tint view.
        unbinder = ButterKnife.bind(this, activity);
        declarations = new AnchoredTooltip(activity, tint);

        // Observe logic
        refreshListener.run();
        getState().getState().addListener(refreshListener);
        getState().load();
    }

    @Override
    public boolean onBackPressed() {
        return declarations.dismissIfShowing();
    }

    MortgageDetailViewModel getState() {
        return activity.getViewModel();
    }

    public void onAdviserEmailClicked() {
        // Sends an ACTION_SEND intent of type text/html with the advisor's address as the single
        // recipient in EXTRA_EMAIL; it needs an advisor in the current state.
        String emailHoofd = getState().getState().getValue().getAdvisor().getEmailAddress();

        Intent emailIntent =new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/html");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailHoofd});
        startSafely(emailIntent);
    }

    public void onAdviserPhoneClicked() {
        // Request code 111 ties this permission request to the check in
        // onRequestPermissionsResult, so both must use the same value.
        if(MortgageViewUtils.hasCallPermission(activity)){
            callAdviser();
        } else {
            MortgageViewUtils.requestCallPermission(activity, 111);
        }
    }

    public void onBorrowerInfoClicked(View view) {
        showTooltip(view, R.string.borrowers_info_title, R.string.borrowers_info_body);
    }

    void onBouwdepotDeclarationClicked() {
        // The declaration screen gets the mortgage information as Gson JSON, the depot amount as
        // text, the mortgage number, and fixed values for declaration_id and view_type.
        Float prorestoAmount =  getState().getState().getValue().getDepotProrestoAmount();

        Intent i = new Intent(activity, BouwdepotDeclarationActivity.class);
        BasicMortgageInformation information = getState().getInformation();

        String bouwdepotString = new Gson().toJson(information);
        i.putExtra("bouwdepot_key", bouwdepotString);
        i.putExtra("bouwdepot_value", prorestoAmount.toString());
        i.putExtra("declaration_id", -1);
        i.putExtra("mortgage_number", getState().getMortgageNumber());
        i.putExtra("view_type", 0);
        startSafely(i);
    }

    void onBouwdepotInfoClicked() {
        getState().getState().toString();

        Intent intent = activity.params.createIntent(activity, MortgageBouwdepotActivity.class);
        startSafely(intent);
    }

    public void onInsuranceInfoClicked(View view) {
        showTooltip(view, R.string.life_insurance_info_title, R.string.life_insurance_info_body);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean granted = false;
        // A result counts only for request 111 with at least one entry. The first grant result
        // decides whether the call goes ahead, and a denial does nothing.
        if (requestCode == 111 && grantResults != null && grantResults.length > 0) {
            granted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
        if(granted){
            callAdviser();
        }
    }

    @Override
    public void onResume() {
        refreshListener.run();
    }

    public void onRetryErrorClicked() {
        getState().load();
    }

    @Override
    public void onDestroy() {
        // The listener is removed before the views are unbound, so no later state change renders
        // into cleared fields.
        getState().getState().removeListener(refreshListener);
        this.declarations.destroy();
        unbinder.unbind();
        declarations = null;
    }

    /**
     * Builds a title-and-message tooltip from string resources. Inflating against toolTipContainer
     * with attachToRoot false gives it that parent's layout params without adding it. The tooltip
     * is then shown white with a shadow through the AnchoredTooltip from onCreate, anchored to the
     * tapped view.
     */
    private void showTooltip(View view, int titleId, int bodyId) {
        View tooltip = activity.getLayoutInflater().inflate(R.layout.mortgage_tablet_tooltip, toolTipContainer, false);
        TextView titleView = (TextView) tooltip.findViewById(R.id.title);
        TextView messageView = (TextView) tooltip.findViewById(R.id.message);

        titleView.setText(titleId);
        messageView.setText(bodyId);

        final ToolTip declarationsBuilder = new ToolTip();
        declarationsBuilder.withContentView(tooltip);
        declarationsBuilder.withColor(whiteColor);
        declarationsBuilder.withShadow();
        this.declarations.show(declarationsBuilder, view);
    }

    /**
     * Catches any exception from startActivity, such as ActivityNotFoundException when no app
     * handles the intent, logs it and returns false. It returns true once startActivity returns
     * normally.
     */
    public boolean startSafely(Intent intent) {
        boolean handled = false;
        try {
            activity.startActivity(intent);
            handled = true;
        } catch (Exception e) {
            Timber.e(e);
        }
        return handled;
    }
}
