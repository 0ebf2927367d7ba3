package nl.talvenix.app.ui.activity.accounts;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.ReplacementServerRule;
import nl.talvenix.app.models.api.response.SavingsBalanceResponse;

import org.robolectric.Robolectric;

/** Opens the accounts screen as the overview's account rows do, and finds and taps what it shows. */
public final class AccountsScreens {

    public static final String SAVINGS_IBAN = "NL30TALV0012345678";
    public static final String INVESTMENT_IBAN = "NL23TALV0098765432";

    private AccountsScreens() {
    }

    /**
     * Logged in as PinLoginActivity leaves the app (user status 1, caching repository made; the API
     * session is fetched by the repository itself), the balances the overview loads, then the
     * intent the overview row builds.
     */
    public static AccountsActivity open(AccountsActivity.EntryPoint entry, String rowId, String number, String description, String iban) {
        Context context = ApplicationProvider.getApplicationContext();
        MijnTalvenixApplication app = ReplacementServerRule.logIn();
        SavingsBalanceResponse[] balances = new SavingsBalanceResponse[1];
        app.useCachingApi(api -> api.getSavingsBalance().observe().subscribe(b -> balances[0] = b, e -> { }));
        ReplacementServerRule.waitFor(() -> balances[0] != null);
        Intent intent = AccountsActivity.newIntent(context, entry, rowId, number, description, iban, true, balances[0]);
        return Robolectric.buildActivity(AccountsActivity.class, intent).setup().get();
    }

    public static AccountsActivity openSavings() {
        return open(AccountsActivity.EntryPoint.SAVINGS, "M1001", "12345678", "Talvenix Spaarrekening", SAVINGS_IBAN);
    }

    /** The screen in the account container once it is the given type and has its view. */
    public static <T extends Fragment> T screen(AccountsActivity activity, Class<T> type) {
        ReplacementServerRule.waitFor(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.investment_fragment);
            return type.isInstance(f) && f.getView() != null;
        });
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.investment_fragment));
    }

    /** The first shown view with this text, or null. */
    public static TextView find(View view, CharSequence text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.toString().equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a user does: the nearest view that listens for taps. */
    public static void tap(View root, CharSequence text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
