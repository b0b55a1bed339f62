// Stand-in for the host's table helpers: only the member that the panel uses.
package gui.table;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class JTableUtils {

	/**
	 * draws the column's cells as a button with the icon; a click on it ends the edit at once, so the
	 * table writes the value back and its model tells its listeners about that row
	 */
	public static void setColumnLayoutAsButton(JTable table, int column, ImageIcon icon) {
		TableColumn col = table.getColumnModel().getColumn(column);
		JButton renderer = new JButton(icon);
		col.setCellRenderer((t, value, selected, focus, row, c) -> renderer);
		col.setCellEditor(new ButtonEditor(icon));
	}

	private static class ButtonEditor extends AbstractCellEditor implements TableCellEditor {
		private static final long serialVersionUID = 1L;
		private JButton button;
		private Object value;

		ButtonEditor(ImageIcon icon) {
			button = new JButton(icon);
			button.addActionListener(e -> stopCellEditing());
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
			this.value = value;
			return button;
		}

		@Override
		public Object getCellEditorValue() {
			return value;
		}
	}
}
