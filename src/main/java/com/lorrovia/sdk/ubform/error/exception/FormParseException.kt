/*
 * Exception carrying only a message, which may be null.
 */
package com.lorrovia.sdk.ubform.error.exception

class FormParseException(message: String?) : Exception(message)
