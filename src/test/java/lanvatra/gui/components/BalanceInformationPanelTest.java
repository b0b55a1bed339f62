/*
 * Drives the balance panel through its own Swing components, which the helpers at the end find by
 * walking the component tree from the panel. Tables are told apart by the name their model returns
 * from toString. Each test starts from a fresh example model and panel, reads the rows the tables
 * show, and checks what reached the model and how often the panel's listeners were called. Modal
 * dialogs the panel opens are answered by answer, which must be set up before the call that opens
 * them.
 */
package lanvatra.gui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.Timer;

import org.junit.Before;
import org.junit.Test;

/** Drives the panel on the example's model, as the host opens it. */
public class BalanceInformationPanelTest {

	private container.Container model;
	private BalanceInformationPanel panel;

	@Before
	public void openPanel() {
		// Rebuilt for each test, since formula edits change the example's metabolites in place.
		model = BalanceExample.model();
		panel = new BalanceInformationPanel(model, new JDialog());
	}

	@Test
	public void opensWithSumsAndHidesDrainsAndBalancedReactions() {
		JTable reactions = table("ReactionsTable");
		// R1 is hidden as balanced, and EX_lac is hidden as a drain because it has no products.
		assertEquals(List.of("R2"), column(reactions, 0));
		// 1 GLC gives C6 H12 O6 on the reactant side. On the product side, 2 ETOH (C2H5O) and 2
		// CO2 give C4 H10 O2 plus C2 O4, so C6 H10 O6, leaving a difference of H2.
		assertEquals(List.of("Fermentation", "C6 H12 O6", "C6 H10 O6", "H2"),
				List.of(reactions.getValueAt(0, 1), reactions.getValueAt(0, 2), reactions.getValueAt(0, 3), reactions.getValueAt(0, 4)));
		JTable metabolites = table("MetabolitesTable");
		assertEquals(List.of("C6H12O6", "O2", "CO2", "H2O", "C2H5O", "not available"), column(metabolites, 2));
	}

	@Test
	public void showDrainsAddsAndRemovesTheDrain() {
		JCheckBox drains = checkBox("Show Drains");
		drains.setSelected(true);
		assertTrue(column(table("ReactionsTable"), 0).contains("EX_lac"));
		drains.setSelected(false);
		assertFalse(column(table("ReactionsTable"), 0).contains("EX_lac"));
	}

	@Test
	public void showBalancedReactionsListsTheBalancedOnes() {
		JTable reactions = table("ReactionsTable");
		assertFalse(column(reactions, 4).contains("balanced"));
		assertTrue(column(reactions, 0).contains("R2"));
		// The table found before the toggle is read again, so its rows are expected to change in
		// place.
		checkBox("Show Balanced Reactions").setSelected(true);
		assertTrue(column(reactions, 0).contains("R1"));
	}

	@Test
	public void editedFormulaReachesTheModelAndRebalancesItsReactions() {
		int[] calls = {0};
		panel.addListener(() -> calls[0]++);
		JTable metabolites = table("MetabolitesTable");
		// setValueAt takes a view row. C2H6O makes the products C6 H12 O6, matching the reactants,
		// so R2 turns balanced.
		metabolites.setValueAt("C2H6O", column(metabolites, 0).indexOf("ETOH"), 2);
		assertEquals("C2H6O", model.getMetabolite("ETOH").getFormula());
		assertEquals(1, calls[0]);
		checkBox("Show Balanced Reactions").setSelected(true);
		JTable reactions = table("ReactionsTable");
		assertEquals("balanced", reactions.getValueAt(column(reactions, 0).indexOf("R2"), 4));
	}

	@Test
	public void infoButtonShowsTheReactionsBalance() {
		JTable reactions = table("ReactionsTable");
		// Row 0 is R2, the only row shown; clicking ends the edit of the button column.
		reactions.editCellAt(0, 5);
		((JButton) reactions.getEditorComponent()).doClick();
		for (Window w : Window.getWindows()) {
			if (w instanceof InfoViewerDialog && w.isShowing()) {
				String text = all(w, JEditorPane.class).get(0).getText();
				w.dispose();
				assertTrue(text, text.contains("R2 Fermentation") && text.contains("Difference: H2"));
				return;
			}
		}
		throw new AssertionError("no info dialog shown");
	}

	/**
	 * The timeout ends the test if a modal dialog is never answered.
	 */
	@Test(timeout = 30000)
	public void formulasLoadFromFileUpToAnUnknownId() throws Exception {
		int[] calls = {0};
		panel.addListener(() -> calls[0]++);
		File csv = File.createTempFile("formulas", ".csv");
		csv.deleteOnExit();
		Files.writeString(csv.toPath(), "ETOH,Ethanol,C2H6O\nLAC,Lactate,C3H5O3\n");
		load(csv);
		assertEquals("C2H6O", model.getMetabolite("ETOH").getFormula());
		assertEquals(List.of("C6H12O6", "O2", "CO2", "H2O", "C2H6O", "C3H5O3"), column(table("MetabolitesTable"), 2));
		// R1 and R2 now balance and EX_lac is a hidden drain, so no row remains; the listener
		// hears once for the whole file.
		assertEquals(List.of(), column(table("ReactionsTable"), 0));
		assertEquals(1, calls[0]);

		Files.writeString(csv.toPath(), "H2O,Water,H2O2\nNOPE,Nothing,H2\n");
		String[] error = {null};
		answer(JOptionPane.class, pane -> {
			error[0] = pane.getMessage().toString();
			pane.setValue(JOptionPane.OK_OPTION);
		});
		load(csv);
		assertEquals("Metabolite NOPE does not exist (line: 2)", error[0]);
		assertEquals("H2O2", model.getMetabolite("H2O").getFormula());
		assertEquals(1, calls[0]);
	}

	@Test
	public void formulasFromNamesTakeTheTextAfterTheLastUnderscore() {
		// LAC's name Lactate_C3H5O3 yields C3H5O3, while names without an underscore keep their
		// formula, as ETOH's C2H5O shows.
		panel.actionPerformed(new ActionEvent(panel, 0, "PALSSON_FORMULA_CMD"));
		assertEquals("C3H5O3", model.getMetabolite("LAC").getFormula());
		assertEquals(List.of("C6H12O6", "O2", "CO2", "H2O", "C2H5O", "C3H5O3"), column(table("MetabolitesTable"), 2));
	}

	/** "Load formulas from file", the chooser approving the file as a user would */
	private void load(File csv) {
		// Set up first because the action does not return until the chooser closes.
		answer(JFileChooser.class, chooser -> {
			chooser.setSelectedFile(csv);
			chooser.approveSelection();
		});
		panel.actionPerformed(new ActionEvent(panel, 0, "LOAD_FROM_FILE_CMD"));
	}

	/** acts on the first modal dialog shown that holds a component of the type */
	private static <T> void answer(Class<T> type, Consumer<T> action) {
		// Polls every 100 ms and stops at the first showing window holding the type, so the action
		// runs once.
		Timer timer = new Timer(100, null);
		timer.addActionListener(e -> {
			for (Window w : Window.getWindows()) {
				List<T> found = all(w, type);
				if (w.isShowing() && !found.isEmpty()) {
					timer.stop();
					action.accept(found.get(0));
					return;
				}
			}
		});
		timer.start();
	}

	private JCheckBox checkBox(String text) {
		for (JCheckBox box : all(panel, JCheckBox.class)) {
			if (box.getText().equals(text)) return box;
		}
		throw new AssertionError("no checkbox " + text);
	}

	/** the table whose model is named so */
	private JTable table(String name) {
		for (JTable t : all(panel, JTable.class)) {
			// The panel's table models are expected to return these names from toString.
			if (t.getModel().toString().equals(name)) return t;
		}
		throw new AssertionError("no table " + name);
	}

	/** the values of a column in the rows shown */
	private static List<Object> column(JTable table, int column) {
		List<Object> values = new ArrayList<>();
		// Counts and values come from the view, so filtered-out rows are skipped and indexes are
		// view rows.
		for (int row = 0; row < table.getRowCount(); row++) {
			values.add(table.getValueAt(row, column));
		}
		return values;
	}

	/**
	 * Walks depth first, a component before its children, so callers take the first match in that
	 * order.
	 */
	private static <T> List<T> all(Component c, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(c)) found.add(type.cast(c));
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) found.addAll(all(child, type));
		}
		return found;
	}
}
