// Stand-in for the host's searchable table panel: only the members that the panel uses.
package optflux.core.gui.genericpanel.tablesearcher;

import java.awt.BorderLayout;
import java.util.regex.Pattern;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class TableSearchPanel extends JPanel implements DocumentListener {

	private static final long serialVersionUID = 1L;
	private JTable mainTable = new JTable();
	private JTextField searchField = new JTextField();
	private TableRowSorter<TableModel> sorter;

	/** @param showSearch whether the search field above the table is shown */
	public TableSearchPanel(boolean showSearch) {
		super(new BorderLayout());
		searchField.setVisible(showSearch);
		searchField.getDocument().addDocumentListener(this);
		add(searchField, BorderLayout.NORTH);
		add(new JScrollPane(mainTable), BorderLayout.CENTER);
	}

	public void setModel(TableModel model) {
		mainTable.setModel(model);
		sorter = new TableRowSorter<>(model);
		mainTable.setRowSorter(sorter);
		search();
	}

	public JTable getMainTable() {
		return mainTable;
	}

	/** reads the main table at that view row and column */
	public Object getValueAt(int row, int column) {
		return mainTable.getValueAt(row, column);
	}

	//hides the rows that do not contain the typed text
	private void search() {
		if (sorter != null) sorter.setRowFilter(RowFilter.regexFilter(Pattern.quote(searchField.getText())));
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		search();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		search();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		search();
	}
}
