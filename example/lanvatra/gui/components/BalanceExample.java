package lanvatra.gui.components;

import java.util.List;
import java.util.Map;

import javax.swing.JDialog;

import container.Container;
import container.components.MetaboliteCI;
import container.components.ReactionCI;

/**
 * Does the host's part: builds a small model and opens the balance panel in a dialog.
 * "Load formulas from file" with example/formulas.csv fixes the fermentation.
 */
public class BalanceExample {

	/**
	 * @return a model with a balanced reaction (R1), an unbalanced one (R2, by ETOH's formula) and a
	 * drain (EX_lac) of a metabolite without a formula
	 */
	public static Container model() {
		return new Container(List.of(
				new MetaboliteCI("GLC", "Glucose", "C6H12O6"),
				new MetaboliteCI("O2", "Oxygen", "O2"),
				new MetaboliteCI("CO2", "Carbon dioxide", "CO2"),
				new MetaboliteCI("H2O", "Water", "H2O"),
				new MetaboliteCI("ETOH", "Ethanol", "C2H5O"),
				new MetaboliteCI("LAC", "Lactate_C3H5O3", null)), List.of(
				new ReactionCI("R1", "Respiration", Map.of("GLC", 1.0, "O2", 6.0), Map.of("CO2", 6.0, "H2O", 6.0)),
				new ReactionCI("R2", "Fermentation", Map.of("GLC", 1.0), Map.of("ETOH", 2.0, "CO2", 2.0)),
				new ReactionCI("EX_lac", "Lactate drain", Map.of("LAC", 1.0), Map.of())));
	}

	public static void main(String[] args) {
		JDialog dialog = new JDialog();
		dialog.setTitle("Balance information");
		BalanceInformationPanel panel = new BalanceInformationPanel(model(), dialog);
		panel.addListener(() -> System.out.println("Formulas changed"));
		dialog.add(panel);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setSize(1000, 500);
		dialog.setVisible(true);
	}
}
