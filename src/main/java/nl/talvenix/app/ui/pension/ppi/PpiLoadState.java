/*
 * Two-state marker for whether a load succeeded or failed.
 */
package nl.talvenix.app.ui.pension.ppi;

public enum PpiLoadState
{
  SUCCESS,
  FAILURE
}
