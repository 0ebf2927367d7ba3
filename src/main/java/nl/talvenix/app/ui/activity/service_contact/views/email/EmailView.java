/*
 * Contact form that builds an email to customer service and hands it to a chooser.
 * EmailView_ViewBinding fills its view fields and routes text changes and clicks into the handlers
 * here. Each handler defers to EmailFormValidator, which reads this class's package-private state.
 * Pressing send sets the send-attempted flag so errors appear, and only a fully valid form reaches
 * sendEmail, which turns the fields into an ACTION_SEND intent.
 */
package nl.talvenix.app.ui.activity.service_contact.views.email;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.ui.activity.service_contact.EmailInputType;
import nl.talvenix.app.ui.views.Header;
import nl.talvenix.app.ui.views.SpinnerButton;

public class EmailView extends FrameLayout {

    EditText emailInput;

    SpinnerButton emailTypeButton;

    SpinnerButton subjectButton;

    EditText messageInput;

    ButtonWithCustomFont sendButton;

    CheckBox sendCopyBox;

    View loadingContainer;

    View form;

    Header header;

    boolean isTablet;

    /**
     * Set on the first send press and never cleared, so from then on every edit shows or clears
     * errors immediately.
     */
    private boolean sendAttempted;
    /**
     * Both stay null until chosen from a popup. sendEmail relies on validation having rejected a
     * null emailType.
     */
    EmailType emailType;
    EmailInputType subjectType;

    /**
     * Field initializers run before the constructor body, so the validator exists before
     * validateAll is called below.
     */
    private final EmailFormValidator validator = new EmailFormValidator(this);

    int contentPadding;
    int topSpace;
    int bottomSpace;

    public EmailView(@NonNull Context context) {
        this(context, null, 0);
    }


    private void applyActionBarHeight(Context context) {
        final TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        // the resolved size is looked up but not used
        getResources().getDimensionPixelSize(tv.resourceId);
    }

    private void updateHeaderVisibility() {
        // Hides the header on tablets, as decided by the is_tablet resource read during binding.
        if(isTablet) {
            header.setVisibility(GONE);
        } else {
            header.setVisibility(VISIBLE);
        }
    }

    public EmailView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmailView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyActionBarHeight(context);

        inflate(context, R.layout.email_view, this);
        // Must come after inflate, since binding looks up views inside the inflated layout.
        ButterKnife.bind(this);

        updateHeaderVisibility();

        // With no send attempt yet this shows no errors, but it does set the initial blank labels
        // on both spinner buttons.
        validator.validateAll();
    }

    boolean isSendAttempted() {
        return sendAttempted;
    }

    void onEmailChanged() {
        validator.validateEmail();
    }

    void onEmailTypeClicked(View v) {
        Context context = getContext();
        PopupMenu popup = new PopupMenu(context, v);
        // The menu is rebuilt on every click. Each item's listener captures its own constant, so
        // the choice maps back without looking up the menu item.
        for (EmailType emailType : EmailType.values()) {
            CharSequence label = emailType.getLabel(context);
            popup.getMenu().add(label).setOnMenuItemClickListener(item -> {
                setEmailType(emailType);
                return true;
            });
        }
        popup.show();
    }

    void onMessageChanged() {
        validator.validateMessage();
    }

    void onSendClicked(View v) {
        // Set before validating so that this pass shows all errors at once.
        sendAttempted = true;
        if (validator.validateAll()) {
            sendEmail();
        }
    }

    void onSendCopyClicked(View v) {
        sendCopyBox.toggle();
    }

    void onSubjectClicked(View v) {
        Context context = getContext();
        PopupMenu popup = new PopupMenu(context, v);
        for (EmailInputType emailType : EmailInputType.values()) {
            CharSequence label = emailType.getLabel(context);
            popup.getMenu().add(label).setOnMenuItemClickListener(item -> {
                setSubjectType(emailType);
                return true;
            });
        }
        popup.show();
    }

    private void setSubjectType(EmailInputType subjectType) {
        this.subjectType = subjectType;
        validator.validateSubject();
    }

    private void setEmailType(EmailType emailType) {
        this.emailType = emailType;
        validator.validateEmailType();
    }

    @SuppressLint("NewApi")
    private void setLoading(boolean loading) {
        // Cancelling first stops an earlier fade-out's end action from hiding the container after
        // a newer fade-in has started.
        loadingContainer.animate().cancel();
        if (loading) {
            loadingContainer.animate().alpha(1).withStartAction(()-> {
                loadingContainer.setVisibility(VISIBLE);
            });
        } else {
            loadingContainer.animate().alpha(0).withEndAction(()->{
                loadingContainer.setVisibility(View.GONE);
            });
        }
    }

    @NonNull
    private String[] getEmails() {
        boolean sendCopy = sendCopyBox.isChecked();

        String costumerEmail = getContext().getString(R.string.costumer_service_email);

        // Example: with the copy box checked, the recipients are the service address and the
        // user's trimmed address; unchecked, only the service address.
        return sendCopy
                ?new String[]{costumerEmail, emailInput.getText().toString().trim()}
                :new String[]{costumerEmail};
    }

    private void sendEmail() {
        Context context = getContext();
        String[] emails = getEmails();
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        Intent iChooser;
        String emailTypeTitle = emailType.getLabel(context).toString();
        // A missing subject becomes "---". The subject line is the type label, a colon and a
        // space, then that text.
        String emailSubject = subjectType!=null?subjectType.getLabel(context).toString():"---";
        String text = messageInput.getText().toString().trim();

        iChooser = Intent.createChooser(emailIntent, context.getString(R.string.email_input_send, emailTypeTitle));

        String versions = "Android Version : " + Build.VERSION.SDK_INT
                + "  Device : " + Build.DEVICE
                + "  Model : " + Build.MODEL;
        // Appends one line with the SDK level, device and model, so the recipient sees the
        // sender's platform.
        text = text + System.getProperty("line.separator") + "" + versions;

        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, emails);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailTypeTitle + ": " + emailSubject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);

        context.startActivity(iChooser);
    }


}
