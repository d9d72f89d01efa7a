/*
 * Stand-in for Sketch's cache policy (com.github.panpf.sketch.cache.CachePolicy), part of the
 * small working Sketch replacement in stubs/ (Sketch's compose parts are not served here).
 */
package com.github.panpf.sketch.cache

enum class CachePolicy {
    ENABLED,
    READ_ONLY,
    WRITE_ONLY,
    DISABLED;

    val readEnabled: Boolean get() = this == ENABLED || this == READ_ONLY
    val writeEnabled: Boolean get() = this == ENABLED || this == WRITE_ONLY
}
