/*
 * Searches a form's pages in order for its first screenshot field and returns it, or null when no
 * page has one.
 */
package com.lorrovia.sdk.ubform.flow.ext;

import com.lorrovia.sdk.ubform.field.text.FieldType;
import com.lorrovia.sdk.ubform.image.field.model.ScreenshotField;
import com.lorrovia.sdk.ubform.image.field.model.base.FieldModel;
import com.lorrovia.sdk.ubform.core.page.model.PageModel;

import java.util.Iterator;
import java.util.List;

public final class ScreenshotFieldKt {
    @SuppressWarnings("unchecked")
    public static final ScreenshotField getScreenshotField(List<? extends PageModel> formPages) {
        Iterator<? extends PageModel> pages = formPages.iterator();

        while (pages.hasNext()) {
            PageModel page = pages.next();
            // The fields come back as a raw Iterable and are cast to FieldModel unchecked; any
            // other element type would fail with a ClassCastException.
            Iterable fields = page.getFields();

            for (FieldModel field : (Iterable<FieldModel>) fields) {
                if (field.getFieldType() == FieldType.SCREENSHOT) {
                    // Returns on the first match, so later screenshot fields are never returned.
                    return (ScreenshotField) field;
                }
            }
        }

        return null;
    }
}
