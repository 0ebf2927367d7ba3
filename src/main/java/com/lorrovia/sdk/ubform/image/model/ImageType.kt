/*
 * Names two image kinds, BASE64 and URI, with nothing else attached.
 */
package com.lorrovia.sdk.ubform.image.model

enum class ImageType {
    BASE64,
    URI
}
