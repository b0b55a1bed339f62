package lanvatra.gui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

/** Drives the panel on the example's model, as the host opens it. */
public class BalanceInformationPanelTest {

	private container.Container model;
	private BalanceInformationPanel panel;

	@Before
	public void openPanel() {
		model = BalanceExample.model();
		panel = new BalanceInformationPanel(model, new JDialog());
	}

	@Test
	public void opensWithSumsAndHidesDrainsAndBalancedReactions() {
		JTable reactions = table("ReactionsTable");
		assertEquals(List.of("R2"), column(reactions, 0));
		assertEquals(List.of("Fermentation", "C6 H12 O6", "C6 H10 O6", "H2"),
				List.of(reactions.getValueAt(0, 1), reactions.getValueAt(0, 2), reactions.getValueAt(0, 3), reactions.getValueAt(0, 4)));
		JTable metabolites = table("MetabolitesTable");
		assertEquals(List.of("C6H12O6", "O2", "CO2", "H2O", "C2H5O", "not available"), column(metabolites, 2));
	}

	/** the table whose model is named so */
	private JTable table(String name) {
		for (JTable t : all(panel, JTable.class)) {
			if (t.getModel().toString().equals(name)) return t;
		}
		throw new AssertionError("no table " + name);
	}

	/** the values of a column in the rows shown */
	private static List<Object> column(JTable table, int column) {
		List<Object> values = new ArrayList<>();
		for (int row = 0; row < table.getRowCount(); row++) {
			values.add(table.getValueAt(row, column));
		}
		return values;
	}

	private static <T> List<T> all(Component c, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(c)) found.add(type.cast(c));
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) found.addAll(all(child, type));
		}
		return found;
	}
}
