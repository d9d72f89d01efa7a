/*
 * Holds a suspending predicate that is true only for counts above zero.
 */
package business.message.room.voice

private val PositiveCountCheck: suspend (Int) -> Boolean = { it > 0 }
