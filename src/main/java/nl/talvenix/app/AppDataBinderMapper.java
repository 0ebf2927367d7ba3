/*
 * Maps Android layout resource ids and view tags to binding classes for 40 layouts, and maps
 * binding variable ids to their names. A layout resource id is first translated through layoutIds
 * into a local id from 1 to 40. getDataBinder switches on that local id and checks the root view's
 * tag to pick the binding class; two layouts get a separate class for their layout-sw600dp
 * variant. getLayoutId goes the other way, from a tag string to the resource id, through a second
 * table that lists both variants. The static tables are filled once at class initialization and
 * only read afterwards.
 */
package nl.talvenix.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.talvenix.app.databinding.InsuranceSummaryBindingImpl;
import nl.talvenix.app.databinding.ResultBindingImpl;
import nl.talvenix.app.databinding.PensionScenarioBindingImpl;
import nl.talvenix.app.databinding.PremiumBinding;
import nl.talvenix.app.databinding.PpiDetailsBinding;
import nl.talvenix.app.databinding.PpiMonthlyPayoutBinding;
import nl.talvenix.app.databinding.PpiPensionScenarioBinding;
import nl.talvenix.app.databinding.PremiumDepositDeductBinding;
import nl.talvenix.app.databinding.PensionFinancialBinding;
import nl.talvenix.app.databinding.ProductInfoBinding;
import nl.talvenix.app.databinding.PensionLifecycleBindingImpl;
import nl.talvenix.app.databinding.ProgressBarBindingImpl;
import nl.talvenix.app.databinding.PensionInvestmentGraphBindingImpl;
import nl.talvenix.app.databinding.ButtonBindingImpl;
import nl.talvenix.app.databinding.PensionFinalScenarioBinding;
import nl.talvenix.app.databinding.InvoiceStatusItemBinding;
import nl.talvenix.app.databinding.InvoiceStatusRowBinding;
import nl.talvenix.app.databinding.SafeReturnsBinding;
import nl.talvenix.app.databinding.PensionScenarioItemBindingImpl;
import nl.talvenix.app.databinding.PaymentInvoicesBinding;
import nl.talvenix.app.databinding.StakeholdersBinding;
import nl.talvenix.app.databinding.PartnerPensionBinding;
import nl.talvenix.app.databinding.BeneficiariesBinding;
import nl.talvenix.app.databinding.PolicySummaryBinding;
import nl.talvenix.app.databinding.PensionPotBinding;
import nl.talvenix.app.databinding.LifePolicyDetailsBinding;
import nl.talvenix.app.databinding.ListPaymentTransactionsBinding;
import nl.talvenix.app.databinding.PpiPensionQuestionLayoutBinding;
import nl.talvenix.app.databinding.LifePolicyFundListBinding;
import nl.talvenix.app.databinding.ScrollMessageBindingImpl;
import nl.talvenix.app.databinding.OutcomeLayoutBindingImpl;
import nl.talvenix.app.databinding.FundInfoBindingImpl;
import nl.talvenix.app.databinding.WebViewBindingImpl;
import nl.talvenix.app.databinding.PensionRiskBindingImpl;
import nl.talvenix.app.databinding.LifePolicyInsuranceDetailBindingImpl;
import nl.talvenix.app.databinding.AowDetailsBinding;
import nl.talvenix.app.databinding.PensionRiskProfileBinding;

/**
 * Lookups are keyed by R.layout resource id, by tag string or by binding variable id. Adding a
 * layout means updating the local id constants, layoutIds, the switch in getDataBinder and
 * InnerLayoutIdLookup together; otherwise getLayoutId and getDataBinder disagree about that
 * layout.
 */
public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Local ids run from 1 to 40 with no gaps. None may be 0, because SparseIntArray.get returns 0
   * for a missing key and getDataBinder treats 0 as not registered here. Each value must also stay
   * unique, since the switch cases are built from them.
   */
  final static int LAYOUT_ACTIVITYSINGLESIGNON = 1;

  final static int LAYOUT_FRAGMENTPAYMENTTRANSACTIONSIDEAL = 2;

  final static int LAYOUT_FRAGMENTPPIPARTNERPENSIONOVERVIEW = 3;

  final static int LAYOUT_FRAGMENTPPIPENSIONANWHIAATFORM = 4;

  final static int LAYOUT_ITEMLISTPAYMENTOUTSTANDING = 5;

  final static int LAYOUT_ITEMLISTPAYMENTTRANSACTIONS = 6;

  final static int LAYOUT_ITEMLISTPAYMENTTRANSACTIONSGROUP = 7;

  final static int LAYOUT_LIFEPOLICYBENEFICIARIES = 8;

  final static int LAYOUT_LIFEPOLICYDETAILS = 9;

  final static int LAYOUT_LIFEPOLICYFUNDLIST = 10;

  final static int LAYOUT_LIFEPOLICYFUNDLISTITEM = 11;

  final static int LAYOUT_LIFEPOLICYINSURANCEDETAIL = 12;

  final static int LAYOUT_LIFEPOLICYOVERVIEW = 13;

  final static int LAYOUT_LIFEPOLICYPAYMENTDETAIL = 14;

  final static int LAYOUT_LIFEPOLICYPREMIUMDEPOSITDEDUCTINFODIALOG = 15;

  final static int LAYOUT_LIFEPOLICYPRODUCTINFO = 16;

  final static int LAYOUT_LIFEPOLICYPROGRESSBAR = 17;

  final static int LAYOUT_LIFEPOLICYRETRYBUTTON = 18;

  final static int LAYOUT_LIFEPOLICYSAFERETURNS = 19;

  final static int LAYOUT_LIFEPOLICYSTAKEHOLDERS = 20;

  final static int LAYOUT_LIFEPOLICYSUMMARY = 21;

  final static int LAYOUT_LISTPAYMENTTRANSACTIONS = 22;

  final static int LAYOUT_PPIPENSIONALERTDIALOGLAYOUT = 23;

  final static int LAYOUT_PPIPENSIONANWHIAATMOREINFO = 24;

  final static int LAYOUT_PPIPENSIONAOWDETAILSLAYOUT = 25;

  final static int LAYOUT_PPIPENSIONCONFIRMRESULT = 26;

  final static int LAYOUT_PPIPENSIONDETAILSLAYOUT = 27;

  final static int LAYOUT_PPIPENSIONFINSITAUTIONLAYOUT = 28;

  final static int LAYOUT_PPIPENSIONFINALCONFIRMREQUEST = 29;

  final static int LAYOUT_PPIPENSIONFINALINVESTMENTPROFILE = 30;

  final static int LAYOUT_PPIPENSIONFINALRESULTSCENARIOS = 31;

  final static int LAYOUT_PPIPENSIONFINALSCENARIOITEM = 32;

  final static int LAYOUT_PPIPENSIONPARTNERLAYOUT = 33;

  final static int LAYOUT_PPIPENSIONPOTLAYOUT = 34;

  final static int LAYOUT_PPIPENSIONQUESTIONLAYOUT = 35;

  final static int LAYOUT_PPIPENSIONQUESTIONOUTCOMELAYOUT = 36;

  final static int LAYOUT_PPIPENSIONRISKPROFILEINTROLAYOUT = 37;

  final static int LAYOUT_PPIPENSIONRISKPROFILELAYOUT = 38;

  final static int LAYOUT_PPIPENSIONSCENARIOLAYOUT = 39;

  final static int LAYOUT_PPIPENSIONSCENARIOINFOLAYOUT = 40;

  /**
   * Maps each R.layout resource id to its local id; the initial capacity of 40 equals the number
   * of layouts put in the static block below.
   */
  private final static SparseIntArray layoutIds = new SparseIntArray(40);

  static {
    // Each layout appears once, by its resource id. The layout-sw600dp variants of two layouts
    // therefore share the entry of their default layout and are told apart only by their tag in
    // getDataBinder.
    layoutIds.put(R.layout.activity_single_signon, LAYOUT_ACTIVITYSINGLESIGNON);
    layoutIds.put(R.layout.fragment_payment_transactions_ideal, LAYOUT_FRAGMENTPAYMENTTRANSACTIONSIDEAL);
    layoutIds.put(R.layout.fragment_ppi_partner_pension_overview, LAYOUT_FRAGMENTPPIPARTNERPENSIONOVERVIEW);
    layoutIds.put(R.layout.fragment_ppi_pension_anw_hiaat_form, LAYOUT_FRAGMENTPPIPENSIONANWHIAATFORM);
    layoutIds.put(R.layout.item_list_payment_outstanding, LAYOUT_ITEMLISTPAYMENTOUTSTANDING);
    layoutIds.put(R.layout.item_list_payment_transactions, LAYOUT_ITEMLISTPAYMENTTRANSACTIONS);
    layoutIds.put(R.layout.item_list_payment_transactions_group, LAYOUT_ITEMLISTPAYMENTTRANSACTIONSGROUP);
    layoutIds.put(R.layout.life_policy_beneficiaries, LAYOUT_LIFEPOLICYBENEFICIARIES);
    layoutIds.put(R.layout.life_policy_details, LAYOUT_LIFEPOLICYDETAILS);
    layoutIds.put(R.layout.life_policy_fundlist, LAYOUT_LIFEPOLICYFUNDLIST);
    layoutIds.put(R.layout.life_policy_fundlist_item, LAYOUT_LIFEPOLICYFUNDLISTITEM);
    layoutIds.put(R.layout.life_policy_insurance_detail, LAYOUT_LIFEPOLICYINSURANCEDETAIL);
    layoutIds.put(R.layout.life_policy_overview, LAYOUT_LIFEPOLICYOVERVIEW);
    layoutIds.put(R.layout.life_policy_payment_detail, LAYOUT_LIFEPOLICYPAYMENTDETAIL);
    layoutIds.put(R.layout.life_policy_premium_deposit_deduct_info_dialog, LAYOUT_LIFEPOLICYPREMIUMDEPOSITDEDUCTINFODIALOG);
    layoutIds.put(R.layout.life_policy_product_info, LAYOUT_LIFEPOLICYPRODUCTINFO);
    layoutIds.put(R.layout.life_policy_progressbar, LAYOUT_LIFEPOLICYPROGRESSBAR);
    layoutIds.put(R.layout.life_policy_retry_button, LAYOUT_LIFEPOLICYRETRYBUTTON);
    layoutIds.put(R.layout.life_policy_safe_returns, LAYOUT_LIFEPOLICYSAFERETURNS);
    layoutIds.put(R.layout.life_policy_stakeholders, LAYOUT_LIFEPOLICYSTAKEHOLDERS);
    layoutIds.put(R.layout.life_policy_summary, LAYOUT_LIFEPOLICYSUMMARY);
    layoutIds.put(R.layout.list_payment_transactions, LAYOUT_LISTPAYMENTTRANSACTIONS);
    layoutIds.put(R.layout.ppi_pension_alert_dialog_layout, LAYOUT_PPIPENSIONALERTDIALOGLAYOUT);
    layoutIds.put(R.layout.ppi_pension_anw_hiaat_more_info, LAYOUT_PPIPENSIONANWHIAATMOREINFO);
    layoutIds.put(R.layout.ppi_pension_aow_details_layout, LAYOUT_PPIPENSIONAOWDETAILSLAYOUT);
    layoutIds.put(R.layout.ppi_pension_confirm_result, LAYOUT_PPIPENSIONCONFIRMRESULT);
    layoutIds.put(R.layout.ppi_pension_details_layout, LAYOUT_PPIPENSIONDETAILSLAYOUT);
    layoutIds.put(R.layout.ppi_pension_fin_sitaution_layout, LAYOUT_PPIPENSIONFINSITAUTIONLAYOUT);
    layoutIds.put(R.layout.ppi_pension_final_confirm_request, LAYOUT_PPIPENSIONFINALCONFIRMREQUEST);
    layoutIds.put(R.layout.ppi_pension_final_investment_profile, LAYOUT_PPIPENSIONFINALINVESTMENTPROFILE);
    layoutIds.put(R.layout.ppi_pension_final_result_scenarios, LAYOUT_PPIPENSIONFINALRESULTSCENARIOS);
    layoutIds.put(R.layout.ppi_pension_final_scenario_item, LAYOUT_PPIPENSIONFINALSCENARIOITEM);
    layoutIds.put(R.layout.ppi_pension_partner_layout, LAYOUT_PPIPENSIONPARTNERLAYOUT);
    layoutIds.put(R.layout.ppi_pension_pot_layout, LAYOUT_PPIPENSIONPOTLAYOUT);
    layoutIds.put(R.layout.ppi_pension_question_layout, LAYOUT_PPIPENSIONQUESTIONLAYOUT);
    layoutIds.put(R.layout.ppi_pension_question_outcome_layout, LAYOUT_PPIPENSIONQUESTIONOUTCOMELAYOUT);
    layoutIds.put(R.layout.ppi_pension_risk_profile_intro_layout, LAYOUT_PPIPENSIONRISKPROFILEINTROLAYOUT);
    layoutIds.put(R.layout.ppi_pension_risk_profile_layout, LAYOUT_PPIPENSIONRISKPROFILELAYOUT);
    layoutIds.put(R.layout.ppi_pension_scenario_layout, LAYOUT_PPIPENSIONSCENARIOLAYOUT);
    layoutIds.put(R.layout.ppi_pension_scenarioinfo_layout, LAYOUT_PPIPENSIONSCENARIOINFOLAYOUT);
  }

  /**
   * Returns a new list on each call, holding the base-adapters DataBinderMapperImpl,
   * KycDataBinderMapper and TransactionsDataBinderMapper in that order. The capacity of 3 matches
   * the three entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new DataBinderMapperImpl());
    result.add(new nl.talvenix.app.bank.kyc.KycDataBinderMapper());
    result.add(new nl.talvenix.app.my_transactions.TransactionsDataBinderMapper());
    return result;
  }

  /**
   * Resolves a binding variable id to its name through InnerBrLookup. Any id outside 0 to 4 gives
   * null, as SparseArray.get does for a missing key; for example id 2 gives "viewmodel".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds the binding for a single root view. A layout id missing from layoutIds returns null
   * without reading the tag. A registered layout whose view has no tag raises RuntimeException. A
   * tag matching none of the strings for that layout raises IllegalArgumentException naming the
   * layout and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.life_policy_summary looks up to 21. The switch then lands on
    // LAYOUT_LIFEPOLICYSUMMARY and accepts only the tag "layout/life_policy_summary_0", returning
    // a PolicySummaryBinding.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Zero means the layout is not among the 40 registered here; such ids skip the tag check and
    // fall through to the null at the end.
    if(localizedLayoutId > 0) {
      // The tag is read only for registered layouts. Its folder prefix is the only thing that
      // tells the default and layout-sw600dp variants apart, so without it no binding class can be
      // chosen.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. Every local id from 1 to 40 has a case, and each case either
      // returns or throws, so none falls through into the next. Comparison uses String.equals on
      // the literal, so a non-String tag, or any difference in case, folder or suffix, counts as
      // invalid.
      switch(localizedLayoutId) {
        // Tags end in _0 and start with the resource folder name. Only the default folder is
        // accepted for this layout, so a view from another folder variant fails with
        // IllegalArgumentException rather than getting null.
        case  LAYOUT_ACTIVITYSINGLESIGNON: {
          if ("layout/activity_single_signon_0".equals(tag)) {
            return new nl.talvenix.app.databinding.BrowserLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_single_signon is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTTRANSACTIONSIDEAL: {
          if ("layout/fragment_payment_transactions_ideal_0".equals(tag)) {
            return new nl.talvenix.app.databinding.IdealPaymentDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_transactions_ideal is invalid. Received: " + tag);
        }
        // Here, as in several other cases, the binding class name shares no stem with the layout
        // name. This case alone fixes the pairing, so renaming either side means updating this
        // case.
        case  LAYOUT_FRAGMENTPPIPARTNERPENSIONOVERVIEW: {
          if ("layout/fragment_ppi_partner_pension_overview_0".equals(tag)) {
            return new nl.talvenix.app.databinding.ProgressScrollBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ppi_partner_pension_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPPIPENSIONANWHIAATFORM: {
          if ("layout/fragment_ppi_pension_anw_hiaat_form_0".equals(tag)) {
            return new nl.talvenix.app.databinding.InsuranceQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ppi_pension_anw_hiaat_form is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTPAYMENTOUTSTANDING: {
          if ("layout/item_list_payment_outstanding_0".equals(tag)) {
            return new nl.talvenix.app.databinding.AccountSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_payment_outstanding is invalid. Received: " + tag);
        }
        // This is one of two layouts with two accepted tags: the default folder tag and the
        // layout-sw600dp one, the resource qualifier for screens whose smallest width is at least
        // 600dp. Both tags reach this case because they share one resource id in layoutIds.
        case  LAYOUT_ITEMLISTPAYMENTTRANSACTIONS: {
          if ("layout/item_list_payment_transactions_0".equals(tag)) {
            return new InvoiceStatusItemBinding(component, view);
          }
          // The sw600dp variant returns a different class from the default one. Callers get both
          // only as ViewDataBinding and must not assume which concrete type comes back for this
          // layout.
          if ("layout-sw600dp/item_list_payment_transactions_0".equals(tag)) {
            return new InvoiceStatusRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_payment_transactions is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTPAYMENTTRANSACTIONSGROUP: {
          if ("layout/item_list_payment_transactions_group_0".equals(tag)) {
            return new PaymentInvoicesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_payment_transactions_group is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEPOLICYBENEFICIARIES: {
          if ("layout/life_policy_beneficiaries_0".equals(tag)) {
            return new BeneficiariesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for life_policy_beneficiaries is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEPOLICYDETAILS: {
          if ("layout/life_policy_details_0".equals(tag)) {
            return new LifePolicyDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for life_policy_details is invalid. Received: " + tag);
        }
        // Tags must match exactly, so "layout/life_policy_fundlist_item_0" is rejected here even
        // though it starts with this layout's name. The item layout has its own local id 11 and
        // its own case below.
        case  LAYOUT_LIFEPOLICYFUNDLIST: {
          if ("layout/life_policy_fundlist_0".equals(tag)) {
            return new LifePolicyFundListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for life_policy_fundlist is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEPOLICYFUNDLISTITEM: {
          if ("layout/life_policy_fundlist_item_0".equals(tag)) {
            return new FundInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for life_policy_fundlist_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEPOLICYINSURANCEDETAIL: {
          if ("layout/life_policy_insurance_detail_0".equals(tag)) {
            return new LifePolicyInsuranceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for life_policy_insurance_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEPOLICYOVERVIEW: {
          if ("layout/life_policy_overview_0".equals(tag)) {
            return new InsuranceSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for life_policy_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEPOLICYPAYMENTDETAIL: {
          if ("layout/life_policy_payment_detail_0".equals(tag)) {
            return new PremiumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for life_policy_payment_detail is invalid. Received: " + tag);
        }
        // This follows the same shape as the other single-tag cases. The exact tag returns the
        // binding; anything else, including a layout-sw600dp form of this tag, throws with the
        // received tag in the message.
        case  LAYOUT_LIFEPOLICYPREMIUMDEPOSITDEDUCTINFODIALOG: {
          if ("layout/life_policy_premium_deposit_deduct_info_dialog_0".equals(tag)) {
            return new PremiumDepositDeductBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for life_policy_premium_deposit_deduct_info_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEPOLICYPRODUCTINFO: {
          if ("layout/life_policy_product_info_0".equals(tag)) {
            return new ProductInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for life_policy_product_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEPOLICYPROGRESSBAR: {
          if ("layout/life_policy_progressbar_0".equals(tag)) {
            return new ProgressBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for life_policy_progressbar is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEPOLICYRETRYBUTTON: {
          if ("layout/life_policy_retry_button_0".equals(tag)) {
            return new ButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for life_policy_retry_button is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEPOLICYSAFERETURNS: {
          if ("layout/life_policy_safe_returns_0".equals(tag)) {
            return new SafeReturnsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for life_policy_safe_returns is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEPOLICYSTAKEHOLDERS: {
          if ("layout/life_policy_stakeholders_0".equals(tag)) {
            return new StakeholdersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for life_policy_stakeholders is invalid. Received: " + tag);
        }
        case  LAYOUT_LIFEPOLICYSUMMARY: {
          if ("layout/life_policy_summary_0".equals(tag)) {
            return new PolicySummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for life_policy_summary is invalid. Received: " + tag);
        }
        // The names are close but distinct: list_payment_transactions has local id 22, while
        // item_list_payment_transactions has local id 6 and two accepted tags.
        case  LAYOUT_LISTPAYMENTTRANSACTIONS: {
          if ("layout/list_payment_transactions_0".equals(tag)) {
            return new ListPaymentTransactionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_payment_transactions is invalid. Received: " + tag);
        }
        case  LAYOUT_PPIPENSIONALERTDIALOGLAYOUT: {
          if ("layout/ppi_pension_alert_dialog_layout_0".equals(tag)) {
            return new ScrollMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ppi_pension_alert_dialog_layout is invalid. Received: " + tag);
        }
        // Local id 24 is registered from R.layout.ppi_pension_anw_hiaat_more_info in the static
        // block. The error text repeats the layout name, so a failure points at the resource
        // involved.
        case  LAYOUT_PPIPENSIONANWHIAATMOREINFO: {
          if ("layout/ppi_pension_anw_hiaat_more_info_0".equals(tag)) {
            return new WebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ppi_pension_anw_hiaat_more_info is invalid. Received: " + tag);
        }
        case  LAYOUT_PPIPENSIONAOWDETAILSLAYOUT: {
          if ("layout/ppi_pension_aow_details_layout_0".equals(tag)) {
            return new AowDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ppi_pension_aow_details_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PPIPENSIONCONFIRMRESULT: {
          if ("layout/ppi_pension_confirm_result_0".equals(tag)) {
            return new ResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ppi_pension_confirm_result is invalid. Received: " + tag);
        }
        // This is the second layout with a layout-sw600dp variant. The two tags below must match
        // this layout's two entries in InnerLayoutIdLookup, or getLayoutId and this method will
        // disagree on which tags exist.
        case  LAYOUT_PPIPENSIONDETAILSLAYOUT: {
          if ("layout/ppi_pension_details_layout_0".equals(tag)) {
            return new PpiDetailsBinding(component, view);
          }
          if ("layout-sw600dp/ppi_pension_details_layout_0".equals(tag)) {
            return new PpiMonthlyPayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ppi_pension_details_layout is invalid. Received: " + tag);
        }
        // The tag string repeats the resource name character for character. Renaming the resource
        // means changing this literal, the error text and the matching key in InnerLayoutIdLookup
        // together.
        case  LAYOUT_PPIPENSIONFINSITAUTIONLAYOUT: {
          if ("layout/ppi_pension_fin_sitaution_layout_0".equals(tag)) {
            return new PensionFinancialBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ppi_pension_fin_sitaution_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PPIPENSIONFINALCONFIRMREQUEST: {
          if ("layout/ppi_pension_final_confirm_request_0".equals(tag)) {
            return new PensionLifecycleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ppi_pension_final_confirm_request is invalid. Received: " + tag);
        }
        case  LAYOUT_PPIPENSIONFINALINVESTMENTPROFILE: {
          if ("layout/ppi_pension_final_investment_profile_0".equals(tag)) {
            return new PensionInvestmentGraphBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ppi_pension_final_investment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_PPIPENSIONFINALRESULTSCENARIOS: {
          if ("layout/ppi_pension_final_result_scenarios_0".equals(tag)) {
            return new PensionFinalScenarioBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ppi_pension_final_result_scenarios is invalid. Received: " + tag);
        }
        case  LAYOUT_PPIPENSIONFINALSCENARIOITEM: {
          if ("layout/ppi_pension_final_scenario_item_0".equals(tag)) {
            return new PensionScenarioItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ppi_pension_final_scenario_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PPIPENSIONPARTNERLAYOUT: {
          if ("layout/ppi_pension_partner_layout_0".equals(tag)) {
            return new PartnerPensionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ppi_pension_partner_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PPIPENSIONPOTLAYOUT: {
          if ("layout/ppi_pension_pot_layout_0".equals(tag)) {
            return new PensionPotBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ppi_pension_pot_layout is invalid. Received: " + tag);
        }
        // Local id 35 is ppi_pension_question_layout, while ppi_pension_question_outcome_layout
        // has its own id 36. Because tags are compared exactly, a tag from one of these layouts is
        // never accepted by the other's case.
        case  LAYOUT_PPIPENSIONQUESTIONLAYOUT: {
          if ("layout/ppi_pension_question_layout_0".equals(tag)) {
            return new PpiPensionQuestionLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ppi_pension_question_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PPIPENSIONQUESTIONOUTCOMELAYOUT: {
          if ("layout/ppi_pension_question_outcome_layout_0".equals(tag)) {
            return new OutcomeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ppi_pension_question_outcome_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PPIPENSIONRISKPROFILEINTROLAYOUT: {
          if ("layout/ppi_pension_risk_profile_intro_layout_0".equals(tag)) {
            return new PensionRiskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ppi_pension_risk_profile_intro_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PPIPENSIONRISKPROFILELAYOUT: {
          if ("layout/ppi_pension_risk_profile_layout_0".equals(tag)) {
            return new PensionRiskProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ppi_pension_risk_profile_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PPIPENSIONSCENARIOLAYOUT: {
          if ("layout/ppi_pension_scenario_layout_0".equals(tag)) {
            return new PensionScenarioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ppi_pension_scenario_layout is invalid. Received: " + tag);
        }
        // This is the last case, local id 40. A new entry put into layoutIds without a matching
        // case here would pass the tag check and then return null, since the switch has no
        // default.
        case  LAYOUT_PPIPENSIONSCENARIOINFOLAYOUT: {
          if ("layout/ppi_pension_scenarioinfo_layout_0".equals(tag)) {
            return new PpiPensionScenarioBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ppi_pension_scenarioinfo_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in layoutIds; registered layouts never get here, because
    // each case returns or throws.
    return null;
  }

  /**
   * Works as the inverse of the tag checks in getDataBinder, from a tag to its R.layout resource
   * id. Null and unknown tags both give 0. Both variant tags of a layout give the same id:
   * "layout-sw600dp/ppi_pension_details_layout_0" and "layout/ppi_pension_details_layout_0" both
   * give R.layout.ppi_pension_details_layout.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for a null tag before InnerLayoutIdLookup is touched, so that holder class is not
    // initialized on this path.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag makes get return null, and unboxing that null Integer would throw
    // NullPointerException; the conditional maps it to 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holds the table from tag to resource id. As a nested static class, it is initialized on its
   * first use, the first getLayoutId call with a non-null tag, not when AppDataBinderMapper itself
   * loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * There are 42 entries: one tag for each of the 40 layouts, plus the layout-sw600dp tags of
     * item_list_payment_transactions and ppi_pension_details_layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(42);

    static {
      sKeys.put("layout/activity_single_signon_0", R.layout.activity_single_signon);
      sKeys.put("layout/fragment_payment_transactions_ideal_0", R.layout.fragment_payment_transactions_ideal);
      sKeys.put("layout/fragment_ppi_partner_pension_overview_0", R.layout.fragment_ppi_partner_pension_overview);
      sKeys.put("layout/fragment_ppi_pension_anw_hiaat_form_0", R.layout.fragment_ppi_pension_anw_hiaat_form);
      sKeys.put("layout/item_list_payment_outstanding_0", R.layout.item_list_payment_outstanding);
      sKeys.put("layout/item_list_payment_transactions_0", R.layout.item_list_payment_transactions);
      // This shares its resource id with the entry above. The map is therefore many to one and
      // can't be inverted by swapping keys and values.
      sKeys.put("layout-sw600dp/item_list_payment_transactions_0", R.layout.item_list_payment_transactions);
      sKeys.put("layout/item_list_payment_transactions_group_0", R.layout.item_list_payment_transactions_group);
      sKeys.put("layout/life_policy_beneficiaries_0", R.layout.life_policy_beneficiaries);
      sKeys.put("layout/life_policy_details_0", R.layout.life_policy_details);
      sKeys.put("layout/life_policy_fundlist_0", R.layout.life_policy_fundlist);
      sKeys.put("layout/life_policy_fundlist_item_0", R.layout.life_policy_fundlist_item);
      sKeys.put("layout/life_policy_insurance_detail_0", R.layout.life_policy_insurance_detail);
      sKeys.put("layout/life_policy_overview_0", R.layout.life_policy_overview);
      sKeys.put("layout/life_policy_payment_detail_0", R.layout.life_policy_payment_detail);
      sKeys.put("layout/life_policy_premium_deposit_deduct_info_dialog_0", R.layout.life_policy_premium_deposit_deduct_info_dialog);
      sKeys.put("layout/life_policy_product_info_0", R.layout.life_policy_product_info);
      sKeys.put("layout/life_policy_progressbar_0", R.layout.life_policy_progressbar);
      sKeys.put("layout/life_policy_retry_button_0", R.layout.life_policy_retry_button);
      sKeys.put("layout/life_policy_safe_returns_0", R.layout.life_policy_safe_returns);
      sKeys.put("layout/life_policy_stakeholders_0", R.layout.life_policy_stakeholders);
      sKeys.put("layout/life_policy_summary_0", R.layout.life_policy_summary);
      sKeys.put("layout/list_payment_transactions_0", R.layout.list_payment_transactions);
      sKeys.put("layout/ppi_pension_alert_dialog_layout_0", R.layout.ppi_pension_alert_dialog_layout);
      sKeys.put("layout/ppi_pension_anw_hiaat_more_info_0", R.layout.ppi_pension_anw_hiaat_more_info);
      sKeys.put("layout/ppi_pension_aow_details_layout_0", R.layout.ppi_pension_aow_details_layout);
      sKeys.put("layout/ppi_pension_confirm_result_0", R.layout.ppi_pension_confirm_result);
      sKeys.put("layout/ppi_pension_details_layout_0", R.layout.ppi_pension_details_layout);
      // This is the second sw600dp tag; keep it in step with the second accepted tag in the
      // LAYOUT_PPIPENSIONDETAILSLAYOUT case.
      sKeys.put("layout-sw600dp/ppi_pension_details_layout_0", R.layout.ppi_pension_details_layout);
      sKeys.put("layout/ppi_pension_fin_sitaution_layout_0", R.layout.ppi_pension_fin_sitaution_layout);
      sKeys.put("layout/ppi_pension_final_confirm_request_0", R.layout.ppi_pension_final_confirm_request);
      sKeys.put("layout/ppi_pension_final_investment_profile_0", R.layout.ppi_pension_final_investment_profile);
      sKeys.put("layout/ppi_pension_final_result_scenarios_0", R.layout.ppi_pension_final_result_scenarios);
      sKeys.put("layout/ppi_pension_final_scenario_item_0", R.layout.ppi_pension_final_scenario_item);
      sKeys.put("layout/ppi_pension_partner_layout_0", R.layout.ppi_pension_partner_layout);
      sKeys.put("layout/ppi_pension_pot_layout_0", R.layout.ppi_pension_pot_layout);
      sKeys.put("layout/ppi_pension_question_layout_0", R.layout.ppi_pension_question_layout);
      sKeys.put("layout/ppi_pension_question_outcome_layout_0", R.layout.ppi_pension_question_outcome_layout);
      sKeys.put("layout/ppi_pension_risk_profile_intro_layout_0", R.layout.ppi_pension_risk_profile_intro_layout);
      sKeys.put("layout/ppi_pension_risk_profile_layout_0", R.layout.ppi_pension_risk_profile_layout);
      sKeys.put("layout/ppi_pension_scenario_layout_0", R.layout.ppi_pension_scenario_layout);
      sKeys.put("layout/ppi_pension_scenarioinfo_layout_0", R.layout.ppi_pension_scenarioinfo_layout);
    }
  }

  /**
   * Holds binding variable ids and their names and is read only by convertBrIdToString, which also
   * triggers its initialization. The ids form the range 0 to 4; the capacity of 6 is only an
   * initial size.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Lookups match these exact ints only: 3 gives "dismissHandler", 4 gives "detailslistener"
      // and 5 gives null.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "viewmodel");
      sKeys.put(3, "dismissHandler");
      sKeys.put(4, "detailslistener");
    }
  }
}
