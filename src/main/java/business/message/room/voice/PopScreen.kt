/*
 * Holds a reusable no-argument lambda that calls the platform pop function.
 */
package business.message.room.voice

import platform.pop

internal val popScreen: () -> Unit = { pop() }
