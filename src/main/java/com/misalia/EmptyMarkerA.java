/*
 * Declares an empty final class whose only member is a no-argument constructor.
 */
package com.misalia;

public final class EmptyMarkerA {
    public EmptyMarkerA() {
    }
}
