/*
 * Shows one insurance policy, parsed from the JSON string in the fragment arguments, and wires up
 * its links and claim button. onCreateView reads the arguments, parses the policy and calls
 * bindInsuranceDetails, which takes one of two paths. On tablets it fills the full policy panel
 * through bindPolicyDetails, and the advisor panel is then filled from the advisor JSON. On phones
 * it shows a short summary whose rows are tagged 0, 1 and 2 and hand that tag to the host when
 * tapped. In both paths policy types 1, 3 and 5 send the claim button to the host's in-app claim
 * flow (selection 3), and every other type opens the insurer's online claim form in a browser.
 */
package nl.talvenix.app.ui.activity.insurance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.accounts.StandingOrderEditor;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceDetailsFragment extends Fragment implements AccountListener
{
    private ViewGroup rootView;
    /**
     * Parsed policy; it stays null when the argument is missing or is not valid JSON, and then no
     * policy details are bound.
     */
    private JSONObject insuranceJson;
    /**
     * Raw advisor JSON from the arguments, parsed only on tablets by bindAdvisorDetails.
     */
    private String advisorJson;
    /**
     * Decides the claim button: 1, 3 and 5 open the in-app flow, anything else the web form.
     */
    private int insuranceType;
    private StandingOrderEditor listener;
    private boolean isTablet = false;
    private String description;
    private LayoutInflater inflater;
    /**
     * Shared by the phone summary rows. It unboxes the view's Integer tag and passes it to the
     * host, so only views given an Integer tag may use it.
     */
    private View.OnClickListener tagClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int oldTag = (Integer) v.getTag();
            listener.setSelected(oldTag, false);
        }
    };
    /**
     * Package number for package policies, otherwise the plain policy number; shown in the phone
     * summary.
     */
    private String policyNumber;

    @Override
    public void notifyChanged()
    {

    }

    @Override
    public void notifyDismissed()
    {
        // Dismissing this screen closes the whole activity.
        getActivity().finish();
    }

    /**
     * A parse failure leaves the advisor panel untouched and shows no error.
     */
    public void bindAdvisorDetails()
    {
        ViewGroup containerView = rootView.findViewById(R.id.advisor_details);
        JSONObject advisorJson = null;
        try
        {
            advisorJson = new JSONObject(this.advisorJson);
            bindAdvisorInfo(advisorJson, containerView);
        }
        catch (JSONException e)
        {
        }
    }

    public void onAttach(Context context)
    {
        super.onAttach(context);
        listener = (StandingOrderEditor)context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The arguments bundle is required, because getString is called on it below without a null
        // check.
        Bundle arguments = getArguments();
        isTablet = getResources().getBoolean(R.bool.is_tablet);

        this.inflater = inflater;
        rootView = (ViewGroup)inflater.inflate(R.layout.fragment_insurance_details, container, false);

        String typeJson = arguments.getString("insurance_response");
        advisorJson = arguments.getString("advisor");
        insuranceType = arguments.getInt("insurance_type");

        if (typeJson != null)
        {
            try
            {
                insuranceJson = new JSONObject(typeJson);
            }
            catch (JSONException e)
            {

            }
        }

        if (insuranceJson != null)
        {
            bindInsuranceDetails(insuranceJson);
        }

        // Advisor details are bound only in the tablet layout.
        if (isTablet)
        {
            bindAdvisorDetails();
        }

        return rootView;
    }

    /**
     * Any JSONException from a required key, here or inside bindPolicyDetails, stops binding at
     * that point and is only printed; views already filled keep their values.
     */
    private void bindInsuranceDetails(JSONObject json)
    {
        try
        {
            description = json.getString("description");
            String isPackage = AppUtils.optString(json, "package");
            // The package flag is compared as the string true. For a package policy the package
            // number is used; when that yields null, or for any other policy, the plain number is
            // used.
            if ("true".equals(isPackage))
            {
                policyNumber = AppUtils.optString(json, "packageNumber");
            }
            if (policyNumber == null)
            {
                policyNumber = AppUtils.optString(json, "number");
            }

            if (isTablet)
            {
                ViewGroup containerView = rootView.findViewById(R.id.insurance_details);
                bindPolicyDetails(json, containerView);
            }
            else
            {
                CustomTalvenixTextView productNameView = rootView.findViewById(R.id.insurance_product_name);
                CustomTalvenixTextView policyNumberView = rootView.findViewById(R.id.insurance_policy_number_value);
                policyNumberView.setText(policyNumber);
                productNameView.setText(description);

                ViewGroup policyDetails = rootView.findViewById(R.id.insurance_policy_details);
                // Tags 0, 1 and 2 are the values tagClickListener passes to the host for the
                // policy details, advisor and documents rows.
                policyDetails.setTag(0);
                policyDetails.setOnClickListener(tagClickListener);

                ViewGroup adviserDetails = rootView.findViewById(R.id.mijn_advisor_link);
                adviserDetails.setTag(1);
                adviserDetails.setOnClickListener(tagClickListener);

                ViewGroup documentsLink = rootView.findViewById(R.id.documents_link);
                documentsLink.setTag(2);
                documentsLink.setOnClickListener(tagClickListener);

                String policyId = AppUtils.optString(json, "number");
                bindWijzegenLink(rootView, policyId);

                // On phones the car repair link and its divider are always hidden.
                ViewGroup carLink = rootView.findViewById(R.id.car_repair_link);
                carLink.setVisibility(View.GONE);

                View dividor = rootView.findViewById(R.id.car_repair_line);
                dividor.setVisibility(View.GONE);

                ButtonWithCustomFont claim = rootView.findViewById(R.id.btn_insurance_claim);

                if ((insuranceType == 1) || (insuranceType == 5) || insuranceType == 3)
                {
                    claim.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            listener.setSelected(3, true);
                        }
                    });
                }

                else
                {
                    claim.setText(getResources().getString(R.string.claim_online_text));
                    claim.setBackgroundColor(getResources().getColor(R.color.color_orange));
                    claim.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.insurer.example/particulier/klantenservice/schade-melden/online-schade-melden?int_source=schade_melden_via_app"));
                            startActivity(intent);
                        }
                    });
                }

            }

        }

        catch (JSONException e1)
        {
            e1.printStackTrace();
        }

    }

    /**
     * Builds the link text as onlineWijzegen + " " + talvenix + five spaces. The icon covers the last
     * 4 characters, and the clickable part runs from talvenix to the end, so the icon is tappable
     * too. For example, with texts of 6 and 10 characters the total is 22, the icon covers 18-22
     * and the click area covers 7-22.
     */
    private void bindWijzegenLink(ViewGroup rootView, String policyId)
    {
        String talvenix = getResources().getString(R.string.mijn_talvenix_website);
        String onlineWijzegen = getResources().getString(R.string.nonlife_external_wijzegen);
        Drawable linkDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.icon_external_link_schade);
        // ImageSpan draws the drawable at its bounds, so without this the icon would have no size.
        linkDrawable.setBounds(0, 0, linkDrawable.getIntrinsicWidth(), linkDrawable.getIntrinsicHeight());
        ImageSpan linkIcon = new ImageSpan(linkDrawable, ImageSpan.ALIGN_BASELINE);
        String onlineWijzegenText = onlineWijzegen + " " + talvenix + "     "; // extra spaces needed for icon
        SpannableString spannableString = new SpannableString(onlineWijzegenText);
        spannableString.setSpan(linkIcon, onlineWijzegenText.length() - 4, onlineWijzegenText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                Uri wijzegenURL = Uri.parse("https://www.insurer.example/mijnportaal/mijnschade?p=" + policyId);
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, wijzegenURL);
                startActivity(launchBrowser);
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                // The superclass applies the default link color and underline; only the color is
                // then replaced.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.talvenix_blue_text));
            }
        };
        spannableString.setSpan(clickableSpan, onlineWijzegenText.length() - talvenix.length() - 5, onlineWijzegenText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        CustomTalvenixTextView textView = rootView.findViewById(R.id.online_wijzegen_text);
        textView.setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpan; without it onClick never fires.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.BLUE);
    }

    /**
     * Fills the tablet policy panel. The panel views come from the container passed in, but the
     * claim button, web link and divider come from the fragment's root view. The link and button
     * are wired before the required keys are read, so they work even when a later getString throws
     * and the panel stays blank.
     */
    public void bindPolicyDetails(JSONObject insuranceJson, View rootView) throws JSONException
    {
        TextView identificationMarkView = rootView.findViewById(R.id.insurance_policy_merk);
        TextView statusView = rootView.findViewById(R.id.insurance_policy_status);
        TextView paymentTypeView = rootView.findViewById(R.id.insurance_policy_payment_type);
        TextView paymentTermView = rootView.findViewById(R.id.insurance_policy_payment_term);
        TextView effectiveDateView = rootView.findViewById(R.id.insurance_policy_effective_date);
        ViewGroup coverageView = rootView.findViewById(R.id.insurance_policy_cover);
        TextView paymentAccountView = rootView.findViewById(R.id.insurance_policy_payment_account);
        CustomTalvenixTextView premiumView = rootView.findViewById(R.id.insurance_policy_premium_yearly);
        ButtonWithCustomFont claim = this.rootView.findViewById(R.id.btn_insurance_claim);

        String policyId = AppUtils.optString(insuranceJson, "number");
        bindWijzegenLink(this.rootView, policyId);

        View divider = this.rootView.findViewById(R.id.repair_link_divider);

        if ((insuranceType == 1) || insuranceType == 5 || insuranceType == 3)
        {
            divider.setVisibility(View.GONE);
            claim.setOnClickListener(view -> listener.setSelected(3, true));
        }
        else
        {
            // The divider is hidden on both paths.
            divider.setVisibility(View.GONE);
            claim.setText(getResources().getString(R.string.claim_online_text));
            claim.setBackgroundColor(getResources().getColor(R.color.color_orange));
            claim.setOnClickListener(view -> {
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.insurer.example/particulier/klantenservice/schade-melden/online-schade-melden?int_source=schade_melden_via_app"));
                startActivity(launchBrowser);
            });
        }

        // getString throws on a missing key, so every key read with it here is required; the
        // JSONException goes to the caller.
        String identificationMark = insuranceJson.getString("policyIdentificationMark");
        String effectiveDate = insuranceJson.getString("effectiveDate");

        if (effectiveDate != null)
        {
            effectiveDate = AppUtils.formatDateLong(effectiveDate);
        }

        String status = insuranceJson.getString("status");
        String iban = insuranceJson.getString("iban");
        String paymentType = insuranceJson.getString("collectionType");
        String paymentTerm = insuranceJson.getString("collectionTerm");
        String premiumYearly = insuranceJson.getString("annualPremiumAmount");
        JSONArray cover = insuranceJson.getJSONArray("coverages");

        // Each coverage is bound on its own: one that fails to parse is skipped and the rest still
        // show.
        for (int c = 0; c < cover.length(); c++)
        {
            String description = null;
            String insuredAmount;

            try
            {
                JSONObject coverage = cover.getJSONObject(c);
                description = AppUtils.optString(coverage, "description");
                insuredAmount = AppUtils.optString(coverage, "insuredAmount");
                ViewGroup coverageLayout = (ViewGroup)inflater.inflate(R.layout.coverage_layout, coverageView, false);
                CustomTalvenixTextView descriptionView = coverageLayout.findViewById(R.id.insurance_coverage_description);
                descriptionView.setText(description);

                // The amount is set only when the coverage has one; otherwise the layout's own
                // amount text stays.
                if (insuredAmount != null)
                {
                    CustomTalvenixTextView amountView = coverageLayout.findViewById(R.id.insurance_coverage_amount);
                    AppUtils.setAmountText(getActivity(), insuredAmount, amountView);
                }

                coverageView.addView(coverageLayout);
            }
            catch (JSONException e)
            {
            }
        }

        // The text views are set only after every required key has been read, so a missing key
        // leaves all of them unchanged.
        identificationMarkView.setText(identificationMark);
        statusView.setText(status);
        paymentTypeView.setText(paymentType);
        paymentTermView.setText(paymentTerm);
        effectiveDateView.setText(effectiveDate);
        paymentAccountView.setText(AppUtils.insertSpaces(iban));
        AppUtils.setAmountText(getActivity(), premiumYearly, premiumView);
    }

    /**
     * Looks up its views in the fragment's root view rather than in containerView, which is only
     * made visible at the end.
     */
    public void bindAdvisorInfo(JSONObject advisorData, ViewGroup containerView)
    {
        String name = AppUtils.optString(advisorData, "name");
        String phone = AppUtils.optString(advisorData, "telephone");
        String mail = AppUtils.optString(advisorData, "email");
        String address = AppUtils.optString(advisorData, "address");
        String location[] = null;

        if (address != null)
            location = address.split(",");

        TextView nameView = rootView.findViewById(R.id.adviser_name_value);
        TextView addressView1 = rootView.findViewById(R.id.address_value_1);
        TextView addressView2 = rootView.findViewById(R.id.address_value_2);
        TextView phoneView = rootView.findViewById(R.id.btn_phone_adviser);
        ButtonWithCustomFont mailView = rootView.findViewById(R.id.btn_email_email_adviser);

        final String mailTemp = mail;

        mailView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // ACTION_SEND with the address in EXTRA_EMAIL lets the user pick a mail app with
                // the recipient already filled in.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/html");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTemp});
                startActivity(emailIntent);
            }
        });

        final String phoneTemp = phone;

        phoneView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Asks for the call permission and tries the call right away. Without the
                // permission, startActivity throws SecurityException, which is ignored, so that
                // tap places no call.
                AppUtils.requestCallPermission(getActivity());
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneTemp));
                try
                {
                    startActivity(intent);
                }
                catch (SecurityException ex)
                {

                }
            }
        });

        nameView.setText(name);

        if (location != null)
        {
            addressView1.setText(location[0].trim());
            if (location.length > 1)
            {
                addressView2.setText(location[1].trim());
            }
        }

        // A missing or blank phone number hides the call button.
        if (phone == null || phone.trim().length() == 0)
        {
            phoneView.setVisibility(View.GONE);
        }
        else
        {
            phoneView.setText(phone);
            phoneView.setVisibility(View.VISIBLE);
        }

        containerView.setVisibility(View.VISIBLE);
    }
}
