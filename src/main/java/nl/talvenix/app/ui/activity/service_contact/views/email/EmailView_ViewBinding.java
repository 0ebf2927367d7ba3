/*
 * Connects EmailView to its layout. It looks up each required view by id, assigns the fields, and
 * attaches listeners that call the view's handlers. Text fields use watchers that fire on every
 * change, buttons use debounced click listeners, and resource-backed fields are read once at the
 * end. unbind reverses this: it clears the fields and detaches every listener it added, so the
 * views no longer call into the target.
 */
package nl.talvenix.app.ui.activity.service_contact.views.email;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.ui.views.Header;
import nl.talvenix.app.ui.views.SpinnerButton;

public class EmailView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private EmailView target;

  /**
   * The raw views are kept alongside the target's fields so that unbind can still detach listeners
   * after those fields are nulled.
   */
  private View emailInputView;

  private TextWatcher emailInputWatcher;

  private View emailTypeView;

  private View subjectView;

  private View messageView;

  private TextWatcher messageWatcher;

  private View sendView;

  private View sendCopyView;

  @UiThread
  public EmailView_ViewBinding(EmailView target, View source) {
    this.target = target;

    // Looked up as a plain view first, then cast, so one reference serves both the field and the
    // listener. A missing id or wrong type throws with the quoted description.
    emailInputView = Utils.findRequiredView(source, R.id.emailInput, "field 'emailInput' and method 'onEmailChanged'");
    target.emailInput = Utils.castView(emailInputView, R.id.emailInput, "field 'emailInput'", EditText.class);
    emailInputWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every keystroke, so the email error updates live once a send has been
        // attempted.
        target.onEmailChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) emailInputView).addTextChangedListener(emailInputWatcher);
    emailTypeView = Utils.findRequiredView(source, R.id.emailTypeButton, "field 'emailTypeButton' and method 'onEmailTypeClicked'");
    target.emailTypeButton = Utils.castView(emailTypeView, R.id.emailTypeButton, "field 'emailTypeButton'", SpinnerButton.class);
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, which keeps a fast double tap from opening two popups.
    emailTypeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmailTypeClicked(v);
      }
    });
    subjectView = Utils.findRequiredView(source, R.id.subjectButton, "field 'subjectButton' and method 'onSubjectClicked'");
    target.subjectButton = Utils.castView(subjectView, R.id.subjectButton, "field 'subjectButton'", SpinnerButton.class);
    subjectView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubjectClicked(v);
      }
    });
    messageView = Utils.findRequiredView(source, R.id.messageInput, "field 'messageInput' and method 'onMessageChanged'");
    target.messageInput = Utils.castView(messageView, R.id.messageInput, "field 'messageInput'", EditText.class);
    messageWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Same pattern as the email watcher, re-running only the message check.
        target.onMessageChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) messageView).addTextChangedListener(messageWatcher);
    sendView = Utils.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'onSendClicked'");
    target.sendButton = Utils.castView(sendView, R.id.sendButton, "field 'sendButton'", ButtonWithCustomFont.class);
    // Debouncing here keeps a double tap on send from launching the chooser twice.
    sendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClicked(v);
      }
    });
    target.sendCopyBox = Utils.findRequiredViewAsType(source, R.id.sendCopyBox, "field 'sendCopyBox'", CheckBox.class);
    target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
    target.form = Utils.findRequiredView(source, R.id.form, "field 'form'");
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    // The whole container row toggles the copy option, not just the box. Only a method is bound
    // here, no field.
    sendCopyView = Utils.findRequiredView(source, R.id.sendCopyBoxContainer, "method 'onSendCopyClicked'");
    sendCopyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendCopyClicked(v);
      }
    });
    Resources res = source.getContext().getResources();
    // Resource values are read once, so later configuration changes do not update them on this
    // instance.
    target.isTablet = res.getBoolean(R.bool.is_tablet);
    target.contentPadding = res.getDimensionPixelSize(R.dimen.about_content_padding);
    target.topSpace = res.getDimensionPixelSize(R.dimen.list_top_space);
    target.bottomSpace = res.getDimensionPixelSize(R.dimen.list_bottom_space);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailView target = this.target;
    // Unbinding twice throws here rather than failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before listeners are removed. This works because the listeners are reached
    // through the saved raw views.
    target.emailInput = null;
    target.emailTypeButton = null;
    target.subjectButton = null;
    target.messageInput = null;
    target.sendButton = null;
    target.sendCopyBox = null;
    target.loadingContainer = null;
    target.form = null;
    target.header = null;

    ((TextView) emailInputView).removeTextChangedListener(emailInputWatcher);
    emailInputWatcher = null;
    emailInputView = null;
    emailTypeView.setOnClickListener(null);
    emailTypeView = null;
    subjectView.setOnClickListener(null);
    subjectView = null;
    ((TextView) messageView).removeTextChangedListener(messageWatcher);
    messageWatcher = null;
    messageView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    sendCopyView.setOnClickListener(null);
    sendCopyView = null;
  }
}
