/*
 * Walks one column of an ArrayMap2 by position, reading each value through getColumnValue. Size is
 * read once at construction and only this iterator's own remove adjusts it.
 */
package com.misalia;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayMapIterator implements Iterator {
    public int index;
    public final ArrayMap2 map;
    public boolean canRemove;
    public final int column;
    public int size;

    public ArrayMapIterator(ArrayMap2 map, int column) {
        this.map = map;
        this.canRemove = false;
        this.column = column;
        this.size = map.getSize();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (hasNext()) {
            Object value = this.map.getColumnValue(this.index, this.column);
            this.index++;
            this.canRemove = true;
            return value;
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator
    public final void remove() {
        if (this.canRemove) {
            // Removal goes through the backing map, and index steps back one so the element that
            // shifted into the freed slot is returned next. canRemove blocks a second remove until
            // next() runs again.
            int i = this.index - 1;
            this.index = i;
            this.size--;
            this.canRemove = false;
            ((ArrayMapCollections) this.map).map.removeAt(i);
            return;
        }
        throw new IllegalStateException();
    }
}
