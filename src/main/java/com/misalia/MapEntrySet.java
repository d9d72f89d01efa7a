/*
 * Presents the key/value pairs of an ArrayMap2 as a Set, reading keys from column 0 and values
 * from column 1 by position through getColumnValue. Size queries and writes go to the map reached
 * by casting to ArrayMapCollections, so changes there show through at once. addAll and clear
 * modify the backing map, while add, the remove family and both toArray forms throw
 * UnsupportedOperationException. Iteration is delegated to MapEntryIterator.
 */
package com.misalia;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MapEntrySet implements Set {
    public final ArrayMap2 map;

    public MapEntrySet(ArrayMap2 arrayMap2) {
        this.map = arrayMap2;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean add(Object obj) {
        // The cast runs first, so a non-Entry argument throws ClassCastException rather than
        // UnsupportedOperationException.
        Map.Entry entry = (Map.Entry) obj;
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean addAll(Collection collection) {
        // The result only reflects whether mSize differs after all puts. A put that leaves the
        // count unchanged is not reported, even if it changed a stored value.
        boolean changed = false;
        int sizeBefore = ((ArrayMapCollections) this.map).map.mSize;
        for (Map.Entry entry : (Collection<Map.Entry>) collection) {
            ArrayMap2 arrayMap2 = this.map;
            Object key = entry.getKey();
            Object value = entry.getValue();
            ((ArrayMapCollections) arrayMap2).map.put(key, value);
        }
        if (sizeBefore != ((ArrayMapCollections) this.map).map.mSize) {
            changed = true;
        }
        return changed;
    }

    @Override // java.util.Collection, java.util.Set
    public final void clear() {
        ((ArrayMapCollections) this.map).map.clear();
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean contains(Object info) {
        // Membership needs a matching key and an equal value. Identical references, including two
        // nulls, match directly; otherwise equals decides, so a null stored value matches only a
        // null entry value.
        if (!(info instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) info;
        ArrayMap2 arrayMap2 = this.map;
        Object key = entry.getKey();
        int indexOfKey = ((ArrayMapCollections) arrayMap2).map.indexOfKey(key);
        if (indexOfKey < 0) {
            return false;
        }
        Object columnValue = this.map.getColumnValue(indexOfKey, 1);
        Object value = entry.getValue();
        if (columnValue != value) {
            return columnValue != null && columnValue.equals(value);
        }
        return true;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean containsAll(Collection info) {
        for (Object obj : info) {
            if (!contains(obj)) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean equals(Object o) {
        // ClassCastException or NullPointerException raised while probing the other set's elements
        // counts as not equal instead of propagating.
        if (this != o) {
            boolean result = false;
            if (o instanceof Set) {
                Set set = (Set) o;
                try {
                    if (size() == set.size() && containsAll(set)) {
                        result = true;
                    }
                    return result;
                } catch (ClassCastException | NullPointerException e) {
                    return false;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.util.Collection, java.util.Set
    public final int hashCode() {
        // Sums key hash XOR value hash over every position, with null counting as 0, matching how
        // Map.Entry and Set define hash codes. A key hashing to 6 with a value hashing to 3 adds
        // 5.
        int hash = 0;
        for (int index = ((ArrayMapCollections) this.map).map.mSize - 1; index >= 0; index--) {
            Object columnValue = this.map.getColumnValue(index, 0);
            Object columnValue2 = this.map.getColumnValue(index, 1);
            hash += (columnValue == null ? 0 : columnValue.hashCode()) ^ (columnValue2 == null ? 0 : columnValue2.hashCode());
        }
        return hash;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean isEmpty() {
        return ((ArrayMapCollections) this.map).map.mSize == 0;
    }

    @Override // java.util.Collection, java.util.Set, java.lang.Iterable
    public final Iterator iterator() {
        return new MapEntryIterator(this.map);
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean remove(Object info) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean removeAll(Collection info) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean retainAll(Collection info) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection, java.util.Set
    public final int size() {
        return ((ArrayMapCollections) this.map).map.mSize;
    }

    @Override // java.util.Collection, java.util.Set
    public final Object[] toArray() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection, java.util.Set
    public final Object[] toArray(Object[] objArr) {
        throw new UnsupportedOperationException();
    }
}
