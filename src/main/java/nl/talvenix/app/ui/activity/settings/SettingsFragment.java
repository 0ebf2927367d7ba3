/*
 * Shows one settings page, chosen by the selected index of a SettingsState passed in the fragment
 * arguments. newInstance stores the state under "state", and onCreate reads it back. onCreateView
 * then inflates the matching layout and runs a logic object that wires that layout up.
 */
package nl.talvenix.app.ui.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.activity.settings.logic.DevicePairLogic;
import nl.talvenix.app.ui.activity.settings.logic.PinCodeLogic;
import nl.talvenix.app.ui.activity.settings.logic.ScreenNameLogic;
import nl.talvenix.app.ui.activity.settings.logic.WebViewLogic;

public class SettingsFragment extends Fragment {

    private SettingsState state;

    public static SettingsFragment newInstance(SettingsState state) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle extras = new Bundle();
        extras.putParcelable("state", state);
        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which reads this state.
        state = getArguments().getParcelable("state");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The index is used as an enum ordinal, so it relies on the titles in SettingsState
        // following SettingsItem declaration order; with four constants, any index outside 0 to 3
        // throws ArrayIndexOutOfBoundsException.
        int index = state.getSelectedIndex();
        SettingsItem item = SettingsItem.values()[index];

        View view; Runnable logic;
        switch (item) {
            case ACCOUNT_SETTINGS:
                view = inflater.inflate(R.layout.settings_account_layout, container, false);
                logic = new ScreenNameLogic(this, view);
                break;
            case EDIT_PIN_CODE:
                view = inflater.inflate(R.layout.settings_edit_pin_code, container, false);
                logic = new PinCodeLogic(this, view);
                break;
            case TERMS_AND_CONDIITONS:
                view = inflater.inflate(R.layout.settings_terms_and_condition_layout, container, false);
                logic = new WebViewLogic(this, view);
                break;
            case DECOUPLE:
                view = inflater.inflate(R.layout.settings_decouple_layout, container, false);
                logic = new DevicePairLogic(this, view);
                break;
            default:
                // Reached only if a SettingsItem constant is added without a case here.
                throw new IllegalStateException();
        }

        // Each logic object gets this fragment and the freshly inflated view, and it runs once,
        // synchronously, before the view is returned.
        logic.run();

        return view;
    }
}
