/*
 * Presents the values of the same array-backed map as a live Collection: queries and removals act
 * directly on the underlying map through ArrayMapCollections, and adding throws. Element access by
 * index uses getColumnValue with column 1. Value lookups use indexOfValue, so remove deletes one
 * whole entry, key and value together, at the index it finds.
 */
package com.misalia;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class ValuesView implements Collection {
    public final ArrayMap2 source;

    public ValuesView(ArrayMap2 source) {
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
        return collections.map.indexOfValue(obj) >= 0;
    }

    public boolean isEmpty() {
        ArrayMapCollections collections = (ArrayMapCollections) source;
        return collections.map.mSize == 0;
    }

    public Iterator iterator() {
        return new ArrayMapIterator(source, 1);
    }

    public boolean remove(Object obj) {
        ArrayMapCollections collections = (ArrayMapCollections) source;
        int indexOfValue = collections.map.indexOfValue(obj);
        if (indexOfValue < 0) {
            return false;
        }
        ArrayMapCollections collections2 = (ArrayMapCollections) source;
        collections2.map.removeAt(indexOfValue);
        return true;
    }

    /**
     * Deleting at i2 shifts later entries down, so i2 and the bound i both step back to re-examine
     * the same slot. E.g. with values [a, b, c] and argument {a, b}: a is removed at 0, b moves to
     * 0 and is removed, leaving [c] and returning true.
     */
    public boolean removeAll(Collection collection) {
        boolean z = false;
        ArrayMapCollections collections = (ArrayMapCollections) source;
        int i = collections.map.mSize;
        int i2 = 0;
        while (i2 < i) {
            ArrayMap2 arrayMap = source;
            if (collection.contains(arrayMap.getColumnValue(i2, 1))) {
                ArrayMapCollections collections2 = (ArrayMapCollections) source;
                collections2.map.removeAt(i2);
                i2--;
                i--;
                z = true;
            }
            i2++;
        }
        return z;
    }

    /**
     * Uses the same compaction as removeAll with the test inverted: entries whose value the
     * argument lacks are removed, and the result is true if any were removed.
     */
    public boolean retainAll(Collection collection) {
        boolean z = false;
        ArrayMapCollections collections = (ArrayMapCollections) source;
        int i = collections.map.mSize;
        int i2 = 0;
        while (i2 < i) {
            ArrayMap2 arrayMap = source;
            if (!collection.contains(arrayMap.getColumnValue(i2, 1))) {
                ArrayMapCollections collections2 = (ArrayMapCollections) source;
                collections2.map.removeAt(i2);
                i2--;
                i--;
                z = true;
            }
            i2++;
        }
        return z;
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
            objArr[i2] = arrayMap.getColumnValue(i2, 1);
        }
        return objArr;
    }

    /**
     * Follows the same toArray(T[]) contract as the key view: a short array is replaced by one of
     * the same component type sized mSize, and a longer one gets null just past the last value.
     */
    public Object[] toArray(Object[] objArr) {
        ArrayMap2 arrayMap2 = source;
        ArrayMapCollections collections = (ArrayMapCollections) arrayMap2;
        int i = collections.map.mSize;
        if (objArr.length < i) {
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), i);
        }
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = arrayMap2.getColumnValue(i2, 1);
        }
        if (objArr.length > i) {
            objArr[i] = null;
        }
        return objArr;
    }

    /**
     * Checks each argument element with contains, which scans the values, so the cost grows with
     * both sizes; an empty argument returns true.
     */
    public boolean containsAll(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }
}
