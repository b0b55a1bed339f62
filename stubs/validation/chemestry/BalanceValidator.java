// Stand-in for the host's atom balance validator: only the members that the panel uses.
// A formula is element symbols, each followed by an optional whole count (1 when absent).
package validation.chemestry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import container.Container;
import container.ContainerUtils;
import container.components.ReactionCI;

public class BalanceValidator {

	private static final Pattern FORMULA = Pattern.compile("([A-Z][a-z]*\\d*)+");
	private static final Pattern ELEMENT = Pattern.compile("([A-Z][a-z]*)(\\d*)");

	private Container container;
	private Map<String, String> formulas = new HashMap<>();
	//result of the last validation of each reaction
	private Map<String, Balance> results = new HashMap<>();

	private static class Balance {
		Map<String, Double> reactants = new TreeMap<>(), products = new TreeMap<>();
		List<String> noFormula = new ArrayList<>();
		StringBuilder lines = new StringBuilder();
	}

	public BalanceValidator(Container container) {
		this.container = container;
	}

	public Container getContainer() {
		return container;
	}

	public void setFormulasFromContainer() {
		formulas = ContainerUtils.getAllMetabolitesFormula(container);
	}

	public void setMetaboliteFormulas(Map<String, String> formulas) {
		this.formulas = new HashMap<>(formulas);
	}

	public void validateAllReactions() {
		for (String rid : container.getReactions().keySet()) {
			validateReaction(rid);
		}
	}

	public void validateReaction(String rid) {
		ReactionCI r = container.getReaction(rid);
		Balance b = new Balance();
		b.lines.append("Reactants:\n");
		sum(r.getReactants(), b.reactants, b);
		b.lines.append("Products:\n");
		sum(r.getProducts(), b.products, b);
		results.put(rid, b);
	}

	private void sum(Map<String, Double> side, Map<String, Double> atoms, Balance b) {
		for (Map.Entry<String, Double> e : side.entrySet()) {
			String formula = formulas.get(e.getKey());
			b.lines.append("  " + amount(e.getValue()) + " " + e.getKey() + " " + formula + "\n");
			if (formula == null || !FORMULA.matcher(formula).matches()) {
				b.noFormula.add(e.getKey());
				continue;
			}
			Matcher m = ELEMENT.matcher(formula);
			while (m.find()) {
				int count = m.group(2).isEmpty() ? 1 : Integer.parseInt(m.group(2));
				atoms.merge(m.group(1), e.getValue() * count, Double::sum);
			}
		}
	}

	public String getSumOfReactantsToString(String rid) {
		return toString(results.get(rid).reactants);
	}

	public String getSumOfProductsToString(String rid) {
		return toString(results.get(rid).products);
	}

	/** @return reactants minus products for the elements that differ, "balanced" when none does */
	public String getDifResultToString(String rid) {
		Balance b = results.get(rid);
		if (!b.noFormula.isEmpty()) return "no formula: " + String.join(", ", b.noFormula);
		Map<String, Double> dif = new TreeMap<>();
		Set<String> elements = new TreeSet<>(b.reactants.keySet());
		elements.addAll(b.products.keySet());
		for (String element : elements) {
			double d = b.reactants.getOrDefault(element, 0d) - b.products.getOrDefault(element, 0d);
			if (d != 0) dif.put(element, d);
		}
		return dif.isEmpty() ? "balanced" : toString(dif);
	}

	public String getBalanceInfo(String rid) {
		return "Reaction: " + rid + " " + container.getReaction(rid).getName() + "\n"
				+ results.get(rid).lines
				+ "Sum of reactants: " + getSumOfReactantsToString(rid) + "\n"
				+ "Sum of products: " + getSumOfProductsToString(rid) + "\n"
				+ "Difference: " + getDifResultToString(rid) + "\n";
	}

	private static String toString(Map<String, Double> atoms) {
		List<String> parts = new ArrayList<>();
		atoms.forEach((element, n) -> parts.add(element + amount(n)));
		return String.join(" ", parts);
	}

	private static String amount(double n) {
		return n == Math.rint(n) ? String.valueOf((long) n) : String.valueOf(n);
	}
}
