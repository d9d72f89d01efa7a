/*
 * Holds reminder kinds as plain Int constants, with -1 for unknown.
 */
package imlib.model.enumerate

@Suppress("unused")
object ReminderType {
    const val AT_ME = 0
    const val RED_PACK = 1
    const val TRANSFER_MONEY = 2
    const val UNKNOWN = -1
}
