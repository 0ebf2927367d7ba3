package nl.talvenix.app.ui.activity.payment_transactions.ideal

/** The iDEAL issuers the customer can pay with: the name shown in the drop-down and the issuer id (BIC) sent. */
enum class IdealBank(val displayName: String, val code: String) {
    ABN_AMRO("ABN AMRO", "ABNANL2A"),
    ASN_BANK("ASN Bank", "ASNBNL21"),
    BUNQ("bunq", "BUNQNL2A"),
    ING("ING", "INGBNL2A"),
    KNAB("Knab", "KNABNL2H"),
    RABOBANK("Rabobank", "RABONL2U"),
    REGIOBANK("RegioBank", "RBRBNL21"),
    SNS("SNS", "SNSBNL2A"),
    TRIODOS("Triodos Bank", "TRIONL2U"),
    VAN_LANSCHOT("Van Lanschot", "FVLBNL22")
}
