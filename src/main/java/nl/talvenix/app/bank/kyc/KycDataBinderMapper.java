package nl.talvenix.app.bank.kyc;

import nl.talvenix.app.my_transactions.TransactionsDataBinderMapper;

/**
 * Mapper for the KYC module. Like the transactions module it has no binding layouts of its own, so
 * it is that module's empty mapper under this module's name.
 */
public class KycDataBinderMapper extends TransactionsDataBinderMapper {
}
