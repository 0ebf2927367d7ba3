package com.lorrovia.sdk.ubform.image.field.model

import com.lorrovia.sdk.ubform.field.text.FieldType
import com.lorrovia.sdk.ubform.image.field.model.base.FieldModel

/** The screenshot field; its value is the (annotated) screenshot as an ImageSource, or null. */
class ScreenshotField(id: String, title: String, required: Boolean) :
    FieldModel(FieldType.SCREENSHOT, id, title, "", required)
