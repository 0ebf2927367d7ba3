package nl.talvenix.app.core.network.retrofit.model

/**
 * Empty strings count as unset, so code "" with errorCode null fails isValid despite a message.
 */
data class ServerErrorResponse(
    @JvmField var code: String? = null,
    @JvmField var errorCode: String? = null,
    @JvmField var message: String? = null
){
    // Valid when a message is present and at least one of the codes is set.
    fun isValid() = !(this.code.isNullOrEmpty() && this.errorCode.isNullOrEmpty()) && !this.message.isNullOrEmpty()
}
