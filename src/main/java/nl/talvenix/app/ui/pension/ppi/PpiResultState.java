/*
 * Two-state marker for whether a result succeeded or failed.
 */
package nl.talvenix.app.ui.pension.ppi;

public enum PpiResultState
{
  SUCCESS,
  FAILURE
}
