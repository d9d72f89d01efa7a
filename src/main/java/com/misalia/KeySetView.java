/*
 * Presents the keys of an array-backed map as a live Set: lookups, removals and clear act directly
 * on the underlying map, while adding throws, since a key alone carries no value. Most methods
 * cast source to ArrayMapCollections to reach its map, so the source passed in must be one.
 * Reading a key by index goes through getColumnValue with column 0, and iteration uses
 * ArrayMapIterator over that same column.
 */
package com.misalia;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class KeySetView implements Set {
    public final ArrayMap2 source;

    public KeySetView(ArrayMap2 source) {
        this.source = source;
    }

    public boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    public boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    public void clear() {
        ArrayMapCollections collections = (ArrayMapCollections) source;
        collections.map.clear();
    }

    public boolean contains(Object obj) {
        ArrayMapCollections collections = (ArrayMapCollections) source;
        return collections.map.indexOfKey(obj) >= 0;
    }

    public boolean containsAll(Collection collection) {
        ArrayMapCollections collections = (ArrayMapCollections) source;
        Map map = collections.map;
        for (Object next : collection) {
            if (!map.containsKey(next)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Set)) {
            return false;
        }
        Set set = (Set) obj;
        // Sets are equal when the other set has the same size and all its elements are keys here.
        // A NullPointerException or ClassCastException from the lookup counts as not equal, as the
        // Set contract allows.
        try {
            if (!(size() == set.size() && containsAll(set))) {
                return false;
            }
            return true;
        } catch (NullPointerException unused) {
            return false;
        } catch (ClassCastException unused2) {
            return false;
        }
    }

    /**
     * Sums the hash codes of all keys, with null counting as 0, which is the Set contract's hash,
     * so equal sets hash alike whatever their order. Walks indices from mSize-1 down to 0.
     */
    public int hashCode() {
        int i = 0;
        for (int i2 = (((ArrayMapCollections) source).map.mSize - 1) ^ 0; i2 >= 0; i2--) {
            Object valueAt = source.getColumnValue(i2, 0);
            i += valueAt == null ? 0 : valueAt.hashCode();
        }
        return i;
    }

    public boolean isEmpty() {
        ArrayMapCollections collections = (ArrayMapCollections) source;
        return collections.map.mSize == 0;
    }

    public Iterator iterator() {
        return new ArrayMapIterator(source, 0);
    }

    public boolean remove(Object obj) {
        ArrayMapCollections collections = (ArrayMapCollections) source;
        int indexOfKey = collections.map.indexOfKey(obj);
        if (indexOfKey < 0) {
            return false;
        }
        ArrayMapCollections collections2 = (ArrayMapCollections) source;
        collections2.map.removeAt(indexOfKey);
        return true;
    }

    /**
     * A change is detected by comparing the map size before and after, so only keys actually
     * present affect the result; e.g. removing {a, z} from keys {a, b} returns true and leaves
     * {b}.
     */
    public boolean removeAll(Collection collection) {
        ArrayMapCollections collections = (ArrayMapCollections) source;
        Map map = collections.map;
        int size = map.size();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            map.remove(it.next());
        }
        return size != map.size();
    }

    /**
     * Removes, through the map's own key-set iterator, each key the argument lacks, then reports a
     * change by comparing sizes.
     */
    public boolean retainAll(Collection collection) {
        ArrayMapCollections collections = (ArrayMapCollections) source;
        Map map = collections.map;
        int size = map.size();
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            if (!collection.contains(it.next())) {
                it.remove();
            }
        }
        return size != map.size();
    }

    public int size() {
        ArrayMapCollections collections = (ArrayMapCollections) source;
        return collections.map.mSize;
    }

    public Object[] toArray() {
        ArrayMap2 arrayMap = source;
        ArrayMapCollections collections = (ArrayMapCollections) arrayMap;
        int i = collections.map.mSize;
        Object[] objArr = new Object[i];
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = arrayMap.getColumnValue(i2, 0);
        }
        return objArr;
    }

    /**
     * Follows the Collection.toArray(T[]) contract: a too-short array is replaced by a new one of
     * the same component type and length mSize, and a longer one gets null just past the last key.
     */
    public Object[] toArray(Object[] objArr) {
        ArrayMap2 arrayMap2 = source;
        ArrayMapCollections collections = (ArrayMapCollections) arrayMap2;
        int i = collections.map.mSize;
        if (objArr.length < i) {
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), i);
        }
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = arrayMap2.getColumnValue(i2, 0);
        }
        if (objArr.length > i) {
            objArr[i] = null;
        }
        return objArr;
    }
}
