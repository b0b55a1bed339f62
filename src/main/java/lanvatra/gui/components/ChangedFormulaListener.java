/*
 * Callback that BalanceInformationPanel fires on every registered listener after a formula cell
 * edit or a successful file load.
 */
package lanvatra.gui.components;

public interface ChangedFormulaListener {
	
	public void formulaChanged();

}
