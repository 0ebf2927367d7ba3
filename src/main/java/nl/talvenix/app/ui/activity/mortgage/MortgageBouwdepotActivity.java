/*
 * Shows a mortgage's bouwdepot: one row per depot with its proresto amount, an info tooltip, a
 * link to the explanatory screen, a declare button and a link to the list of pending declarations.
 * onCreate reads the MortgageDetailViewModel from the application's navigator, inflates the
 * bouwdepot layout into the tablet scroll view or the phone details container, and wires the click
 * handlers. onResume counts the valid declarations in DeclarationSubmitter's shared instance. From
 * that count it shows or hides the list link and warning and enables or disables the declare
 * button. Both declaration screens receive the mortgage information as Gson JSON and the depot
 * proresto amount as a string.
 */
package nl.talvenix.app.ui.activity.mortgage;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import com.elrelio.supertooltips.ToolTip;
import com.elrelio.supertooltips.ToolTipRelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.accounts.TransferForm;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.actions.ui.QuickActionsController;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.models.mortgage.BasicMortgageInformation;
import nl.talvenix.app.models.mortgage.wrapper.DepotsItemWrapper;
import nl.talvenix.app.models.mortgage.wrapper.MortgageState;
import nl.talvenix.app.submission.DeclarationSubmitter;
import nl.talvenix.app.ui.utils.tooltips.AnchoredTooltip;
import nl.talvenix.app.ui.views.TabletHeader;

import org.json.JSONException;

import timber.log.Timber;

public class MortgageBouwdepotActivity extends NavigationDrawerActivity {

    /**
     * This field and the two views and count label below are looked up in onCreate and used in
     * onResume, so onCreate must reach those lookups before the first resume.
     */
    private ButtonWithCustomFont declareButton;
    private ViewGroup sendListWarning;
    private ViewGroup bouwdepotListLink;
    private CustomTalvenixTextView listSizeView;

    ToolTipRelativeLayout toolTipContainer;
    View tipTint;

    /**
     * Created in onCreate and destroyed and nulled in onDestroy; onBackPressed first asks it to
     * dismiss a tooltip that is showing.
     */
    private AnchoredTooltip tipHelper;
    private boolean isTablet;

    private MortgageDetailViewModel viewModel;


    TabletHeader tabletHeader;
    private static final String logTag = MortgageBouwdepotActivity.class.getSimpleName();

    public MortgageBouwdepotActivity() {
        super(false);
    }


    /**
     * Inflates the tooltip content with attachToRoot false because the ToolTip takes it as its own
     * content view. It then shows the tooltip anchored to the tapped view through tipHelper, which
     * was created with the tip_tint view.
     */
    private void showTooltip(View anchor, int titleRes, int messageRes)
    {
        View tipView = getLayoutInflater().inflate(R.layout.mortgage_tablet_tooltip, toolTipContainer, false);
        TextView title = (TextView)tipView.findViewById(R.id.title);
        TextView message = (TextView)tipView.findViewById(R.id.message);
        title.setText(titleRes);
        message.setText(messageRes);

        ToolTip toolTip = new ToolTip();
        toolTip.withShadow();
        toolTip.withContentView(tipView);
        toolTip.withColor(ContextCompat.getColor(this, R.color.white));
        toolTip.withoutShadow();

        tipHelper.show(toolTip, anchor);
    }

    /**
     * Drops invalid declarations with Iterator.remove, which avoids
     * ConcurrentModificationException, and returns how many remain. It uses the same isValid
     * filter as BouwdepotSendListActivity, so the count here matches the rows listed there.
     */
    private int countDeclarations() {
        ArrayList<TransferForm> declarations = DeclarationSubmitter.getInstance().getDeclarations();
        final Iterator<TransferForm> i = declarations.iterator();
        while (i.hasNext()) {
            TransferForm item = i.next();
            if (!item.isValid()) {
                i.remove();
            }
        }
        return declarations.size();
    }

    private void openDeclaration() {
        // The amount must be non-null, because it is sent through toString.
        Float bouwDepotTotal = viewModel.getState().getValue().getDepotProrestoAmount();

        Intent intent = new Intent(this, BouwdepotDeclarationActivity.class);
        BasicMortgageInformation basicInformation = viewModel.getInformation();
        intent.putExtra("bouwdepot_key", new Gson().toJson(basicInformation));
        intent.putExtra("bouwdepot_value", bouwDepotTotal.toString());
        intent.putExtra("mortgage_number", viewModel.getMortgageNumber());
        // -1 is sent here, while the send list passes the sequence number of an existing
        // declaration.
        intent.putExtra("declaration_id", -1);
        intent.putExtra("view_type", 0);
        startActivity(intent);
    }

    private void openSendList() {
       Float bouwDepotTotal = viewModel.getState().getValue().getDepotProrestoAmount();
        Intent intent = new Intent(this, BouwdepotSendListActivity.class);
        BasicMortgageInformation basicInformation = viewModel.getInformation();
        // The send list builds its layout only if this string parses as a JSON object, and
        // finishes otherwise.
        intent.putExtra("bouwdepot_key", new Gson().toJson(basicInformation));
        intent.putExtra("bouwdepot_value", bouwDepotTotal.toString());
        intent.putExtra("mortgage_name", viewModel.getMortgageName());
        intent.putExtra("mortgage_number", viewModel.getMortgageNumber());
        startActivity(intent);
    }

    /**
     * Each row is inserted at index i, so the depot rows appear in list order ahead of any
     * children the container already holds. Rows are inflated without a parent, so layout
     * attributes on their root are not applied.
     */
    public void addBouwdepotToLayout(View owner) {
        List<DepotsItemWrapper> bouwdepots = viewModel.getState().getValue().getDepots();
        LinearLayout bouwdepotItems = (LinearLayout) owner.findViewById(R.id.bouwdepot_elements);
        for (int i = 0; i < bouwdepots.size(); i++) {
            DepotsItemWrapper item = bouwdepots.get(i);
            ViewGroup bouwdepotItem = (ViewGroup) getLayoutInflater().inflate(R.layout.bouwdepot_elements_list, null);
            TextView bouwdepotDescription = (TextView) bouwdepotItem.findViewById(R.id.bouwdepot_element_name);
            TextView bouwdepotValue = (TextView) bouwdepotItem.findViewById(R.id.bouwdepot_element_value);
            SpannableString prorestoAmount = MortgageViewUtils.formatEuroAmount(this, item.getProrestoAmount());
            bouwdepotDescription.setText(item.getDescription());
            bouwdepotValue.setText(prorestoAmount);
            bouwdepotItems.addView(bouwdepotItem,i);
        }
    }

    @Override
    public void backBtnClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The || short-circuits, so a press does at most one of these: it dismisses a tooltip that
        // is showing, or else closes an open drawer. Only when neither applies is the screen left.
        if (tipHelper.dismissIfShowing() || AppUtils.closeDrawerIfOpen(drawerLayout)) {
            return;
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mortgage_detail);
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        new QuickActionsController(this, 3);

        viewModel = MijnTalvenixApplication.fromActivity(this).getNavigator().get(MortgageDetailViewModel.class);

        try {
            // Keeps the JSONException handler below reachable for the compiler
            if (false) {
                throw (JSONException) null;
            }
            // The state is read once here for the tablet subtitle, while the other methods re-read
            // the view model's state on each call.
            final  MortgageState  mortgageItem = viewModel.getState().getValue();
            ScrollView detailsScrollView = (ScrollView) findViewById(R.id.details_scroll_view);

            ViewGroup bouwdepotView = null;
            if (isTablet) {
                // Passing true has the same effect as the phone branch's two-argument call: the
                // layout is attached and the parent is returned. bouwdepotView is therefore the
                // scroll view or the container, and later lookups search all of it.
                bouwdepotView = (ViewGroup) getLayoutInflater().inflate(R.layout.bouwdepot_details_layout, detailsScrollView, true);
                tabletHeader = (TabletHeader) findViewById(R.id.header);
                tabletHeader.setPrimaryText(viewModel.getMortgageName());
                tabletHeader.setSecondaryText(mortgageItem.getNumber());
            } else {
                TextView headerTitle = (CustomTalvenixTextView) findViewById(R.id.header_title);
                ViewGroup detailsContainer = (ViewGroup) findViewById(R.id.mortgage_details_container);
                bouwdepotView = (ViewGroup) getLayoutInflater().inflate(R.layout.bouwdepot_details_layout, detailsContainer);
                headerTitle.setText(viewModel.getMortgageName());
                headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
            }

            this.tipTint = findViewById(R.id.tip_tint);
            this.toolTipContainer = findViewById(R.id.tip_toolTipContainer);
            // tipHelper is created before the tooltip, back and destroy code can use it.
            this.tipHelper = new AnchoredTooltip(this, tipTint);

            ImageView bouwdepotInfoImage = (ImageView)findViewById(R.id.bouwdepotInfo);

            bouwdepotInfoImage.setOnClickListener(item -> {
                showTooltip(item, R.string.bouwdepot_info_title, R.string.bouwdepot_info_message);
            });

            declareButton = (ButtonWithCustomFont) bouwdepotView.findViewById(R.id.btn_declare_bouwdepot);
            declareButton.setOnClickListener(v -> {
                openDeclaration();
            });

            ViewGroup openBouwdepotAction = (ViewGroup) bouwdepotView.findViewById(R.id.bouwdepot_info_link);

            openBouwdepotAction.setOnClickListener(view -> {
                Intent intent = new Intent(this, BouwdepotInformationActivity.class);
                // start_tag 0 selects the start information in BouwdepotInformationActivity.
                intent.putExtra("start_tag", 0);
                startActivity(intent);
            });

            sendListWarning = (ViewGroup) bouwdepotView.findViewById(R.id.bouwdepot_sendlist_warning);
            bouwdepotListLink = (ViewGroup) bouwdepotView.findViewById(R.id.bouwdepot_list_link);
            bouwdepotListLink.setOnClickListener(v -> openSendList());
            listSizeView = (CustomTalvenixTextView) bouwdepotListLink.findViewById(R.id.bouwdepot_list_size);
            addBouwdepotToLayout(bouwdepotView);
        } catch (JSONException e) {
            Timber.tag(logTag).d(e.getMessage());
        }
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy()
    {
        // Relies on onCreate having created tipHelper.
        this.tipHelper.destroy();
        tipHelper = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Recounted on every resume, so returning from a declaration or from the send list updates
        // the count, the link and the button.
        int declarations = countDeclarations();
        if (declarations > 0){
            listSizeView.setText(String.valueOf(declarations));
            bouwdepotListLink.setVisibility(View.VISIBLE);
            sendListWarning.setVisibility(View.VISIBLE);

            // Five or more valid declarations disable the declare button: 4 keeps it enabled, 5
            // disables it. Counts from 1 to 4 show the link and warning with the button still
            // enabled.
            if (declarations >= 5) {
                declareButton.setEnabled(false);
            } else {
                declareButton.setEnabled(true);
            }
        } else {
            // Zero declarations hide the link and warning and re-enable the button, clearing a
            // disabled state left from an earlier resume.
            declareButton.setEnabled(true);
            bouwdepotListLink.setVisibility(View.GONE);
            sendListWarning.setVisibility(View.GONE);
        }
    }
}
