package com.lorrovia.sdk.ubform.ui.field.contract.view;

/** A field's view: it puts its input into its layout and can clear it. */
public interface FieldView {
    void attachToLayout();

    void clear();
}
