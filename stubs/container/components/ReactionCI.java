// Stand-in for the host's reaction of a metabolic model: only the members that the panel and the
// validator stand-in use. Reactants and products map a metabolite id to its stoichiometric coefficient.
package container.components;

import java.util.Map;

public class ReactionCI {

	private String id, name;
	private Map<String, Double> reactants, products;

	public ReactionCI(String id, String name, Map<String, Double> reactants, Map<String, Double> products) {
		this.id = id;
		this.name = name;
		this.reactants = reactants;
		this.products = products;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Map<String, Double> getReactants() {
		return reactants;
	}

	public Map<String, Double> getProducts() {
		return products;
	}
}
