/*
 * Shows a dialog whose description text comes from the fragment arguments and can hold tappable
 * links. Its dismiss button goes through the same path as cancelling. onCancel reads a dismissable
 * flag that defaults to true when the key is absent: if true the dialog is dismissed, otherwise
 * the hosting activity is finished. A map kept in cache is emptied each time the view is
 * destroyed.
 */
package nl.talvenix.app.ui.activity.accounts.kyc;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import nl.talvenix.app.R;

public final class KycNotificationDialog extends DialogFragment {
    private HashMap cache;

    @Override
    public void onCancel(DialogInterface dialog) {
        // With no arguments bundle the comparison is null against true, which is false, so the
        // activity is finished rather than the dialog dismissed.
        Bundle arguments = getArguments();
        // Dismissable unless the arguments explicitly say otherwise; otherwise the hosting activity is closed
        if (Intrinsics.areEqual(arguments != null ? Boolean.valueOf(arguments.getBoolean("KYC_NOTIFICATION_DISSMISSABLE", true)) : null, Boolean.valueOf(true))) {
            dialog.dismiss();
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String description;

        View view = inflater.inflate(R.layout.kyc_notification_dialog, container, false);

        Bundle args = getArguments();
        description = args != null ? args.getString("KYC_NOTIFICATION_DESCRIPTION") : null;

        TextView kycDescriptionTextView = view.findViewById(R.id.kyc_description);
        kycDescriptionTextView.setText(description);
        // LinkMovementMethod makes links in the description respond to taps.
        kycDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        view.findViewById(R.id.kyc_dialog_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Routing the tap through onCancel lets the dismissable flag decide here too; when
                // getDialog returns null the tap does nothing.
                Dialog dialog = KycNotificationDialog.this.getDialog();
                if (null != dialog) {
                    KycNotificationDialog.this.onCancel(dialog);
                }
            }
        });
        return view;
    }

    public void clearCache() {
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

}
