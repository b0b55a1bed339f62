// Stand-in for the host's collection helpers: only the member that the panel uses.
package utilities.datastructures.collection;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class CollectionUtils {

	/** @return the values of a that are not in b */
	public static <T> Set<T> getSetDiferenceValues(Collection<T> a, Collection<T> b) {
		Set<T> dif = new LinkedHashSet<>(a);
		dif.removeAll(b);
		return dif;
	}
}
