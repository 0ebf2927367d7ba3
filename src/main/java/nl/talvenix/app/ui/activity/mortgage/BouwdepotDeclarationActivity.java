package nl.talvenix.app.ui.activity.mortgage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.accounts.TransferForm;
import nl.talvenix.app.accounts.TransferListener;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.models.mortgage.details.Mortgage;
import nl.talvenix.app.ui.activity.BaseActivity;
import nl.talvenix.app.ui.activity.mortgage.bouwdepot.DeclarationRequestBuilder;
import nl.talvenix.app.ui.activity.mortgage.bouwdepot.DeclarationSubmitter;
import nl.talvenix.app.ui.utils.LifecycleSafeDispatcher;

/**
 * Hosts the bouwdepot declaration steps: form, payment, review, then success or failure. The
 * declaration is a TransferForm row in the local store; a new one is inserted first, so every step
 * finds it by its id. Extra view_type picks the first step (0 form, 1 success, 2 failure, 3 retry,
 * 4 payment with the IBAN error), which is how the result notification reopens the screen.
 */
public class BouwdepotDeclarationActivity extends BaseActivity implements TransferListener,
        LifecycleSafeDispatcher.ResultCallback<DeclarationSubmitter.DeclarationResult> {

    private String bouwdepotKey;
    private String bouwdepotValue;
    private Mortgage mortgage;
    private TransferForm declaration;
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bouwdepot_declare_tablet_layout);
        bouwdepotKey = getIntent().getStringExtra("bouwdepot_key");
        bouwdepotValue = getIntent().getStringExtra("bouwdepot_value");
        mortgage = new Gson().fromJson(bouwdepotKey, Mortgage.class);
        ((TextView) findViewById(R.id.header_title)).setText(R.string.bouwdepot_header);
        ((TextView) findViewById(R.id.bouwdepot_total_amount)).setText(AppUtils.formatEuroAmount(this, bouwdepotValue));

        int id = getIntent().getIntExtra("declaration_id", -1);
        declaration = id == -1 ? newDeclaration() : findDeclaration(id);
        showStep(getIntent().getIntExtra("view_type", 0));
    }

    /** Title is the mortgage number and description today's date in dd-MM-yyyy, as the send list reads them. */
    private TransferForm newDeclaration() {
        String number = getIntent().getStringExtra("mortgage_number");
        TransferForm form = new TransferForm(number != null ? number : mortgage.getNumber());
        form.setDescription(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()));
        form.setSequence(nl.talvenix.app.submission.DeclarationSubmitter.getInstance().insertDeclaration(form));
        return form;
    }

    private TransferForm findDeclaration(int id) {
        for (TransferForm form : nl.talvenix.app.submission.DeclarationSubmitter.getInstance().getDeclarations()) {
            if (form.getSequence() == id) {
                return form;
            }
        }
        return null;
    }

    private void showStep(int step) {
        switch (step) {
            case 1:
                show(new BouwdepotSuccessFragment(), false);
                break;
            case 2:
                show(new BouwdepotFailureFragment(), false);
                break;
            case 3:
                show(new BouwdepotDeclarationSendFragment(), false);
                showRetryDialog();
                break;
            case 4:
                show(new BouwdepotDeclarationPaymentFragment(), true);
                break;
            default:
                show(new BouwdepotDeclarationFragment(), false);
        }
    }

    private void show(Fragment fragment, boolean ibanError) {
        Bundle args = new Bundle();
        args.putInt("declaration_id", declaration != null ? declaration.getSequence() : -1);
        args.putBoolean("is_iban_error", ibanError);
        args.putString("bouwdepot_key", bouwdepotKey);
        args.putString("bouwdepot_value", bouwdepotValue);
        fragment.setArguments(args);
        current = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.mortgage_details_container, fragment).commitNow();
    }

    private void showRetryDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.bouwdepot_failure_retry_title)
                .setMessage(R.string.bouwdepot_failure_retry_text1)
                .setCancelable(false)
                .setPositiveButton(R.string.layout_retry, (dialog, which) -> refresh())
                .setNegativeButton(R.string.No, (dialog, which) -> showStep(2))
                .show();
    }

    /** A copy of the launching intent that reopens this declaration at the given step. */
    private Intent stepIntent(int step) {
        Intent intent = new Intent(getIntent());
        intent.putExtra("declaration_id", declaration.getSequence());
        intent.putExtra("view_type", step);
        return intent;
    }

    @Override
    public void onBackPressed() {
        if (current instanceof AccountListener) {
            ((AccountListener) current).notifyDismissed();
        } else {
            super.onBackPressed();
        }
    }

    /** Form done (or back from the review): store it and go to the payment step. */
    @Override
    public void onTransferChanged(TransferForm model) {
        declaration = model;
        nl.talvenix.app.submission.DeclarationSubmitter.getInstance().updateDeclaration(model);
        show(new BouwdepotDeclarationPaymentFragment(), false);
    }

    /** Payment chosen: store it and go to the review step. */
    @Override
    public void onTransferSelected(TransferForm model) {
        declaration = model;
        nl.talvenix.app.submission.DeclarationSubmitter.getInstance().updateDeclaration(model);
        show(new BouwdepotDeclarationSendFragment(), false);
    }

    /** Discard confirmed on the form. */
    @Override
    public void onIndexSelected(int index) {
        nl.talvenix.app.submission.DeclarationSubmitter.getInstance().deleteDeclaration(index);
        finish();
    }

    /** True starts a new declaration, false goes back to the form of this one. */
    @Override
    public void onConfirmed(Boolean result) {
        if (Boolean.TRUE.equals(result)) {
            declaration = newDeclaration();
        }
        show(new BouwdepotDeclarationFragment(), false);
    }

    /** Send pressed on the review: the declaration is now pending (step 1) until the server takes it. */
    @Override
    public void refresh() {
        declaration.setStepIndex(1);
        nl.talvenix.app.submission.DeclarationSubmitter.getInstance().updateDeclaration(declaration);
        BouwdepotNotifier notifier = new BouwdepotNotifier(stepIntent(1), stepIntent(2), stepIntent(3), stepIntent(4));
        LifecycleSafeDispatcher<DeclarationSubmitter.DeclarationResult, BouwdepotDeclarationActivity, BouwdepotNotifier> dispatcher =
                new LifecycleSafeDispatcher<>(this, this, getApplication(), notifier);
        TransferForm form = declaration;
        MijnTalvenixApplication.fromActivity(this).useCachingApi(api ->
                new DeclarationSubmitter(new DeclarationRequestBuilder(nl.talvenix.app.submission.DeclarationSubmitter.getInstance(), api))
                        .submit(api, form.getSequence(), form, mortgage, dispatcher::dispatch));
    }

    @Override
    public void onResult(Context context, DeclarationSubmitter.DeclarationResult result) {
        switch (result.type) {
            case SHOW_SUCCESS:
                showStep(1);
                break;
            case SHOW_RETRY_DIALOG:
                showStep(3);
                break;
            case SHOW_PAYMENT_ERROR:
                showStep(4);
                break;
            default:
                showStep(2);
        }
    }
}
