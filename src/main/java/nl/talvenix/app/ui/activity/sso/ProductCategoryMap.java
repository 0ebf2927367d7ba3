package nl.talvenix.app.ui.activity.sso;

/**
 * Switch mappings for {@link ProductCategory}.
 */
public final class ProductCategoryMap {
    /**
     * Indexed by ordinal: PENSION maps to 1, CAPITAL to 2, TALVENIX_PENSION to 3, and every other
     * category to 0. Because the table is built at class load, reordering the enum keeps it
     * correct.
     */
    public static final int[] $SwitchMap$nl$talvenix$app$ui$activity$sso$ProductCategory = new int[ProductCategory.values().length];
    /**
     * A second table filled with exactly the same values as the first.
     */
    public static final int[] $SwitchMap$nl$talvenix$app$ui$activity$sso$ProductCategory$;

    static {
        $SwitchMap$nl$talvenix$app$ui$activity$sso$ProductCategory[ProductCategory.PENSION.ordinal()] = 1;
        $SwitchMap$nl$talvenix$app$ui$activity$sso$ProductCategory[ProductCategory.CAPITAL.ordinal()] = 2;
        $SwitchMap$nl$talvenix$app$ui$activity$sso$ProductCategory[ProductCategory.TALVENIX_PENSION.ordinal()] = 3;
        $SwitchMap$nl$talvenix$app$ui$activity$sso$ProductCategory$ = new int[ProductCategory.values().length];
        $SwitchMap$nl$talvenix$app$ui$activity$sso$ProductCategory$[ProductCategory.PENSION.ordinal()] = 1;
        $SwitchMap$nl$talvenix$app$ui$activity$sso$ProductCategory$[ProductCategory.CAPITAL.ordinal()] = 2;
        $SwitchMap$nl$talvenix$app$ui$activity$sso$ProductCategory$[ProductCategory.TALVENIX_PENSION.ordinal()] = 3;
    }
}
