/*
 * Two rule kinds, LEAF and AND, carrying no data of their own.
 */
package com.lorrovia.sdk.ubform.eventengine.rule

enum class RuleType {
    LEAF,
    AND
}
