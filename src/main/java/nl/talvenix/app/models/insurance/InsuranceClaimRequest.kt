/*
 * Collects a claim's fields as nullable, mutable text so a request can be filled in step by step
 * before sending.
 */
package nl.talvenix.app.models.insurance

/**
 * Images defaults to a new empty mutable list per instance, so entries can be appended without a
 * null check.
 */
data class InsuranceClaimRequest(var emailAddress: String?,
                                 var damageDescription: String?,
                                 var damageDate: String?,
                                 var damageLocation: String?,
                                 var affectedParty: String?,
                                 var claimAmountBasis: String?,
                                 var claimAmount: String?,
                                 var images: MutableList<String> = mutableListOf())
