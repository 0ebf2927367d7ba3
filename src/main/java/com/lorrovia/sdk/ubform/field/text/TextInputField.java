/*
 * Base for form fields whose value comes from a single EditText. The EditText is built lazily on
 * the first getTextBox() call and styled from getTheme(): colors, font size, typeface, a bordered
 * background, and a tinted cursor on Lollipop and later. attachToLayout calls the subclass's
 * initTextBox, registers PresenterTextWatcher, adds the box to the root layout and then calls
 * styleTextBox. From then on, each edit sends the full text to the presenter's onValueChanged.
 * clear empties the box without notifying the presenter.
 */
package com.lorrovia.sdk.ubform.field.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lorrovia.sdk.ubform.R;
import com.lorrovia.sdk.ubform.sdk.form.model.FormField;
import com.lorrovia.sdk.ubform.ui.field.contract.view.FieldView;
import com.lorrovia.sdk.ubform.ui.field.presenter.base.FieldPresenter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Base class for fields that take their input from a single text box.
 */
public abstract class TextInputField<P extends FieldPresenter<?, String>> extends BaseField<P> implements FieldView, Bordered {

    /**
     * Lazy, so the factory's getTheme() calls run on first access rather than while the
     * constructor runs.
     */
    private final Lazy<EditText> textBoxLazy;

    /**
     * A single watcher instance is kept so clear() can remove and re-add the exact listener that
     * attachToLayout registered.
     */
    private final TextWatcher textWatcher;

    /**
     * Creates a new TextInputField object.
     *
     * @param fieldPresenter presenter that receives the text changes
     */
    public TextInputField(final Context context, @NonNull P fieldPresenter) {
        super(context, fieldPresenter);
        this.textBoxLazy = LazyKt.lazy(new Function0<EditText>() {
            @Override
            public EditText invoke() {
                EditText editText = new EditText(context);
                editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                int padding = context.getResources().getDimensionPixelSize(R.dimen.ub_element_text_area_text_padding);
                editText.setPadding(padding, padding, padding, padding);

                // Text box theme
                editText.setHintTextColor(getTheme().getColors().getHint());
                editText.setTextColor(getTheme().getColors().getText());
                // Context.getDrawable(int), used inside CursorTinter, needs API 21; this check is
                // what its NewApi suppression depends on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CursorTinter.tintCursor(context, editText, getTheme().getColors().getAccent());
                }
                FormField theme = TextInputField.this.getTheme();
                // Uses the overridable createBackground, which by default returns the rounded
                // border stroked in the theme's hint color.
                editText.setBackground(TextInputField.this.createBackground(theme, context));
                editText.setGravity(Gravity.CENTER_VERTICAL);
                editText.setTextSize(getTheme().getFonts().getTextSize());
                editText.setTypeface(getTheme().getTypeface());

                return editText;
            }
        });
        this.textWatcher = new PresenterTextWatcher(fieldPresenter);
    }

    protected abstract void initTextBox(EditText textBox);

    protected abstract void styleTextBox(EditText textBox);

    @Override
    public void attachToLayout() {
        // initTextBox runs before the watcher is added, so any text it sets is not reported to the
        // presenter; styleTextBox runs only after the box is in the layout.
        initTextBox(getTextBox());
        getTextBox().addTextChangedListener(textWatcher);
        getRootLayout().addView(getTextBox());
        styleTextBox(getTextBox());
    }

    public void focus() {
        getTextBox().requestFocus();
        // Moves the cursor to the end of the current text, e.g. position 5 for "hello".
        getTextBox().setSelection(getTextBox().getText().length());
    }

    @Override
    public void clear() {
        // When isViewCreated() is false, nothing is done and getTextBox() is not called, so the
        // lazy factory is never triggered from here.
        if (isViewCreated()) {
            // The watcher is detached around setText so clearing does not send an empty value to
            // the presenter.
            getTextBox().removeTextChangedListener(textWatcher);
            getTextBox().setText("");
            getTextBox().addTextChangedListener(textWatcher);
        }
    }

    public Drawable createBackground(@NonNull FormField theme, @NonNull Context context) {
        return BorderDrawables.createBorder(this, theme, context);
    }

    @NonNull
    private EditText getTextBox() {
        return textBoxLazy.getValue();
    }

    public static final class PresenterTextWatcher implements TextWatcher {

        final FieldPresenter presenter;

        PresenterTextWatcher(FieldPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Sends the whole text after each edit, including "" when the user deletes everything.
            presenter.onValueChanged(s.toString());
        }
    }
}
