/*
 * Static wrappers that return a row-sorted table's row key set and row map, as the table supplies
 * them.
 */
package unnamed;

import com.google.common.collect.RowSortedTable;

import java.util.Map;
import java.util.Set;

public final class RowSortedTableKt {
    public static Set rowKeySet(RowSortedTable table) {
        return table.rowKeySet();
    }

    public static Map rowMap(RowSortedTable table) {
        return table.rowMap();
    }
}
