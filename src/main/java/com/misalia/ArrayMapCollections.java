/*
 * Adapter that lets MapCollections read an ArrayMap's storage, where entry i occupies two adjacent
 * slots of mArray.
 */
package com.misalia;

public final class ArrayMapCollections extends com.misalia.MapCollections {

    public final com.misalia.ArrayMap map;

    public ArrayMapCollections(final com.misalia.ArrayMap map) {
        this.map = map;
    }

    @Override
    public final Object getColumnValue(final int i, final int offset) {
        // The key is at 2i and the value at 2i+1 for offset 0 or 1; for example, i=3 with offset=1
        // reads slot 7.
        return this.map.mArray[(i << 1) + offset];
    }

    @Override
    public final int getSize() {
        return this.map.mSize;
    }
}
