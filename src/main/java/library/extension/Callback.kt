/*
 * Functional listener taking a command name and optional data, with item-click command constants.
 */
package library.extension

fun interface Callback {

    fun call(command: String, data: Any?)

    companion object {
        const val COMMAND_ITEM_CLICK = "itemClick"
        const val COMMAND_ITEM_LONG_CLICK = "itemLongClick"
    }
}
