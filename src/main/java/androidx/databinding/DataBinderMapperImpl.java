// What the data-binding compiler would generate into the app: the mapper DataBindingUtil loads, made of the app's module mappers.
package androidx.databinding;

/**
 * The app's merged mapper. AppDataBinderMapper brings the binding-adapters, KYC and transactions
 * mappers through its collectDependencies(); adding a mapper twice is a no-op.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new nl.talvenix.app.AppDataBinderMapper());
        addMapper(new nl.talvenix.app.my_transactions.TransactionsDataBinderMapper());
    }
}
