/*
 * Encodes message direction as an integer code; forCode maps 0, 1 and 2 back and everything else
 * to Unknown.
 */
package imlib.model.enumerate

enum class MessageDirection(val code: Int) {
    Send(0),
    Receive(1),
    None(2),
    Unknown(-1);

    companion object {
        fun forCode(code: Int): MessageDirection = when (code) {
            0 -> Send
            1 -> Receive
            2 -> None
            else -> Unknown
        }
    }
}
