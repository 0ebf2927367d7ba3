/*
 * Exception holding nothing but a possibly null message.
 */
package com.lorrovia.sdk.ubform.error.form

class FormNotFoundException(message: String?) : Exception(message)
