/*
 * Shows the details of one insurance policy and runs a damage-claim flow by swapping fragments
 * into a single container, with the step chosen by an integer index in setSelected. The
 * insurance_type extra picks the mode. Type 2 (life) loads a native fragment or a web widget and
 * shows the adviser, while the other types show a category screen and claim steps built from a
 * NonLifeDetail parsed from JSON. Fragments report back through the StandingOrderEditor and
 * InsuranceActionListener methods: bindOrder stores the claim data, and save submits it through
 * the InsuranceClaimSubmitter instance. The outcome returns through onResult, through the status
 * check in onStart, or through a relaunch with a start_fragment extra, and then shows a result
 * screen or a retry dialog.
 */
package nl.talvenix.app.ui.activity.insurance;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elrelio.supertooltips.ToolTipRelativeLayout;
import com.elrelio.supertooltips.ToolTip;

import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import nl.talvenix.app.FeatureFlag;
import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.accounts.StandingOrder;
import nl.talvenix.app.accounts.StandingOrderEditor;
import nl.talvenix.app.actions.TrackingPage;
import nl.talvenix.app.actions.ui.ActionFactory;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.actions.ui.QuickActionsController;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.models.insurance.InsuranceClaimRequest;
import nl.talvenix.app.models.insurance.LifeWidgetResponse;
import nl.talvenix.app.models.insurance.NonLifeDetail;
import nl.talvenix.app.models.insurance_advisor.Advisor;
import nl.talvenix.app.submission.InsuranceClaimSubmitter;
import nl.talvenix.app.ui.activity.AdvisorActivity;
import nl.talvenix.app.ui.activity.documents.NewDocumentsActivity;
import nl.talvenix.app.ui.activity.documents.model.DocumentCategory;
import nl.talvenix.app.ui.utils.LifecycleSafeDispatcher;
import nl.talvenix.app.ui.utils.tooltips.AnchoredTooltip;
import nl.talvenix.app.lorrovia.LorroviaManager;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceDetailActivity extends NavigationDrawerActivity implements StandingOrderEditor,
        LifecycleSafeDispatcher.ResultCallback<InsuranceClaimSubmitter.ClaimResult>, InsuranceActionListener {
    /**
     * Cached step fragments. A show method with replace set to false reuses the cached instance
     * and the arguments it was built with, while replace set to true drops it and builds a new one
     * from the current fields.
     */
    private Fragment categoryFragment;
    private Fragment claimOverviewFragment;
    private Fragment selectAmountFragment;
    private Fragment belowLimitBeginFragment;
    private Fragment belowLimitConfirmFragment;
    private Fragment resultFragment;
    private Fragment lifeDetailsFragment;
    private boolean isTablet = false;
    /**
     * Read from the insurance_type extra in onCreate. The value 2 selects the life layouts and
     * life behaviour; 0 and 3 only change the tablet icon.
     */
    private int insuranceType;
    private String description;
    /**
     * Raw adviser JSON from the launching intent, passed unchanged to each claim fragment and to
     * AdvisorActivity. It may be null.
     */
    private String advisorJson;
    /**
     * The order bound by a fragment through bindOrder. It stays null in an instance started from a
     * claim notification, which is why save falls back to the submitter's last request.
     */
    private StandingOrder claimData;
    /**
     * Set only when the insurance_response extra parses. It stays null for life insurance and for
     * instances started with a start_fragment extra.
     */
    @Nullable private NonLifeDetail insuranceDetail;
    private InsuranceClaimSubmitter claimStatus;
    /**
     * Number of retry dialogs shown since the last reset. It caps the dialog in showRetryDialog at
     * two.
     */
    private int retryCount;
    private CustomTalvenixTextView productNameView;
    private CustomTalvenixTextView policyNumberTitle;
    private ViewGroup documentsLinkView;
    WebView lifeInsuranceWebView;
    /**
     * For life insurance this comes from the insurance_id extra; for other types it holds the
     * policy number extra.
     */
    private String insuranceId;
    private AnchoredTooltip tooltipHelper;
    private ToolTipRelativeLayout tooltipContainer;

    public InsuranceDetailActivity() {
        super(false);
    }

    private void showBelowLimitBegin(boolean replace) {
        // Do removals first, then apply
        if (replace) {
            belowLimitBeginFragment = null;
        }

        if (this.belowLimitBeginFragment == null) {
            // The begin step gets the adviser JSON and, when present, the policy JSON, so the
            // fragment can rebuild both itself.
            this.belowLimitBeginFragment = new ClaimFormFragment();
            Bundle args = new Bundle();
            args.putString("advisor", this.advisorJson);

            if (this.insuranceDetail != null) {
                args.putString("insurance_response", this.insuranceDetail.toString());
            }

            this.belowLimitBeginFragment.setArguments(args);
        }

        this.switchFragment(this.belowLimitBeginFragment, replace);
    }

    private void showClaimResult(boolean success) {
        // Resetting the submitter status first stops onStart from showing the same result again on
        // the next start.
        this.claimStatus.reset();

        if (success) {
            this.trackScreen(TrackingPage.DAMAGE_CLAIMS_BELOW_LIMIT_SUCCESS, description);
            this.trackEvent("dss - schademelden", description, "succes");
            // The tracking event label is "succes" or "mislukking", matching the branch taken.
            this.resultFragment = new ClaimSuccessFragment();
        } else {
            this.trackScreen(TrackingPage.DAMAGE_CLAIMS_BELOW_LIMIT_FAILURE, description);
            this.trackEvent("dss - schademelden", description, "mislukking");
            this.resultFragment = new ClaimFailureFragment();
        }

        // A new result fragment is built on every call and always enters with the forward
        // animation.
        this.switchFragment(this.resultFragment, true);
    }

    private void showBelowLimitConfirm(boolean replace) {
        // Do removals first, then apply
        if (replace) {
            belowLimitConfirmFragment = null;
        }

        if (this.belowLimitConfirmFragment == null) {
            // Same argument pattern as the begin step. This is the fragment that the retry
            // dialog's service link notifies.
            this.belowLimitConfirmFragment = new ClaimSendFragment();
            Bundle args = new Bundle();
            args.putString("advisor", this.advisorJson);

            if (this.insuranceDetail != null) {
                args.putString("insurance_response", this.insuranceDetail.toString());
            }

            this.belowLimitConfirmFragment.setArguments(args);
        }

        this.switchFragment(this.belowLimitConfirmFragment, replace);
    }

    /**
     * We are over the declaration advisable limit.
     */
    private void showOverLimit(boolean replace) {
        // Do removals first, then apply
        if (replace) {
            lifeDetailsFragment = null;
        }

        if (this.lifeDetailsFragment == null) {
            Bundle args = new Bundle();
            args.putString("insurance_id", this.insuranceId);
            // The ClaimOnlineFragment is kept in the lifeDetailsFragment field and receives only
            // the insurance id.
            this.lifeDetailsFragment = new ClaimOnlineFragment();
            this.lifeDetailsFragment.setArguments(args);
        }

        this.switchFragment(this.lifeDetailsFragment, replace);
    }

    private void showClaimOverview(boolean replace) {
        // Do removals first, then apply
        if (replace) {
            this.claimOverviewFragment = null;
        }

        if (this.claimOverviewFragment == null) {
            this.claimOverviewFragment = new ClaimOverviewFragment();
            Bundle args = new Bundle();
            args.putString("advisor", this.advisorJson);

            // Without policy data (the start_fragment 3 path), the title falls back to the
            // select-amount string, and the documents link and policy number title are hidden
            // because there is no policy to show them for.
            if (this.insuranceDetail != null) {
                args.putString("insurance_response", insuranceDetail.toString());
            } else {
                this.description = this.getResources().getString(R.string.claim_select_amount_title);
                if (this.documentsLinkView != null) {
                    this.documentsLinkView.setVisibility(View.GONE);
                }
                if (this.policyNumberTitle != null) {
                    this.policyNumberTitle.setVisibility(View.GONE);
                }
            }

            this.claimOverviewFragment.setArguments(args);
        }

        // On phones the header text doubles as the step title: 18sp with the description here,
        // against 26sp with the category title in showCategory.
        if (!this.isTablet && this.productNameView != null) {
            this.productNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
            this.productNameView.setText(this.description);
        }
        this.switchFragment(this.claimOverviewFragment, replace);
    }

    @Deprecated
    private void showSelectAmount(boolean replace) {
        // Do removals first, then apply
        if (replace) {
            selectAmountFragment = null;
        }

        if (this.selectAmountFragment == null) {
            this.selectAmountFragment = new ClaimAmountFragment();
            Bundle args = new Bundle();
            args.putString("advisor", this.advisorJson);

            if (this.insuranceDetail != null) {
                args.putString("insurance_response", this.insuranceDetail.toString());
            }

            this.selectAmountFragment.setArguments(args);
        }

        this.switchFragment(this.selectAmountFragment, replace);
    }

    private void showCategory(boolean replace) {
        // The category screen needs policy data, so the activity closes rather than showing an
        // empty screen.
        if (this.insuranceDetail == null) {
            this.finish();
            return;
        }

        // Do removals first, then apply
        if (replace) {
            this.categoryFragment = null;
        }

        if (!this.isTablet && this.productNameView != null) {
            this.productNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0f);
            this.productNameView.setText(this.getResources().getString(R.string.insurance_category_title));
        }

        if (this.categoryFragment == null) {
            this.categoryFragment = new InsuranceDetailsFragment();
            Bundle args = new Bundle();
            args.putString("advisor", this.advisorJson);
            args.putInt("insurance_type", this.insuranceType);

            if (this.insuranceDetail != null) {
                args.putString("insurance_response", this.insuranceDetail.toString());
            }

            this.categoryFragment.setArguments(args);
        }

        this.switchFragment(this.categoryFragment, replace);
    }

    private InsuranceClaimRequest buildClaimRequest() {
        // SimpleDateFormat is built per call and uses the device locale; the pattern gives values
        // such as 2020-03-07.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Needs claimData to be non-null, so it is only reached through save when an order has
        // been bound.
        String createdAt = sdf.format(this.claimData.getCreatedAt());

        List<String> imagesList = encodeClaimImages();

        // The order token is sent only for recurring orders; for one-off orders the request
        // carries null.
        String orderToken = this.claimData.isRecurring() ? this.claimData.getToken() : null;

        InsuranceClaimRequest postObject = new InsuranceClaimRequest(
                this.claimData.getCategory(),
                this.claimData.getAccountId(),
                createdAt,
                this.claimData.getFrequency(),
                this.claimData.getNextDate(),
                this.claimData.getInterval(),
                orderToken,
                imagesList);

        return postObject;
    }

    private List<String> encodeClaimImages() {
        // Each collected path is decoded, and files that BitmapFactory cannot decode are skipped,
        // so the result can hold fewer images than there are paths.
        ArrayList<String> imageFileList = this.collectImagePaths(this.claimData);
        ArrayList<String> base64ImageList = new ArrayList<>();

        for (String imagePath : imageFileList) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap == null) {
                continue;
            }
            org.apache.commons.io.output.ByteArrayOutputStream bOut = new org.apache.commons.io.output.ByteArrayOutputStream();
            // Every image is re-encoded as JPEG at quality 100, whatever its source format, before
            // Base64 encoding.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bOut);
            byte[] byteArray = bOut.toByteArray();

            // Base64.DEFAULT inserts line breaks into the encoded string.
            base64ImageList.add(Base64.encodeToString(byteArray, Base64.DEFAULT));
        }

        return base64ImageList;
    }

    private void showRetryDialog() {

        // Clearing the status means a later onStart will not reopen this dialog.
        this.claimStatus.reset();

        // The count starts at 0, so the first failure shows the dialog and sets it to 1, and the
        // second shows it again and sets it to 2. The third failure sees 2, which is greater than
        // 1, and goes straight to the failure result screen.
        if (this.retryCount > 1) {
            this.showClaimResult(false);
        } else {
            final Dialog dialog = new Dialog(this);
            // Not cancelable, so the user must pick either the retry button or the service link.
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.declaration_failure_retry_layout);

            final Button retryButton = (ButtonWithCustomFont)dialog.findViewById(R.id.button_retry);
            final ViewGroup linkLayout = (ViewGroup)dialog.findViewById(R.id.declaration_service_link);
            final CustomTalvenixTextView retryLink = (CustomTalvenixTextView)linkLayout.findViewById(R.id.retry_link);
            retryLink.setText(this.getResources().getString(R.string.claim_retry_link));

            final CustomTalvenixTextView retryTitle = (CustomTalvenixTextView)dialog.findViewById(R.id.retry_title);
            retryTitle.setText(this.getResources().getString(R.string.claim_retry_title));

            final CustomTalvenixTextView retryMessage = (CustomTalvenixTextView)dialog.findViewById(R.id.retry_message);
            retryMessage.setText(this.getResources().getString(R.string.claim_retry_message));

            linkLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tells the confirm step its data changed, resets the retry count so a
                            // later submit gets two dialogs again, and leaves the activity where
                            // it is.
                            if (InsuranceDetailActivity.this.belowLimitConfirmFragment != null) {
                                ((AccountListener)InsuranceDetailActivity.this.belowLimitConfirmFragment).notifyChanged();
                            }

                            dialog.dismiss();
                            InsuranceDetailActivity.this.retryCount = 0;
                        }
                    }
            );

            retryButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // Retrying calls save again with the same bound order; the count was
                            // already raised before the dialog opened.
                            InsuranceDetailActivity.this.save();
                        }
                    }
            );

            this.retryCount = this.retryCount + 1;
            dialog.show();
        }
    }

    private void openAdvisor() {
        // Builds an Advisor from the raw JSON string and passes the current description as context
        // for the adviser screen.
        Intent adviseIntent =
                AdvisorActivity.createIntent(
                        this,
                        new Advisor(this.advisorJson),
                        this.description);

        this.startActivity(adviseIntent);
    }

    @Override
    public void backBtnClick(View view) {
        this.onBackPressed();
    }

    @Override
    public void onDismiss() {
        // Insurance type 2 is a life insurance
        Intent intent = (this.insuranceType == 2)
                ? NewDocumentsActivity.factory.createIntent(this, DocumentCategory.INSURANCES, this.insuranceId)
                : NewDocumentsActivity.factory.createIntent(this, DocumentCategory.INSURANCES, this.insuranceDetail.getNumber());
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onBackPressed() {
        // The reverse slide animation is set before deciding whether to finish or hand the back
        // press to the current fragment.
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        if (this.insuranceType == 2) {
            this.finish();
        } else {
            // The fragment currently in the step container is asked to handle the dismissal, and
            // the cast requires it to implement AccountListener. The activity finishes only when
            // the container is empty.
            AccountListener accountListener = (AccountListener)this.getSupportFragmentManager().findFragmentById(R.id.insurance_details_scroll_view);

            if (accountListener != null) {
                accountListener.notifyDismissed();
            } else {
                this.finish();
            }
        }
    }

    @Override
    public void notifyChanged() {

    }

    @Override
    public void notifyDismissed() {

    }

    /**
     * Activity callbacks
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.claimStatus = InsuranceClaimSubmitter.getInstance();
        // getExtras must be non-null; the insurance_type extra defaults to 0 when absent.
        this.insuranceType = this.getIntent().getExtras().getInt("insurance_type");

        // Life policies get the native widget layout or the web-view layout depending on the
        // feature flag; every other type shares one details layout.
        int lifeContentLayoutId = FeatureFlag.NATIVE_LIFE_WIDGET.enabled ? R.layout.activity_life_insurance_details : R.layout.activity_life_insurance_details_webview;
        int layoutId = this.insuranceType != 2 ? R.layout.activity_insurance_details : lifeContentLayoutId;

        this.setContentView(layoutId);
        this.isTablet = this.getResources().getBoolean(R.bool.is_tablet);
        this.advisorJson = this.getIntent().getExtras().getString("advisor");


        // Life branch: header fields are filled straight from the extras, because there is no
        // NonLifeDetail to parse.
        if (this.insuranceType == 2) {
            String policyNumber = this.getIntent().getExtras().getString("insurance_policy_number");
            String name = this.getIntent().getExtras().getString("insurance_name");
            this.insuranceId = this.getIntent().getExtras().getString("insurance_id");
            this.documentsLinkView = findViewById(R.id.documents_link);

            if (this.isTablet) {
                ImageView image = this.findViewById(R.id.insurance_product_icon);
                image.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_insurance_life));
            }

            // The tooltip helper and its container exist only under the native widget flag, and
            // onActionSelected and onDestroy rely on that.
            if (FeatureFlag.NATIVE_LIFE_WIDGET.enabled) {
                View tipView = findViewById(R.id.life_policy_insurance_detail_tooltip);
                View mainView = tipView.findViewById(R.id.tip_tint);
                tooltipHelper = new AnchoredTooltip(this, mainView);
                tooltipContainer = tipView.findViewById(R.id.tip_toolTipContainer);

                if (getResources().getBoolean(R.bool.is_tablet)) {
                    CustomTalvenixTextView productName = findViewById(R.id.insurance_product_name);
                    CustomTalvenixTextView policy_number_value = findViewById(R.id.insurance_policy_number_value);
                    policy_number_value.setText(policyNumber);
                    productName.setText(name);
                }
            } else {
                CustomTalvenixTextView productName = findViewById(R.id.insurance_product_name);
                CustomTalvenixTextView policyNumberValue = findViewById(R.id.insurance_policy_number_value);
                policyNumberValue.setText(policyNumber);
                productName.setText(name);

                this.lifeInsuranceWebView = this.findViewById(R.id.life_insurance_webview);
                // The web-view variant turns on JavaScript and automatic image loading for the
                // life widget content.
                this.lifeInsuranceWebView.getSettings().setLoadsImagesAutomatically(true);
                this.lifeInsuranceWebView.getSettings().setJavaScriptEnabled(true);
            }

            // Cookies are accepted before the life data is loaded.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            this.loadLifeInsurance();
            this.getMenuHelper().addAction(ActionFactory.levensFaqAction());
            this.showAdviser();
        } else {
            this.productNameView = findViewById(R.id.insurance_product_name);
            // start_fragment is set on the intents built in save, so a relaunch after submitting a
            // claim lands here with 7 (success) or 8 (failure). The value 3 opens the claim
            // overview without policy data.
            int startFragment = this.getIntent().getExtras().getInt("start_fragment", -1);

            if (startFragment >= 0) {
                switch (startFragment) {
                    case 3: {
                        // The claim overview is opened without policy data, so showClaimOverview
                        // uses its fallback title and hides the policy views.
                        this.insuranceDetail = null;

                        if (this.isTablet) {
                            ImageView image = this.findViewById(R.id.insurance_product_icon);
                            image.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_insurance_life));
                            this.policyNumberTitle = this.findViewById(R.id.insurance_policy_number_title);
                            this.productNameView.setText(this.getResources().getString(R.string.claim_select_amount_title));
                        }

                        this.showClaimOverview(true);
                        break;
                    }
                    case 7: {
                        this.showClaimResult(true);
                        break;
                    }
                    case 8: {
                        // Here 8 opens the retry dialog, whereas setSelected(8) shows the failure
                        // screen directly.
                        this.showRetryDialog();
                    }
                }
            } else {

                this.insuranceId = this.getIntent().getExtras().getString("insurance_policy_number");
                String insuranceDataString = this.getIntent().getExtras().getString("insurance_response");

                if (insuranceDataString != null) {
                    try {
                        com.google.gson.Gson jsonSerializer = new com.google.gson.Gson();
                        // Gson fills NonLifeDetail from the insurance_response extra; a syntax
                        // error leaves insuranceDetail null and shows the generic fault.
                        this.insuranceDetail = jsonSerializer.fromJson(insuranceDataString, NonLifeDetail.class);
                        this.description = this.insuranceDetail.getDescription();
                    } catch (com.google.gson.JsonSyntaxException jsonError) {
                        AppUtils.showGenericFault(this);
                    }
                }

                if (this.insuranceDetail != null) {
                    String iconType = null;
                    String packageNumber = null;

                    if (this.isTablet) {
                        ImageView image = this.findViewById(R.id.insurance_product_icon);
                        TextView productName = this.findViewById(R.id.insurance_product_name);
                        TextView policyNumberValue = this.findViewById(R.id.insurance_policy_number_value);
                        this.documentsLinkView = this.findViewById(R.id.documents_link);
                        iconType = this.insuranceDetail.getDescription();

                        // packageDeal is compared as the string "true". When it matches, the
                        // package number is shown, and the policy number is used when the package
                        // number is missing.
                        if ("true".equals(this.insuranceDetail.packageDeal)) {
                            packageNumber = this.insuranceDetail.getPackageNumber();
                        }

                        if (packageNumber == null) {
                            packageNumber = this.insuranceDetail.getNumber();
                        }

                        // Only types 0 and 3 get a specific tablet icon; other types keep whatever
                        // the layout provides.
                        if (this.insuranceType == 0) {
                            image.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_auto));
                        } else if (this.insuranceType == 3) {
                            image.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_contents));
                        }

                        policyNumberValue.setText(packageNumber);
                        productName.setText(iconType);
                    }

                    this.showCategory(true);
                    QuickActionsController quickActionsController = this.getMenuHelper();
                    // The quick actions are cleared before the damage FAQ action is added, so only
                    // that action remains.
                    quickActionsController.clearActions();
                    quickActionsController.addAction(ActionFactory.schadeFaqAction());
                } else if (insuranceDataString == null) {
                    AppUtils.showGenericFault(this);
                }
            }
        }

        // documentsLinkView is set only on the life path and on the tablet non-life path, so on
        // other paths no click handler is attached.
        if (this.documentsLinkView != null) {
            this.documentsLinkView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            InsuranceDetailActivity.this.onDismiss();
                        }
                    }
            );
        }

    }

    @Override
    protected void onDestroy() {
        // The helper exists only when the native widget flag was on in onCreate, and it is
        // released before the superclass teardown.
        if (FeatureFlag.NATIVE_LIFE_WIDGET.enabled && tooltipHelper != null) {
            tooltipHelper.destroy();
            tooltipHelper = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The inherited loading flag is set after the first pass, so screen tracking and the
        // feedback prompt are skipped on later resumes while it stays true.
        if (!this.loading) {
            this.trackScreen(TrackingPage.INSURANCE_DETAIL);
            LorroviaManager.trackSection("VS Schade");
            LorroviaManager.showFeedback(this, "Random");
            this.loading = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (this.insuranceDetail != null) {
            // The policy JSON is stored under its own key before the superclass saves its state.
            savedInstanceState.putString("insurance_jsondata_string", this.insuranceDetail.toString());
        }

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Picks up a claim outcome that was recorded while the activity was not started. Both
        // handlers reset the status, so each outcome is shown once.
        switch (this.claimStatus.getStatus()) {
            case SUCCESS:
                this.showClaimResult(true);
                break;
            case FAILURE:
                this.showRetryDialog();
        }
    }

    public void showAdviser() {
        try {
            if (this.advisorJson != null) {
                // The JSON is parsed here only to check it and to hand it to addAdviserView.
                // Invalid JSON is ignored, and nothing is shown.
                JSONObject jAdvisor = new JSONObject(this.advisorJson);

                // On phones a non-life policy opens the separate adviser screen, while tablets and
                // life policies inflate the adviser card inline into the matching container.
                if (!this.isTablet && this.insuranceType != 2) {
                    this.openAdvisor();
                } else {
                    ViewGroup container = this.insuranceType == 2
                            ? this.findViewById(R.id.life_adviser)
                            : this.findViewById(R.id.insurance_details_container);
                    this.addAdviserView(jAdvisor, container);
                }
            }
        } catch (JSONException ignored) {}
    }

    public void loadLifeInsurance() {
        if (FeatureFlag.NATIVE_LIFE_WIDGET.enabled) {
            // The native path replaces the fragment in the life container, so calling this again
            // swaps in a new instance instead of stacking one.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.life_insurance_details_fragment_container, LifeInsuranceDetailsFragment.newInstance(this.insuranceId))
                    .commit();
        } else {
            ViewGroup container = findViewById(R.id.container_webview);
            View spinner = findViewById(R.id.progress_spinner);

            // The spinner is shown before the request and is handed to LifeWidgetView, which
            // receives both the response and any error.
            spinner.setVisibility(View.VISIBLE);
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }

            LifeWidgetView lifeWidgetView = new LifeWidgetView(this, spinner);
            // The subscription is added to destroyDisposables so it can be disposed with the
            // activity, and results are delivered on the main thread because the view updates the
            // UI.
            MijnTalvenixApplication.fromContext(this)
                    .useCachingApi(api -> destroyDisposables.add(api.getLifeWidget(insuranceId)
                            .observe()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((io.reactivex.functions.Consumer<LifeWidgetResponse>) lifeWidgetView::showWidget, lifeWidgetView::showError))
                    );
        }
    }

    private void switchFragment(Fragment fragment, boolean replace) {
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();

        // replace also picks the animation: true slides forward from the right, false slides back
        // from the left. Either way the container content is replaced, and the commit runs
        // asynchronously.
        if (replace) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        }

        fragmentTransaction.replace(R.id.insurance_details_scroll_view, fragment).commit();
    }

    @Override
    public void save() {
        // Both intents copy the launching intent and add start_fragment 7 or 8, so a notification
        // reopens this screen with the same extras and goes to the matching outcome.
        Intent successIntent = new Intent(this.getIntent());
        successIntent.putExtra("start_fragment", 7);

        Intent failureIntent = new Intent(this.getIntent());
        failureIntent.putExtra("start_fragment", 8);

        ClaimNotificationHandler notificationHandler = new ClaimNotificationHandler(successIntent, failureIntent);

        // This activity is both the context and the result callback, so the outcome comes back
        // through onResult.
        LifecycleSafeDispatcher dispatcher  = new LifecycleSafeDispatcher<>(this, this, MijnTalvenixApplication.fromContext(this), notificationHandler);
        // buildClaimRequest runs when the caching API hands over the api, not when save is called.
        // Opened from the failure notification, this instance has no claimData and resends the
        // request sent last.
        MijnTalvenixApplication.fromContext(this)
                .useCachingApi(api ->  this.claimStatus.submitClaim(this.claimData != null ? this.buildClaimRequest() : this.claimStatus.getLastRequest(), dispatcher::dispatch, api, destroyDisposables));
    }

    public void addAdviserView(JSONObject jAdviser, ViewGroup parent) {
        // Each field may come back null, and the checks below handle a missing address and a
        // missing phone number.
        final String name = AppUtils.optString(jAdviser, "name");
        final String phone = AppUtils.optString(jAdviser, "telephone");
        final String email = AppUtils.optString(jAdviser,"email");
        final String address = AppUtils.optString(jAdviser, "address");
        String[] addressLines = null;

        if (address != null) {
            // Only the first two comma-separated parts are shown, each trimmed: "A, B, C" gives
            // "A" and "B", and "C" is dropped.
            addressLines = address.split(",");
        }

        LayoutInflater layoutInflater = this.getLayoutInflater();
        // Inflated with the parent for layout parameters but not attached; it is added at the end
        // once it is filled in.
        ViewGroup adviserView = (ViewGroup)layoutInflater.inflate(R.layout.life_adviser_layout, parent, false);

        TextView nameText = adviserView.findViewById(R.id.adviser_name_value);
        TextView addressLine1 = adviserView.findViewById(R.id.address_value_1);
        TextView addressLine2 = adviserView.findViewById(R.id.address_value_2);
        Button phoneButton = adviserView.findViewById(R.id.btn_phone_adviser);
        Button emailButton = adviserView.findViewById(R.id.btn_email_email_adviser);

        emailButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The email action sends a text/html intent with the address in
                        // EXTRA_EMAIL, leaving the choice of app to the system.
                        Intent mailIntent = new Intent(Intent.ACTION_SEND);
                        mailIntent.setType("text/html");
                        mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                        InsuranceDetailActivity.this.startActivity(mailIntent);
                    }
                }
        );

        phoneButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // perform call
                        AppUtils.requestCallPermission(InsuranceDetailActivity.this);
                        // The call is started right after the permission request; if the
                        // permission is not yet granted the SecurityException is swallowed and
                        // nothing happens.
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));

                        try {
                            InsuranceDetailActivity.this.startActivity(callIntent);
                        } catch (SecurityException ex) {
                            return;
                        }
                    }
                }
        );

        nameText.setText(name);

        if (addressLines != null) {
            addressLine1.setText(addressLines[0].trim());

            if (addressLines.length > 1) {
                addressLine2.setText(addressLines[1].trim());
            }
        }

        // A blank or missing phone number hides the call button. The email button always stays
        // visible.
        if (phone == null || phone.trim().length() == 0) {
            phoneButton.setVisibility(View.GONE);
        } else {
            phoneButton.setText(phone);
            phoneButton.setVisibility(View.VISIBLE);
        }

        parent.addView(adviserView);
    }

    @Override
    public StandingOrder getOrder() {
        // Fragments read the bound order through this; it is null until bindOrder is called.
        return this.claimData;
    }

    private ArrayList<String> collectImagePaths(StandingOrder standingOrder) {
        // The order's amount, recipient, reference, note and status strings are used as image file
        // paths, in that order, with null ones skipped, so there are at most five paths.
        ArrayList<String> imageList = new ArrayList<>();
        String photoAmount = standingOrder.getAmount();
        String photoRecipient = standingOrder.getRecipient();
        String photoReference = standingOrder.getReference();
        String photoNote = standingOrder.getNote();
        String photoStatus = standingOrder.getStatus();

        if (photoAmount != null) {
            imageList.add(photoAmount);
        }

        if (photoRecipient != null) {
            imageList.add(photoRecipient);
        }

        if (photoReference != null) {
            imageList.add(photoReference);
        }

        if (photoNote != null) {
            imageList.add(photoNote);
        }

        if (photoStatus != null) {
            imageList.add(photoStatus);
        }

        return imageList;
    }

    @Override
    public void setSelected(int index, boolean replace) {
        Intent policyIntent;

        // Step indices: 0 policy details, 1 adviser, 2 documents, 3 claim overview, 4 amount, 5
        // form begin, 6 confirm, 7 success, 8 failure, 9 online claim, 10 category. Any other
        // value throws.
        switch (index) {
            case 0: {
                this.trackScreen(TrackingPage.INSURANCE_POLICY_DETAILS, this.description);

                // Phones open policy details as a separate activity, and close this one when there
                // is no policy data, while tablets show the category fragment in place.
                if (!this.isTablet) {
                    policyIntent = new Intent(this, InsurancePolicyDetailsActivty.class);

                    if (this.insuranceDetail != null) {
                        policyIntent.putExtra("insuranceJsonString", this.insuranceDetail.toString());
                        this.startActivity(policyIntent);
                    } else {
                        this.finish();
                    }
                } else {
                    this.showCategory(replace);
                }

                break;
            }
            case 1:
                this.trackScreen(TrackingPage.INSURANCE_MY_ADVISOR, this.description);

                // With adviser JSON present the adviser activity opens on every device size.
                if (this.advisorJson != null) {
                    this.openAdvisor();
                } else {
                    this.showAdviser();
                }

                break;
            case 2:
                this.trackScreen(TrackingPage.DOCUMENTS_INSURANCE);
                this.onDismiss();
                break;
            case 3:
                this.trackScreen(TrackingPage.DAMAGE_CLAIMS_OVERVIEW, this.description);
                this.showClaimOverview(replace);
                break;
            case 4:
                this.trackScreen(TrackingPage.DAMAGE_CLAIMS_SELECT_AMOUNT, this.description);
                this.showSelectAmount(replace);
                break;
            case 5:
                this.trackScreen(TrackingPage.DAMAGE_CLAIMS_BELOW_LIMIT_BEGIN, this.description);
                this.showBelowLimitBegin(replace);
                break;
            case 6:
                this.trackScreen(TrackingPage.DAMAGE_CLAIMS_BELOW_LIMIT_CONFIRM, this.description);
                this.showBelowLimitConfirm(replace);
                break;
            case 7:
                this.showClaimResult(true);
                break;
            case 8:
                this.showClaimResult(false);
                break;
            case 9:
                this.trackScreen(TrackingPage.DAMAGE_CLAIMS_OVER_LIMIT, this.description);
                this.showOverLimit(replace);
                break;
            case 10:
                this.trackScreen(TrackingPage.INSURANCE_POLICY_DETAILS, this.description);
                this.showCategory(replace);
                break;
            default:
                throw new InvalidParameterException();
        }
    }

    @Override
    public void bindOrder(StandingOrder order) {
        // Stores the order before moving to the confirm step, so getOrder and buildClaimRequest
        // see it once the step is shown.
        this.claimData = order;
        this.setSelected(6, true);
    }

    @Override
    public void showMessage(String title) {
        // The description is also used as the tracking label and the adviser context, so the
        // change reaches later screens.
        this.description = title;
        if (this.productNameView != null) {
            this.productNameView.setText(this.description);
        }
    }

    /**
     * ResultCallback
     */

    @Override
    public void onResult(Context context, InsuranceClaimSubmitter.ClaimResult claimResult) {
        // Called through the LifecycleSafeDispatcher built in save. Any status other than SUCCESS
        // or FAILURE is ignored.
        switch (claimResult) {
            case SUCCESS:
                this.showClaimResult(true);
                break;
            case FAILURE:
                this.showRetryDialog();
        }
    }

    /**
     * InsuranceActionListener
     */

    @Override
    public void onActionSelected(View view, String message) {
        LayoutInflater inflate = getLayoutInflater();
        // Inflated against the tooltip container for layout parameters only; the tooltip library
        // displays it.
        View tipView = inflate.inflate(R.layout.life_insurance_details_tooltip, tooltipContainer, false);
        TextView messageView = tipView.findViewById(R.id.message);
        messageView.setText(message);
        ToolTip toolTipBuilder = new ToolTip();

        toolTipBuilder.withShadow();
        toolTipBuilder.withContentView(tipView);
        toolTipBuilder.withColor(ContextCompat.getColor(this, R.color.white));
        toolTipBuilder.withoutShadow();
        // tooltipHelper exists only when the native widget flag was on in onCreate, so this
        // depends on that setup.
        tooltipHelper.show(toolTipBuilder, view);
    }
}
