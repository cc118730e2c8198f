/*
 * Gives SimpleMap the java.util.Map views by exposing its storage through a v5 helper that is
 * created on first use and then reused. entrySet, keySet and values each create their object on
 * that helper only on their first call, then return the cached instance. The helper's callbacks
 * pass clearing, lookups, insertion, removal and value replacement straight to this map's own
 * methods.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class CollectionBackedMap<K, V> extends SimpleMap<K, V> implements Map<K, V> {
    public v5<K, V> helper;

    public CollectionBackedMap() {
    }

    public CollectionBackedMap(int capacity) {
        super(capacity);
    }

    /**
     * A null source map simply leaves this map empty.
     */
    public CollectionBackedMap(SimpleMap map) {
        if (map != null) {
            copyFrom(map);
        }
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        v5<K, V> collections = getHelper();
        if (collections.a == null) {
            collections.a = collections.new b();
        }
        return collections.a;
    }

    @Override
    public Set<K> keySet() {
        v5<K, V> collections = getHelper();
        if (collections.b == null) {
            collections.b = collections.new c();
        }
        return collections.b;
    }

    /**
     * Created on the first call and kept in the helper field, so the three view methods share one
     * instance.
     */
    public final v5<K, V> getHelper() {
        if (helper == null) {
            helper = new v5<K, V>() {
                @Override
                public void a() {
                    CollectionBackedMap.this.clear();
                }

                @Override
                public Object b(int index, int offset) {
                    // keys and values are stored interleaved in one array
                    return CollectionBackedMap.this.table[(index << 1) + offset];
                }

                @Override
                public Map<K, V> c() {
                    return CollectionBackedMap.this;
                }

                @Override
                public int d() {
                    return CollectionBackedMap.this.size;
                }

                @Override
                public int e(Object key) {
                    return CollectionBackedMap.this.indexOfKey(key);
                }

                @Override
                public int f(Object value) {
                    return CollectionBackedMap.this.indexOfValue(value);
                }

                @Override
                public void g(K key, V value) {
                    CollectionBackedMap.this.put(key, value);
                }

                @Override
                public void h(int index) {
                    CollectionBackedMap.this.removeAt(index);
                }

                @Override
                public V i(int index, V value) {
                    return CollectionBackedMap.this.setValueAt(index, value);
                }
            };
        }
        return helper;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Asks for room for the existing count plus the incoming count before inserting. For 4
        // entries already here and 6 incoming, that is room for 10, even if duplicate keys leave
        // fewer after the puts.
        ensureCapacity(map.size() + this.size);
        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
            put(e.getKey(), e.getValue());
        }
    }

    @Override
    public Collection<V> values() {
        v5<K, V> collections = getHelper();
        if (collections.c == null) {
            collections.c = collections.new e();
        }
        return collections.c;
    }
}
