/*
 * Checks the email form fields held by EmailView and shows errors on them. Each check computes
 * validity in any state, but sets an error message only once the view reports a send attempt. An
 * untouched form therefore stays quiet, while later edits get live feedback. The type and subject
 * buttons are also relabelled here from the current choices.
 */
package nl.talvenix.app.ui.activity.service_contact.views.email;

import android.text.TextUtils;
import android.util.Patterns;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.activity.service_contact.EmailInputType;

final class EmailFormValidator {

    private final EmailView view;

    public EmailFormValidator(EmailView view) {
        this.view = view;
    }

    boolean validateEmail() {
        String emailString = view.emailInput.getText().toString().trim();
        // The text is trimmed first, so surrounding spaces do not make an otherwise valid address
        // fail, while an empty field fails. A null error clears any earlier message.
        boolean validEmail = Patterns.EMAIL_ADDRESS.matcher(emailString).matches();

        boolean isSendAttempted = view.isSendAttempted();
        String errorMessage = null;
        if (!validEmail && isSendAttempted) {
            errorMessage = view.getContext().getString(R.string.email_input_email_error);
        }

        view.emailInput.setError(errorMessage);

        return validEmail;
    }

    boolean validateEmailType() {
        EmailType emailType = view.emailType;

        String error = null;

        if (emailType != null) {
            view.emailTypeButton.setText(emailType.getLabel(view.getContext()));
            view.emailTypeButton.setError(null);

            return true;
        } else {
            // Shows a blank label while no type is chosen.
            view.emailTypeButton.setText(" ");

            if (view.isSendAttempted()) {
                error = view.getContext().getString(R.string.email_input_email_type_error);
            }
            view.emailTypeButton.setError(error);
            return false;
        }
    }


    boolean validateAll() {
        //do not short-circuit checks below, so that all errors are shown
        boolean validEmail = validateEmail();
        boolean validType = validateEmailType();
        boolean validSubject = validateSubject();
        boolean validMessage = validateMessage();

        // True only if every check passed. validateSubject always returns true, so the subject
        // never blocks sending.
        return validEmail && validType && validSubject && validEmail && validMessage;
    }


    boolean validateMessage() {
        // A message of only whitespace counts as empty.
        boolean isEmpty = TextUtils.isEmpty(view.messageInput.getText().toString().trim());
        view.messageInput.setError(view.isSendAttempted() && isEmpty ? view.getContext().getString(R.string.email_input_message_error) : null);

        return !isEmpty;
    }

    boolean validateSubject() {
        EmailInputType subjectType = view.subjectType;
        if (subjectType != null) {
            view.subjectButton.setText(subjectType.getLabel(view.getContext()));
        } else {
            view.subjectButton.setText(" ");
        }
        // The subject is optional, so this method only updates the label.
        return true;
    }

}
