/*
 * Keeps the type, period and accrual selections as enum values, with defaults GROSS, YEAR and
 * TILL_NOW, and converts them to and from ordinals for SelectionStore. It stays abstract because
 * onHelpClick is left to subclasses.
 */
package nl.talvenix.app.ui.pension.views;

import nl.talvenix.app.models.pension.view.Accrual;
import nl.talvenix.app.models.pension.view.Period;
import nl.talvenix.app.models.pension.view.Type;

public abstract class DefaultSelectionStore implements SelectionStore {
    private Type type = Type.GROSS;
    private Period period = Period.YEAR;
    private Accrual accrual = Accrual.TILL_NOW;

    @Override
    public void setSelectionIndex(SelectionKind kind, int position) {
        switch (kind) {
            case TYPE:
                type = Type.values()[position];
                break;
            case PERIOD:
                period = Period.values()[position];
                break;
            case ACCRUAL:
                accrual = Accrual.values()[position];
                break;
            default:
                // Not reached for the three current kinds. It throws if a kind is added without a
                // case here.
                throw new IllegalStateException();
        }
    }

    @Override
    public int getSelectionIndex(SelectionKind kind) {
        switch (kind) {
            case TYPE:
                return type.ordinal();
            case PERIOD:
                return period.ordinal();
            case ACCRUAL:
                return accrual.ordinal();
            default:
                throw new IllegalStateException();
        }
    }
}
