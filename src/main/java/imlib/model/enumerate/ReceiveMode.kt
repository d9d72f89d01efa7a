/*
 * Encodes receive modes (save and notify, save only, ignore) as integer codes; forCode maps any
 * other code to Unknown.
 */
package imlib.model.enumerate

enum class ReceiveMode(val code: Int) {
    SaveAndNotify(0),
    Save(1),
    Ignore(2),
    Unknown(-1);

    companion object {
        fun forCode(code: Int): ReceiveMode = when (code) {
            0 -> SaveAndNotify
            1 -> Save
            2 -> Ignore
            else -> Unknown
        }
    }
}
