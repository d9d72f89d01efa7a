/*
 * PacketSend records one state of an outgoing packet: still sending, succeeded, failed or timed
 * out. The constructor is private, so values come only from the four factories. All four go
 * through createInner and differ only in which flags, codes, ids and extras they fill. Each one
 * keeps the signature passed in.
 */
package imlib.model.bean

class PacketSend private constructor()
{
    companion object
    {
        // reason defaults to null, so only createFailure needs to pass it.
        private fun createInner(operation: Int, contentType: Int, id: ULong, time: Long, signature: ULong, timeout: Boolean, code: Int, extras: Map<String, String>?, sending: Boolean, reason: String? = null): PacketSend
        {
            return PacketSend().apply {
                this.operation = operation
                this.contentType = contentType
                this.id = id
                this.time = time
                this.signature = signature
                this.timeout = timeout
                this.code = code
                this.extras = extras
                this.sending = sending
                this.reason = reason
            }
        }

        fun createSending(operation: Int, contentType: Int, signature: ULong): PacketSend
        {
            return PacketSend.createInner(operation, contentType, 0u, 0, signature, false, 0, null, true)
        }

        // Only the success state carries a caller-supplied id, time and extras. The other states
        // leave id and time at zero and extras null.
        fun createSuccess(operation: Int, contentType: Int, id: ULong, time: Long, signature: ULong, extras: Map<String, String>? = null): PacketSend
        {
            return PacketSend.createInner(operation, contentType, id, time, signature, false, 0, extras, false)
        }

        fun createFailure(operation: Int, contentType: Int, signature: ULong, code: Int, reason: String?): PacketSend
        {
            return PacketSend.createInner(operation, contentType, 0u, 0, signature, false, code, null, false, reason)
        }

        fun createTimeout(operation: Int, contentType: Int, signature: ULong): PacketSend
        {
            // A timeout is marked by timeout true and code -1. A failure instead takes its code
            // from the caller.
            return PacketSend.createInner(operation, contentType, 0u, 0, signature, true, -1, null, false)
        }
    }

    var reason: String? = null

    var id: ULong = 0u

    var time: Long = 0

    var signature: ULong = 0u

    var timeout: Boolean = false

    var extras: Map<String, String>? = null

    /**
     * These -1 defaults never survive construction, because every factory sets operation,
     * contentType and code.
     */
    var operation: Int = -1

    var contentType: Int = -1

    var code: Int = -1

    var sending: Boolean = false
}
