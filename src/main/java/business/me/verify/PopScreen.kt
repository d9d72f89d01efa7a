/*
 * Exposes the platform pop function as an internal screen-closing callback.
 */
package business.me.verify

import platform.pop

internal val popScreen: () -> Unit = ::pop
