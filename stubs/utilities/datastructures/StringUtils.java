// Stand-in for the host's string helpers: only the member that the panel uses.
package utilities.datastructures;

public class StringUtils {

	public static int countOccurrences(String text, char c) {
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == c) count++;
		}
		return count;
	}
}
