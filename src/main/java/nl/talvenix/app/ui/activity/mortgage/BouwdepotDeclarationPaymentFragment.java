/*
 * Shows the payment step of a bouwdepot declaration, where the user chooses between paying
 * themselves and paying a contractor, and enters the contractor's IBAN, name and remark for the
 * contractor option. The declaration is found by its sequence number among those held by
 * DeclarationSubmitter. It is edited in place through the radio group and the declare button, then
 * handed to the host activity's TransferListener. Text watchers and focus listeners keep the IBAN
 * in a spaced template format and warn about a malformed IBAN. They also enable the declare button
 * only when the contractor data passes validation.
 */
package nl.talvenix.app.ui.activity.mortgage;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.accounts.TransferForm;
import nl.talvenix.app.accounts.TransferListener;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.actions.ui.InfoPopup;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.submission.DeclarationSubmitter;

public class BouwdepotDeclarationPaymentFragment extends Fragment implements AccountListener
{
    private ViewGroup       contractorLayout;
    private ViewGroup       ibanWarning;
    private ViewGroup       rootView;
    private EditText        ibanInput;
    private EditText        contractorNameInput;
    private EditText        contractorRemarkInput;
    private TransferListener    callback;
    private ButtonWithCustomFont declareButton;
    private LayoutInflater      inflater;
    private TransferForm        declaration = null;
    private int                 declarationId = -1;
    /**
     * One-shot flag read from the arguments; onResume shows the IBAN error once and then clears
     * it.
     */
    private boolean             showIbanError;
    /**
     * Shared by the name and remark fields, so leaving either one re-evaluates the declare button.
     */
    private View.OnFocusChangeListener focusChangeListener;

    public BouwdepotDeclarationPaymentFragment()
    {
        new ArrayList<>();

        focusChangeListener = new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    updateDeclareButton();
                }
            }
        };
    }

    /**
     * Returns true whenever the declaration is not paid to a contractor. Otherwise the IBAN, with
     * spaces removed, must match NL plus two digits, four capitals and ten digits, and the remark
     * must be non-blank. The name field is not inspected. Returns false while the fields are not
     * yet bound, and needs declaration to be non-null.
     */
    private boolean isContractorDataValid()
    {
        if (declaration.isRecurring())
        {
            if (ibanInput == null || contractorNameInput == null || contractorRemarkInput == null)
            {
                return false;
            }

            // Spaces are stripped first because the formatter inserts them, so "NL12 ABCD 0123
            // 4567 89" is checked as "NL12ABCD0123456789".
            Pattern pattern = Pattern.compile("^NL\\d{2}[A-Z]{4}\\d{10}$");
            Matcher matcher = pattern.matcher(ibanInput.getText().toString().replace(" ", ""));

            if (!matcher.matches())
            {
                return false;
            }

            if (ibanInput.getText().toString().trim().length() == 0)
            {
                return false;
            }

            if (contractorRemarkInput.getText().toString().trim().length() == 0)
            {
                return false;
            }
        }
        return true;
    }

    private void updateDeclareButton()
    {
        declareButton.setEnabled(isContractorDataValid());
    }
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // The host activity must implement TransferListener, or this cast throws
        // ClassCastException.
        callback = (TransferListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        this.inflater = inflater;
        getResources().getBoolean(R.bool.is_tablet);
        // Arguments must be present; a missing "declaration_id" reads as 0, and "is_iban_error"
        // defaults to false.
        Bundle args = getArguments();
        declarationId = args.getInt("declaration_id");
        showIbanError = args.getBoolean("is_iban_error", false);
        // Null when no stored declaration has this sequence; the listeners and the restore step
        // below call methods on the result directly, so a match is required.
        declaration = findDeclaration(declarationId);
        rootView = (ViewGroup) inflater.inflate(R.layout.bouwdepot_declaration_payment_layout, container, false);
        declareButton = (ButtonWithCustomFont) rootView.findViewById(R.id.btn_bouwdepot_declare);
        RadioGroup paymentChoice = (RadioGroup) rootView.findViewById(R.id.payment_choice);
        contractorLayout = (ViewGroup) rootView.findViewById(R.id.contractor_layout);
        ibanWarning = (ViewGroup) rootView.findViewById(R.id.iban_warning);
        // Stays hidden until the IBAN field loses focus with a bad value or onResume handles the
        // error flag.
        ibanWarning.setVisibility(View.GONE);
        // The contractor option marks the declaration recurring and expands the contractor fields;
        // any other choice clears the flag and collapses them. The check() calls at the end of
        // this method go through this listener when they change the selection.
        paymentChoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioContractor) {
                    declaration.setRecurring(true);
                    AppUtils.animateExpandHeight(contractorLayout);
                } else {
                    declaration.setRecurring(false);
                    AppUtils.animateCollapseHeight(contractorLayout);
                }

                updateDeclareButton();
            }
        });

        declareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contractor fields are copied only for the contractor option: the IBAN into
                // bankCode, the name into date and the remark into limit. These are the same
                // getters that the restore step reads back, so the pairs must stay matched.
                if (declaration.isRecurring()) {
                    declaration.setBankCode(ibanInput.getText().toString());
                    declaration.setDate(contractorNameInput.getText().toString());
                    declaration.setLimit(contractorRemarkInput.getText().toString());
                }
                callback.onTransferSelected(declaration);
            }
        });
         ImageView bouwdepotInfo = (ImageView) rootView.findViewById(R.id.bouwdepot_payment_info);

         ibanInput = (EditText) rootView.findViewById(R.id.payment_iban);
         // VISIBLE_PASSWORD combined with NO_SUGGESTIONS keeps the keyboard from offering
         // suggestions or autocorrecting the IBAN.
         ibanInput.setInputType(ibanInput.getInputType() | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

         EditText ibanHint = (EditText) rootView.findViewById(R.id.payment_iban_hint);

         // Returning null keeps an insertion as typed, and returning "" drops the whole insertion.
         // So pasting "Café 1" inserts nothing, because one character falls outside the allowed
         // letters, digits, space and listed punctuation.
         InputFilter filter = new InputFilter() {
              public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                  Pattern regularCharPattern = Pattern.compile("^([a-zA-Z0-9@%_?()=\\/.,:;><_|=+ -]*)$");
                  Matcher matcher = regularCharPattern.matcher(source);
                  if (matcher.matches()) {
                      return null;
                  } else {
                      return "";
                  }
              }
          };

         contractorNameInput = (EditText) rootView.findViewById(R.id.contractor_name);
         // The name is capped at 32 characters and the remark at 22; both pass the character
         // filter first.
         contractorNameInput.setFilters(new InputFilter[] { filter, new InputFilter.LengthFilter(32) });
         contractorNameInput.setOnFocusChangeListener(focusChangeListener);

        contractorRemarkInput = (EditText) rootView.findViewById(R.id.contractor_remark);
        contractorRemarkInput.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(22)});
        contractorRemarkInput.setOnFocusChangeListener(focusChangeListener);

        ibanInput.setSelectAllOnFocus(false);

         // format iban text
        TextWatcher textWatcherIBan = new TextWatcher() {
            // Set before the watcher rewrites the text, so the nested afterTextChanged raised by
            // setText skips formatting once and resets the flag instead of looping.
            boolean notify = false;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!notify) {
                    String str = formatIban(s.toString());

                    if (str != null) {
                        notify = true;
                        ibanInput.setText(str);
                        // The cursor goes to the end because formatIban only reshapes the last
                        // character.
                        ibanInput.setSelection(str.length());
                    }
                }
                else
                {
                    notify = false;
                }
            }
        };

        // Added before the button watcher, so both run on each edit, and the formatter's own
        // setText triggers another button update.
        ibanInput.addTextChangedListener(textWatcherIBan);

        ibanInput.setSelectAllOnFocus(false);

        // enable/disable declare button
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke in any of the three fields, so the button follows the
                // text rather than waiting for focus loss.
                updateDeclareButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        contractorNameInput.addTextChangedListener(textWatcher);
        contractorRemarkInput.addTextChangedListener(textWatcher);
        ibanInput.addTextChangedListener(textWatcher);

        // iban warning
        ibanInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                {
                    // Uses the same pattern as isContractorDataValid but runs only when focus
                    // leaves the field; gaining focus always hides the warning.
                    Pattern pattern = Pattern.compile("^NL\\d{2}[A-Z]{4}\\d{10}$");
                    Matcher matcher = pattern.matcher(ibanInput.getText().toString().replace(" ", ""));

                    if (!matcher.matches())
                    {
                        ibanWarning.setVisibility(View.VISIBLE);

                    }
                    else
                    {
                        ibanWarning.setVisibility(View.GONE);
                    }
                }
                else
                {
                    ibanWarning.setVisibility(View.GONE);
                }
            }
        });

        bouwdepotInfo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                InfoPopup.Builder builder = new InfoPopup.Builder(v);
                builder.setCornerRadius(2.0f);
                builder.setCancelable(true);
                builder.setGravity(Gravity.TOP);
                builder.setText(getResources().getString(R.string.bouwdepot_bank_details_info));
                builder.show();
            }
        });

        // Restores saved contractor data after all listeners are attached, so setText runs the
        // IBAN formatter and updates the button.
        if (declaration.isRecurring())
        {
            contractorLayout.setVisibility(View.VISIBLE);
            paymentChoice.check(R.id.radioContractor);

            ibanInput.setText(declaration.getBankCode());
            contractorNameInput.setText(declaration.getDate());
            contractorRemarkInput.setText(declaration.getLimit());
        }
        else
        {
            paymentChoice.check(R.id.radioMyself);
            contractorLayout.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (showIbanError)
        {
            ibanWarning.setVisibility(View.VISIBLE);
            // Selects the whole IBAN so the user can retype it; clearing the flag afterwards keeps
            // later resumes of this instance from repeating the message.
            ibanInput.selectAll();
            AppUtils.showMessage(getActivity(), getActivity().getResources().getString(R.string.payment_contractor_iban_invalid_dialog));
            showIbanError = false;
        }
    }

    /**
     * Linear search over the submitter's declarations; returns the first one whose sequence equals
     * the id, or null.
     */
    private TransferForm findDeclaration(int declarationId)
    {
        for (TransferForm transferForm : DeclarationSubmitter.getInstance().getDeclarations())
        {
            if (declarationId == transferForm.getSequence())
            {
                return transferForm;
            }
        }
        return null;
    }

    // Adjusts the last typed character to the IBAN template; returns null when the text needs no change
    private String formatIban(String in)
    {
        // Each template position says what that index may hold: A a letter, 9 a digit, space a
        // separator. Only the character at the end is checked, which suits text typed one
        // character at a time.
        String template = "AA99 AAAA 9999 9999 99";
        int index = in.length() - 1;
        int length = in.length();

        // Text longer than the template's 22 characters is left alone.
        if (length > 22)
        {
            return null;
        }

        boolean spaceAdjusted = false;

        if (length > 0)
        {
            char currentCharacter = in.charAt(index);
            StringBuilder stringBuilder = new StringBuilder(in);
            boolean retour = true;

            // A typed space is dropped, and spaceAdjusted forces a rewrite, so "NL12 " becomes
            // "NL12"; separators come only from the template.
            if (currentCharacter == ' ')
            {
                stringBuilder.deleteCharAt(index);

                index--;

                spaceAdjusted = true;
            }

            // Reached when the text was a lone space; the rewrite returns "".
            if (index < 0)
            {
                return stringBuilder.toString();
            }

            currentCharacter = stringBuilder.charAt(index);

            // When the last character lands on a separator slot, a space is inserted before it.
            // For example, "NL12A" becomes "NL12 A", and the A is then checked at index 5.
            if (template.charAt(index) == ' ')
            {
                stringBuilder.insert(index, ' ');
                index++;
                spaceAdjusted = true;
            }

            // Letter slot: a digit is removed, a lower-case letter is capitalised ("n" becomes
            // "N"), and a valid capital causes a rewrite only if a space was adjusted.
            if (template.charAt(index) == 'A')
            {
                if (Character.isDigit(currentCharacter))
                {
                    stringBuilder.deleteCharAt(index);
                } else if (!Character.isUpperCase(currentCharacter))
                {
                    stringBuilder.setCharAt(index, Character.toUpperCase(currentCharacter));
                } else
                {
                    retour = spaceAdjusted;
                }
            } else if (template.charAt(index) == '9')
            {
                // Digit slot: anything but a digit is removed, so "NL1x" becomes "NL1".
                if (!Character.isDigit(currentCharacter))
                {
                    stringBuilder.deleteCharAt(index);
                } else
                {
                    retour = spaceAdjusted;
                }
            } else
            {
                stringBuilder.deleteCharAt(index);
            }

            // Null tells the watcher the text already fits; "NL12" ends here with retour false and
            // returns null.
            if (retour)
            {
                return stringBuilder.toString();
            }
        }

        return null;
    }

    @Override
    public void notifyChanged()
    {

    }

    @Override
    public void notifyDismissed()
    {
        // Dismissal is reported to the host as not confirmed.
        callback.onConfirmed(false);
    }
}
