/*
 * Tracks a message's send state as an integer code; forCode returns Unknown for any code other
 * than 0, 1 or 2.
 */
package imlib.model.enumerate

enum class MessageStatus(val code: Int) {
    Sending(0),
    SendSuccess(1),
    SendFailure(2),
    Unknown(-1);

    companion object {
        fun forCode(code: Int): MessageStatus = when (code) {
            0 -> Sending
            1 -> SendSuccess
            2 -> SendFailure
            else -> Unknown
        }
    }
}
