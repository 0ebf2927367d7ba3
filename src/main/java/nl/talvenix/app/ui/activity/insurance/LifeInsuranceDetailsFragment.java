/*
 * Shows the details of one life insurance policy through a data-bound layout whose policy model is
 * a lazily obtained LifeInsuranceViewModel. newInstance stores the policy id in the arguments
 * under SELECTED_LIFE_INSURANCE_ID, and onViewCreated reads it back and asks the view model to
 * load that policy. onAttach runs before onCreateView, so a host activity that implements
 * InsuranceActionListener is already stored when it is bound as the beneficiary model.
 * onCreateView must run before onViewCreated, which relies on the binding it stores. The footer's
 * deposit button opens a premium deposit dialog.
 */
package nl.talvenix.app.ui.activity.insurance;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import nl.talvenix.app.R;
import nl.talvenix.app.databinding.LifePolicyDetailsBaseBinding;

public final class LifeInsuranceDetailsFragment extends Fragment {
    /**
     * Holds the reflective reference to the viewModel property, built once in the static block.
     */
    static final KProperty[] viewModelProperties;
    public static final Companion companion;
    private LifePolicyDetailsBaseBinding binding;
    /**
     * Null when the host context does not implement InsuranceActionListener, in which case the
     * binding receives null as its beneficiary model.
     */
    private InsuranceActionListener listener;
    private HashMap viewCache;
    /**
     * Created in the constructor; the view model is built on the first getViewModel call, and the
     * same instance is returned afterwards.
     */
    private final Lazy viewModelDelegate;

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        super.onAttach(context);
        if (context instanceof InsuranceActionListener) {
            this.listener = (InsuranceActionListener) context;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.life_policy_details, container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate(…etails, container, false)");
        LifePolicyDetailsBaseBinding inflatedBinding = (LifePolicyDetailsBaseBinding) inflated;
        this.binding = inflatedBinding;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else {
            // Setting the lifecycle owner lets LiveData-backed expressions in the layout refresh
            // while the fragment's lifecycle is active.
            inflatedBinding.setLifecycleOwner(this);
            inflatedBinding.setPolicyModel(this.getViewModel());
            inflatedBinding.setBeneficiaryModel(this.listener);
            return inflatedBinding.getRoot();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        Bundle arguments = getArguments();
        String insuranceId = null;
        if (arguments != null) {
            // This is the same key Companion.newInstance writes; a fragment created without
            // arguments, or without that key, skips loading.
            insuranceId = arguments.getString("SELECTED_LIFE_INSURANCE_ID");
        }
        if(insuranceId != null) {
            this.getViewModel().loadInsurance(insuranceId);
        }

        LifePolicyDetailsBaseBinding binding = this.binding;
        if(binding != null) {
            // Requires onCreateView to have stored the binding; otherwise an
            // uninitialized-property exception is thrown.
            binding.footerBinding.depositButton.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // getFragmentManager returns null once the fragment is detached, and the tap
                    // then does nothing.
                    FragmentManager fr = LifeInsuranceDetailsFragment.this.getFragmentManager();
                    if(fr != null) {
                        // Each tap builds a new dialog instance.
                        LifePremiumDepositDialog dialog = new LifePremiumDepositDialog();
                        dialog.show(fr, "");
                    }
                }
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    public static final LifeInsuranceDetailsFragment newInstance(String insuranceId) {
        return companion.newInstance(insuranceId);
    }

    private final LifeInsuranceViewModel getViewModel() {
        // The first call runs ViewModelInitializer, and later calls return the cached view model.
        Lazy delegate = this.viewModelDelegate;
        return (LifeInsuranceViewModel) delegate.getValue();
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the cache along with the view so it does not outlive it.
        this.clearViewCache();
    }

    final class ViewModelInitializer extends Lambda<LifeInsuranceViewModel> implements Function0<LifeInsuranceViewModel> {
        @Override
        public final LifeInsuranceViewModel invoke() {
            ViewModelFactory factory = new ViewModelFactory();

            // A ViewModelProvider scoped to this fragment keeps one view model per fragment across
            // configuration changes; the factory is only used when none exists yet.
            return new ViewModelProvider(LifeInsuranceDetailsFragment.this, factory).get(LifeInsuranceViewModel.class);
        }

        ViewModelInitializer() {
            // Arity 0 matches Function0, the no-argument initializer that lazy expects.
            super(0);
        }
    }

    public static final class Companion {
        @NotNull
        public final LifeInsuranceDetailsFragment newInstance(@NotNull String insuranceId) {
            // The id is stored under the key that onViewCreated reads, so the two must change
            // together.
            Intrinsics.checkParameterIsNotNull(insuranceId, "insuranceId");
            LifeInsuranceDetailsFragment fragment = new LifeInsuranceDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("SELECTED_LIFE_INSURANCE_ID", insuranceId);
            fragment.setArguments(bundle);
            return fragment;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        KProperty[] properties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LifeInsuranceDetailsFragment.class), "viewModel", "getViewModel()Lnl/talvenix/app/ui/activity/insurance/LifeInsuranceDetailsViewModel;"))};
        viewModelProperties = properties;
        // The single shared instance behind the static newInstance.
        companion = new Companion(null);
    }

    public LifeInsuranceDetailsFragment() {
        super();
        this.viewModelDelegate = LazyKt.lazy(new ViewModelInitializer());
    }
}
