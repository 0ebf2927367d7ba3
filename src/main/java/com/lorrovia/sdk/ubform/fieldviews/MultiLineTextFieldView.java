/*
 * Multi-line text field view: it shows the presenter's hint, lets the text wrap over several
 * lines, and fills the box with the presenter's stored value only when one exists.
 */
package com.lorrovia.sdk.ubform.fieldviews;

import android.content.Context;
import android.widget.EditText;

import com.lorrovia.sdk.ubform.image.field.contract.TextInputView;
import com.lorrovia.sdk.ubform.image.field.presenter.TextPresenter;
import com.lorrovia.sdk.ubform.field.text.TextInputField;

public final class MultiLineTextFieldView extends TextInputField<TextPresenter> implements TextInputView {
    public MultiLineTextFieldView(Context context, TextPresenter presenter) {
        super(context, presenter);
    }

    @Override
    protected void initTextBox(EditText textInput) {
        textInput.setHint(getFieldPresenter().getHint());
        // False lets the text run over several lines; only this setting differs from the
        // single-line field view.
        textInput.setSingleLine(false);
    }

    @Override
    protected void styleTextBox(EditText textInput) {
        // Without a stored value the box stays empty, so the hint set in initTextBox can show.
        if (getFieldPresenter().hasValue()) {
            textInput.setText(getFieldPresenter().getValue());
        }
    }
}
