/*
 * Binds TabletState's view fields, click handlers and colours to a layout tree, and later undoes
 * that. The constructor looks up each id under source with ButterKnife's required-view helpers,
 * which fail with the quoted field description if a view is missing or of the wrong type. Views
 * that get click listeners are also kept in private fields. unbind clears every target field,
 * detaches those listeners and can run only once.
 */
package nl.talvenix.app.ui.activity.mortgage.state;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrelio.supertooltips.ToolTipRelativeLayout;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.views.TabletHeader;

public final class TabletState_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private TabletState target;

  /**
   * The seven clickable views are kept here only so unbind can remove their listeners.
   */
  private View adviserPhoneView;

  private View adviserEmailView;

  private View bouwdepotDeclarationView;

  private View borrowerInfoView;

  private View insuranceInfoView;

  private View retryErrorView;

  private View bouwdepotInfoView;

  @UiThread
  public TabletState_ViewBinding(final TabletState target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TabletHeader.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ScrollView.class);
    target.error = Utils.findRequiredView(source, R.id.error, "field 'error'");
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.mortgageAddress = Utils.findRequiredViewAsType(source, R.id.mortgageAddress, "field 'mortgageAddress'", CustomTalvenixTextView.class);
    target.mortgagePlace = Utils.findRequiredViewAsType(source, R.id.mortgagePlace, "field 'mortgagePlace'", CustomTalvenixTextView.class);
    target.mortgageEntryDate = Utils.findRequiredViewAsType(source, R.id.mortgageEntryDate, "field 'mortgageEntryDate'", CustomTalvenixTextView.class);
    target.collateralDivider = Utils.findRequiredView(source, R.id.collateralDivider, "field 'collateralDivider'");
    target.adviserContainer = Utils.findRequiredView(source, R.id.adviserContainer, "field 'adviserContainer'");
    target.adviserName = Utils.findRequiredViewAsType(source, R.id.adviserName, "field 'adviserName'", CustomTalvenixTextView.class);
    target.adviserStreet = Utils.findRequiredViewAsType(source, R.id.adviserStreet, "field 'adviserStreet'", CustomTalvenixTextView.class);
    target.adviserPlace = Utils.findRequiredViewAsType(source, R.id.adviserPlace, "field 'adviserPlace'", CustomTalvenixTextView.class);
    View view;
    // The description names both the field and the handler method, so a failed lookup reports
    // both; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.adviserPhone, "field 'adviserPhone' and method 'onAdviserPhoneClicked'");
    target.adviserPhone = Utils.castView(view, R.id.adviserPhone, "field 'adviserPhone'", ButtonWithCustomFont.class);
    adviserPhoneView = view;
    // The debouncing wrapper filters rapid repeated taps before calling the target handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdviserPhoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.adviserEmail, "field 'adviserEmail' and method 'onAdviserEmailClicked'");
    target.adviserEmail = Utils.castView(view, R.id.adviserEmail, "field 'adviserEmail'", ButtonWithCustomFont.class);
    adviserEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdviserEmailClicked();
      }
    });
    target.bouwdepotAmount = Utils.findRequiredViewAsType(source, R.id.bouwdepotAmount, "field 'bouwdepotAmount'", CustomTalvenixTextView.class);
    target.bouwdepotContainer = Utils.findRequiredView(source, R.id.bouwdepotContainer, "field 'bouwdepotContainer'");
    view = Utils.findRequiredView(source, R.id.bouwdepotDeclaration, "field 'bouwdepotDeclaration' and method 'onBouwdepotDeclarationClicked'");
    // Stored as a plain View with no cast; TabletStateUpdater only toggles its enabled state.
    target.bouwdepotDeclaration = view;
    bouwdepotDeclarationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBouwdepotDeclarationClicked();
      }
    });
    target.bouwdepotDivider = Utils.findRequiredView(source, R.id.bouwdepotDivider, "field 'bouwdepotDivider'");
    target.borrowers = Utils.findRequiredViewAsType(source, R.id.borrowers, "field 'borrowers'", TableRow.class);
    target.borrowerNames = Utils.findRequiredViewAsType(source, R.id.borrowerNames, "field 'borrowerNames'", CustomTalvenixTextView.class);
    target.loanParts = Utils.findRequiredViewAsType(source, R.id.loanParts, "field 'loanParts'", TableRow.class);
    target.loanPartTotal = Utils.findRequiredViewAsType(source, R.id.loanPartTotal, "field 'loanPartTotal'", CustomTalvenixTextView.class);
    target.loanPartTotalRow = Utils.findRequiredViewAsType(source, R.id.loanPartTotalRow, "field 'loanPartTotalRow'", TableRow.class);
    target.insurances = Utils.findRequiredView(source, R.id.insurances, "field 'insurances'");
    target.insuranceNames = Utils.findRequiredViewAsType(source, R.id.insuranceNames, "field 'insuranceNames'", CustomTalvenixTextView.class);
    view = Utils.findRequiredView(source, R.id.borrowerInfo, "field 'borrowerInfo' and method 'onBorrowerInfoClicked'");
    target.borrowerInfo = Utils.castView(view, R.id.borrowerInfo, "field 'borrowerInfo'", ImageView.class);
    borrowerInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The borrower and insurance handlers receive the tapped view, unlike the phone, email and
        // declaration handlers.
        target.onBorrowerInfoClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.insuranceInfo, "field 'insuranceInfo' and method 'onInsuranceInfoClicked'");
    target.insuranceInfo = Utils.castView(view, R.id.insuranceInfo, "field 'insuranceInfo'", ImageView.class);
    insuranceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInsuranceInfoClicked(v);
      }
    });
    target.loanPartsDivider = Utils.findRequiredViewAsType(source, R.id.loanPartsDivider, "field 'loanPartsDivider'", TableRow.class);
    target.mortgageDetailsContainer = Utils.findRequiredViewAsType(source, R.id.mortgageDetailsContainer, "field 'mortgageDetailsContainer'", TableLayout.class);
    target.tint = Utils.findRequiredView(source, R.id.tint, "field 'tint'");
    target.toolTipContainer = Utils.findRequiredViewAsType(source, R.id.toolTipContainer, "field 'toolTipContainer'", ToolTipRelativeLayout.class);
    // retryError and bouwdepotInfo get only a click handler; no target field holds them.
    view = Utils.findRequiredView(source, R.id.retryError, "method 'onRetryErrorClicked'");
    retryErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryErrorClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bouwdepotInfo, "method 'onBouwdepotInfoClicked'");
    bouwdepotInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBouwdepotInfoClicked();
      }
    });
    // Colours are resolved once from the source's context; orangeColor later colours the
    // quote-mode header suffix.
    Context context = source.getContext();
    target.whiteColor = ContextCompat.getColor(context, R.color.white);
    target.orangeColor = ContextCompat.getColor(context, R.color.color_orange);
  }

  @Override
  public void unbind() {
    TabletState target = this.target;
    // A second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the state object holding no views after unbind.
    target.header = null;
    target.content = null;
    target.error = null;
    target.loading = null;
    target.mortgageAddress = null;
    target.mortgagePlace = null;
    target.mortgageEntryDate = null;
    target.collateralDivider = null;
    target.adviserContainer = null;
    target.adviserName = null;
    target.adviserStreet = null;
    target.adviserPlace = null;
    target.adviserPhone = null;
    target.adviserEmail = null;
    target.bouwdepotAmount = null;
    target.bouwdepotContainer = null;
    target.bouwdepotDeclaration = null;
    target.bouwdepotDivider = null;
    target.borrowers = null;
    target.borrowerNames = null;
    target.loanParts = null;
    target.loanPartTotal = null;
    target.loanPartTotalRow = null;
    target.insurances = null;
    target.insuranceNames = null;
    target.borrowerInfo = null;
    target.insuranceInfo = null;
    target.loanPartsDivider = null;
    target.mortgageDetailsContainer = null;
    target.tint = null;
    target.toolTipContainer = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping it
    // reachable.
    adviserPhoneView.setOnClickListener(null);
    adviserPhoneView = null;
    adviserEmailView.setOnClickListener(null);
    adviserEmailView = null;
    bouwdepotDeclarationView.setOnClickListener(null);
    bouwdepotDeclarationView = null;
    borrowerInfoView.setOnClickListener(null);
    borrowerInfoView = null;
    insuranceInfoView.setOnClickListener(null);
    insuranceInfoView = null;
    retryErrorView.setOnClickListener(null);
    retryErrorView = null;
    bouwdepotInfoView.setOnClickListener(null);
    bouwdepotInfoView = null;
  }
}
