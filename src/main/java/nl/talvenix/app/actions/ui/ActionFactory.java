/*
 * Builds QuickActionsController actions. Each pairs a title resource with a function that turns
 * the current activity into the intent to start. Three private builders cover every kind: faq
 * opens ServiceActivity with a FAQ category extra, browser opens a fixed URL with ACTION_VIEW, and
 * mortgagePortal opens SSOWebViewActivity on the mortgage overview page. The public methods only
 * choose a title and a target for one of these. productFaqAction maps a numeric product type onto
 * them for the product-screen constructor of QuickActionsController.
 */
package nl.talvenix.app.actions.ui;

import android.content.Intent;
import android.net.Uri;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.activity.ServiceActivity;
import nl.talvenix.app.ui.activity.faq.FaqFragment;
import nl.talvenix.app.ui.activity.sso.SSOWebViewActivity;
import nl.talvenix.app.ui.activity.sso.SsoUrls;

/**
 * The quick actions the screens offer: FAQ pages (ServiceActivity with a category of the FAQ
 * feed), the online claim form, the mortgage portal and the personal-details portal.
 */
public final class ActionFactory {

    /**
     * Package-private, so other classes in this package can use the same targets.
     */
    static final String CLAIM_URL = "https://www.insurer.example/particulier/klantenservice/schade-melden/online-schade-melden?int_source=schade_melden_via_app";
    static final String PORTAL_URL = "https://www.insurer.example/portal";

    private ActionFactory() {
    }

    public static QuickActionsController.Action generalFaqAction() {
        // The category strings are passed unchanged as the FAQ_ENTRY_POINT extra.
        return faq(R.string.menu_generalfaq, "General");
    }

    public static QuickActionsController.Action schadeFaqAction() {
        return faq(R.string.action_faq_insurance, "Verzekeren");
    }

    public static QuickActionsController.Action levensFaqAction() {
        return faq(R.string.action_faq_insurance, "Verzekeren");
    }

    public static QuickActionsController.Action hypotheekFaqAction() {
        return faq(R.string.action_faq_mortgage, "Hypotheek");
    }

    public static QuickActionsController.Action schadeMeldenAction() {
        return browser(R.string.layout_report_claim, CLAIM_URL);
    }

    public static QuickActionsController.Action hypotheekRentAction() {
        // All four mortgage actions open the same portal page and differ only in the title and the
        // description it yields.
        return mortgagePortal(R.string.action_mortgage_interest);
    }

    public static QuickActionsController.Action extraPayoffAction() {
        return mortgagePortal(R.string.action_mortgage_extra_payoff);
    }

    public static QuickActionsController.Action fixedInterestAction() {
        return mortgagePortal(R.string.action_mortgage_fixed_interest);
    }

    public static QuickActionsController.Action changeInterestAction() {
        return mortgagePortal(R.string.action_mortgage_change_interest);
    }

    public static QuickActionsController.Action changeAddressAction() {
        return browser(R.string.action_change_address, PORTAL_URL);
    }

    public static QuickActionsController.Action changeEmailAction() {
        return browser(R.string.action_change_email, PORTAL_URL);
    }

    public static QuickActionsController.Action changePhoneAction() {
        return browser(R.string.action_change_phone, PORTAL_URL);
    }

    /** The FAQ of a product type (see QuickActionsController(Activity, int)). */
    static QuickActionsController.Action productFaqAction(int productType) {
        switch (productType) {
            case 1:
                return faq(R.string.action_faq_savings, "Sparen");
            case 2:
                return faq(R.string.action_faq_investments, "Beleggen");
            case 3:
                return hypotheekFaqAction();
            case 5:
                return schadeFaqAction();
            case 6:
            case 7:
            case 8:
            case 9:
                return faq(R.string.action_faq_pension, "Pensioen");
            default:
                return generalFaqAction();
        }
    }

    /**
     * The intent is built only when the action runs, so each tap gets a fresh intent.
     */
    private static QuickActionsController.Action faq(int title, String category) {
        return new QuickActionsController.Action(title,
                activity -> new Intent(activity, ServiceActivity.class).putExtra(FaqFragment.FAQ_ENTRY_POINT, category));
    }

    private static QuickActionsController.Action browser(int title, String url) {
        // The activity is not used; the system chooses the app that opens the URL.
        return new QuickActionsController.Action(title, activity -> new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The description extra is read from the title resource with the activity's resources at the
     * moment the action runs.
     */
    private static QuickActionsController.Action mortgagePortal(int title) {
        return new QuickActionsController.Action(title, activity -> new Intent(activity, SSOWebViewActivity.class)
                .putExtra("SSOWebPage", SsoUrls.mortgageOverviewUrl)
                .putExtra("Description", activity.getString(title)));
    }
}
