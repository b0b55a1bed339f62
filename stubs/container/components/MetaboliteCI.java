// Stand-in for the host's metabolite of a metabolic model: only the members that the panel uses.
package container.components;

import java.util.LinkedHashSet;
import java.util.Set;

public class MetaboliteCI {

	private String id, name, formula;
	//ids of the reactions the metabolite takes part in, filled by the container
	private Set<String> reactionsId = new LinkedHashSet<>();

	public MetaboliteCI(String id, String name, String formula) {
		this.id = id;
		this.name = name;
		this.formula = formula;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public Set<String> getReactionsId() {
		return reactionsId;
	}
}
