/*
 * Shows a dialog with information about premium deposit deductions on a life policy. onCreateView
 * inflates the layout through data binding and sets this fragment as the binding's view model, so
 * the layout's expressions can read from and call into it. onResume then sizes the dialog window
 * to 90 percent of the screen width and centers it, and onDestroyView empties the view cache.
 */
package nl.talvenix.app.ui.activity.insurance;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

import java.util.HashMap;

import nl.talvenix.app.R;
import nl.talvenix.app.databinding.ScrollContentBinding;

/**
 * Dialog with information about premium deposit deductions of a life policy
 */
public final class LifePremiumDepositDialog extends DialogFragment {

    private ScrollContentBinding binding;
    private HashMap viewCache;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater,
                                                                  R.layout.life_policy_premium_deposit_deduct_info_dialog,
                                                                  container,
                                                                  false);
        // The cast relies on the inflated layout's binding being a ScrollContentBinding; any other
        // binding type throws ClassCastException.
        binding = (ScrollContentBinding) viewDataBinding;

        binding.setViewModel(this);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog and getWindow can each return null, for example when the fragment is not shown
        // as a dialog, so both are checked before resizing.
        Dialog dialogInterface = getDialog();
        if (dialogInterface != null) {
            Window window = dialogInterface.getWindow();
            if (window != null) {
                Point size = new Point();
                Display display = window.getWindowManager().getDefaultDisplay();
                // getSize fills size with the display size in pixels; on a display 1080 pixels
                // wide the width set below is 972, and the int cast drops any fraction.
                display.getSize(size);
                // 90% of the screen width
                window.setLayout((int) (size.x * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * Does nothing when the cache was never created.
     */
    public void clearViewCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView so the cache is emptied each time the view is torn down.
        clearViewCache();
    }

}
