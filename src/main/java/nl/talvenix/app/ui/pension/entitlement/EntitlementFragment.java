/*
 * Shows the entitlement list for one retirement entry inside a host activity, taking the index,
 * accrual and period as arguments. The presenter is created in onCreate and the view in
 * onViewCreated, once the layout exists. onResume attaches both and sends tooltips to the host;
 * onPause undoes this.
 */
package nl.talvenix.app.ui.pension.entitlement;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import nl.talvenix.app.R;
import nl.talvenix.app.models.pension.view.Accrual;
import nl.talvenix.app.models.pension.view.Period;
import nl.talvenix.app.ui.pension.overview.PensionActivity;

public class EntitlementFragment extends Fragment {
    private EntitlementView view;
    private EntitlementPresenter presenter;

    /**
     * Accrual and period are stored as ordinals and turned back into enums in onCreate.
     */
    public static EntitlementFragment newInstance(
            int entitlementIndex,
            Accrual accrual,
            Period period) {
        EntitlementFragment fragment = new EntitlementFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("entitlement_index", entitlementIndex);
        bundle.putInt("period", period.ordinal());
        bundle.putInt("accrual", accrual.ordinal());

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getInt returns 0 for a missing key, so absent arguments select index 0 and the first
        // enum constants.
        int entitlementIndex = getArguments().getInt("entitlement_index");
        int vAccrual = getArguments().getInt("accrual");
        int vPeriod = getArguments().getInt("period");

        this.presenter = new EntitlementPresenter(entitlementIndex);

        // The presenter is not attached yet, so these calls only store the selection.
        this.presenter.onPeriodSelected(Period.values()[vPeriod]);
        this.presenter.onAccrualSelected(Accrual.values()[vAccrual]);
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pension_entitlements, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Detaching before super.onPause stops callbacks to the view, and the host's tooltip
        // listener is dropped until the next resume.
        this.presenter.detach();
        this.view.setListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenter.attach(this.view, null, getContext());
        // The host must be a PensionActivity; this view's tooltips go to that activity's tooltip
        // host instead of the view's own handler.
        this.view.setListener(((PensionActivity)getActivity()).getTooltipHost());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Bundle viewLogicStateBundle = new Bundle();

        outState.putBundle("viewLogicState", viewLogicStateBundle);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        view = new EntitlementView(getActivity(), rootView, presenter);
    }

    public void setOptions(Accrual accrual, Period period) {
        // presenter is null before onCreate, so calls made that early are ignored; once the
        // presenter is attached, each call reloads the list.
        if (presenter != null) {
            presenter.onAccrualSelected(accrual);
            presenter.onPeriodSelected(period);
        }
    }
}
