/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.misalia;

public abstract class AbstractMarker {
}
