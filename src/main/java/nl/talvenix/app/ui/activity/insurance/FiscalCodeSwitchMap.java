/*
 * Gives each FiscalCode constant a small case number keyed by its ordinal, so a switch over a
 * FiscalCode can branch on an int array lookup instead of on the enum itself. The first table
 * numbers eighteen constants from 1 to 18, and the second numbers only INKV as 1 and KPLC as 2.
 * Both arrays are sized from FiscalCode.values(), so any constant not assigned here reads as 0,
 * which matches no case and falls through to a default branch.
 */
package nl.talvenix.app.ui.activity.insurance;

import nl.talvenix.app.models.insurance.life.FiscalCode;

public final class FiscalCodeSwitchMap {
    /**
     * Indexed by ordinal: for example, the slot at GHD.ordinal() holds 1 and the slot at
     * KXLC.ordinal() holds 18.
     */
    public static final int[] $SwitchMap$nl$talvenix$app$models$insurance$life$FiscalCode = new int[FiscalCode.values().length];
    public static final int[] $SwitchMap$nl$talvenix$app$models$insurance$life$FiscalCode$;

    static {
        $SwitchMap$nl$talvenix$app$models$insurance$life$FiscalCode[FiscalCode.GHD.ordinal()] = 1;
        $SwitchMap$nl$talvenix$app$models$insurance$life$FiscalCode[FiscalCode.PSW.ordinal()] = 2;
        $SwitchMap$nl$talvenix$app$models$insurance$life$FiscalCode[FiscalCode.SR19.ordinal()] = 3;
        $SwitchMap$nl$talvenix$app$models$insurance$life$FiscalCode[FiscalCode.INKV.ordinal()] = 4;
        $SwitchMap$nl$talvenix$app$models$insurance$life$FiscalCode[FiscalCode.LMIK.ordinal()] = 5;
        $SwitchMap$nl$talvenix$app$models$insurance$life$FiscalCode[FiscalCode.INKO.ordinal()] = 6;
        $SwitchMap$nl$talvenix$app$models$insurance$life$FiscalCode[FiscalCode.INKU.ordinal()] = 7;
        $SwitchMap$nl$talvenix$app$models$insurance$life$FiscalCode[FiscalCode.PUB3.ordinal()] = 8;
        $SwitchMap$nl$talvenix$app$models$insurance$life$FiscalCode[FiscalCode.KEW.ordinal()] = 9;
        $SwitchMap$nl$talvenix$app$models$insurance$life$FiscalCode[FiscalCode.VPB.ordinal()] = 10;
        $SwitchMap$nl$talvenix$app$models$insurance$life$FiscalCode[FiscalCode.KPLC.ordinal()] = 11;
        $SwitchMap$nl$talvenix$app$models$insurance$life$FiscalCode[FiscalCode.KAPV.ordinal()] = 12;
        $SwitchMap$nl$talvenix$app$models$insurance$life$FiscalCode[FiscalCode.SEW.ordinal()] = 13;
        $SwitchMap$nl$talvenix$app$models$insurance$life$FiscalCode[FiscalCode.KVEW.ordinal()] = 14;
        $SwitchMap$nl$talvenix$app$models$insurance$life$FiscalCode[FiscalCode.INKL.ordinal()] = 15;
        $SwitchMap$nl$talvenix$app$models$insurance$life$FiscalCode[FiscalCode.INKX.ordinal()] = 16;
        $SwitchMap$nl$talvenix$app$models$insurance$life$FiscalCode[FiscalCode.KLLC.ordinal()] = 17;
        $SwitchMap$nl$talvenix$app$models$insurance$life$FiscalCode[FiscalCode.KXLC.ordinal()] = 18;
        // This table serves a switch that branches on just two constants, so every other ordinal
        // stays 0.
        $SwitchMap$nl$talvenix$app$models$insurance$life$FiscalCode$ = new int[FiscalCode.values().length];
        $SwitchMap$nl$talvenix$app$models$insurance$life$FiscalCode$[FiscalCode.INKV.ordinal()] = 1;
        $SwitchMap$nl$talvenix$app$models$insurance$life$FiscalCode$[FiscalCode.KPLC.ordinal()] = 2;
    }
}
