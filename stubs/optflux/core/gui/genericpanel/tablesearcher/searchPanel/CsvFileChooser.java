// Stand-in for the host's CSV file chooser: only the members that the panel uses.
package optflux.core.gui.genericpanel.tablesearcher.searchPanel;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;

public class CsvFileChooser extends JFileChooser {

	private static final long serialVersionUID = 1L;
	private static final String[] DELIMITERS = {",", ";", "\t"};
	private JComboBox<String> delimiter = new JComboBox<>(new String[] {"Comma", "Semicolon", "Tab"});
	private boolean isTableSearchOptions;

	public CsvFileChooser() {
		setAccessory(delimiter);
	}

	/** @return the chosen separator */
	public String getDelimiter() {
		return DELIMITERS[delimiter.getSelectedIndex()];
	}

	public void setIsTableSeachOptions(boolean isTableSearchOptions) {
		this.isTableSearchOptions = isTableSearchOptions;
	}
}
