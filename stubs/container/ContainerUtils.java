// Stand-in for the host's container helpers: only the member that the panel uses.
package container;

import java.util.HashMap;
import java.util.Map;

import container.components.MetaboliteCI;

public class ContainerUtils {

	/** @return a new map id -> formula of the metabolites that have one */
	public static Map<String, String> getAllMetabolitesFormula(Container cont) {
		Map<String, String> formulas = new HashMap<>();
		for (MetaboliteCI m : cont.getMetabolites().values()) {
			if (m.getFormula() != null) formulas.put(m.getId(), m.getFormula());
		}
		return formulas;
	}
}
