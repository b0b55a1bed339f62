// Stand-in for the host's container of a metabolic model: only the members that the panel uses.
package container;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import container.components.MetaboliteCI;
import container.components.ReactionCI;

public class Container {

	private Map<String, MetaboliteCI> metabolites = new LinkedHashMap<>();
	private Map<String, ReactionCI> reactions = new LinkedHashMap<>();

	public Container(Collection<MetaboliteCI> metabolites, Collection<ReactionCI> reactions) {
		for (MetaboliteCI m : metabolites) {
			this.metabolites.put(m.getId(), m);
		}
		for (ReactionCI r : reactions) {
			this.reactions.put(r.getId(), r);
			//each metabolite knows the reactions it takes part in
			for (String mid : r.getReactants().keySet()) getMetabolite(mid).getReactionsId().add(r.getId());
			for (String mid : r.getProducts().keySet()) getMetabolite(mid).getReactionsId().add(r.getId());
		}
	}

	public Map<String, MetaboliteCI> getMetabolites() {
		return metabolites;
	}

	/** @return the metabolite, or null for an unknown id */
	public MetaboliteCI getMetabolite(String id) {
		return metabolites.get(id);
	}

	public Map<String, ReactionCI> getReactions() {
		return reactions;
	}

	/** @return the reaction, or null for an unknown id */
	public ReactionCI getReaction(String id) {
		return reactions.get(id);
	}

	/** @return the ids of the reactions with no reactants or no products */
	public Set<String> getDrains() {
		Set<String> drains = new TreeSet<>();
		for (ReactionCI r : reactions.values()) {
			if (r.getReactants().isEmpty() || r.getProducts().isEmpty()) drains.add(r.getId());
		}
		return drains;
	}
}
