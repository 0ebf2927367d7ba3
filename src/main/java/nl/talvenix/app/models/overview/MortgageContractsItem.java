package nl.talvenix.app.models.overview;

/**
 * Element type of the unused Mortgages holder: the same JSON object as Mortgage.
 */
public class MortgageContractsItem extends Mortgage {
}
