/*
 * Final class with no members and no behavior.
 */
package com.misalia;

public final class EmptyPlaceholder {
}
