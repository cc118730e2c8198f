/*
 * Static helper returning the distinct-element view of a SortedMultisetBridge.
 */
package unnamed;

import com.google.common.collect.SortedMultisetBridge;

import java.util.Set;

public final class SortedMultisetUtil {
	
	public static Set elementSet(SortedMultisetBridge multiset) {
		return multiset.elementSet();
	}
}
