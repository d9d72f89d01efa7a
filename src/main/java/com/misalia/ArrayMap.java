/*
 * Map interface over BaseArrayMap's storage, adding bulk operations and lazily built collection
 * views. entrySet, keySet and values each create one ArrayMapCollections adapter on first use and
 * keep it in mCollections. Each view is then built once and cached inside that adapter, so
 * repeated calls return the same view object. The bulk methods are built on the single-key
 * containsKey, put and remove. retainAll removes entries through the key set's iterator.
 */
package com.misalia;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ArrayMap extends com.misalia.BaseArrayMap implements Map {
    /**
     * Shared adapter that holds the cached entry, key and value views; it is null until one of the
     * view getters first runs.
     */
    MapCollections mCollections;

    /**
     * Returns true for an empty collection and stops at the first key that is absent.
     */
    public boolean containsAll(Collection<?> collection) {
        for (Object key : collection) {
            if (!containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Set<Entry<Object, Object>> entrySet() {
        if (mCollections == null) {
            mCollections = new ArrayMapCollections(this);
        }
        MapCollections collections = mCollections;
        // Whichever getter runs first creates the adapter, and each view is then created once
        // within it.
        if (collections.entrySet == null) {
            collections.entrySet = new EntrySet(collections);
        }
        return collections.entrySet;
    }

    @Override
    public Set<Object> keySet() {
        if (mCollections == null) {
            mCollections = new ArrayMapCollections(this);
        }
        MapCollections collections = mCollections;
        if (collections.keySet == null) {
            collections.keySet = new KeySet(collections);
        }
        return collections.keySet;
    }

    @Override
    public void putAll(Map map) {
        int N = mSize;
        // Requests capacity for mSize plus the other map's size, which is the count reached if no
        // incoming key is already present; for example, 3 + 5 = 8.
        ensureCapacity(map.size() + N);
        for (Object item : map.entrySet()) {
            Entry entry = (Entry) item;
            put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * A change is detected by comparing sizes before and after, so keys that were absent or
     * repeated in the collection add nothing.
     */
    public boolean removeAll(Collection<?> collection) {
        int N = size();
        for (Object key : collection) {
            remove(key);
        }
        return N != size();
    }

    public boolean retainAll(Collection<?> collection) {
        int N = size();
        // Removal goes through the key set's iterator, so entries can be dropped while the walk
        // continues.
        Iterator<Object> iterator = keySet().iterator();
        while (iterator.hasNext()) {
            if (!collection.contains(iterator.next())) {
                iterator.remove();
            }
        }
        return N != size();
    }

    @Override
    public Collection<Object> values() {
        if (mCollections == null) {
            mCollections = new com.misalia.ArrayMapCollections(this);
        }
        MapCollections collections = mCollections;
        if (collections.values == null) {
            collections.values = new ValuesCollection(collections);
        }
        return collections.values;
    }
}
