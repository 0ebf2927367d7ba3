package com.lorrovia.sdk.ubform.image.field.contract;

import com.lorrovia.sdk.ubform.ui.field.contract.view.FieldView;

/** The view of a text field. */
public interface TextInputView extends FieldView {
}
