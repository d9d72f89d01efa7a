/*
 * Turns each PacketSend collected from a flow into a call to one of four abstract callbacks, after
 * the filter has accepted its operation code. The checks in emit run in a fixed order and each
 * returns once it matches: timeout first, then a nonzero code as failure, then a zero id drops the
 * value, then the sending flag, and otherwise success. Subclasses implement the four callbacks,
 * and the filter is set once at construction.
 */
package imlib.core.event.observer

import imlib.model.bean.PacketSend
import kotlinx.coroutines.flow.FlowCollector

@Suppress("MemberVisibilityCanBePrivate")
abstract class PacketSendObserver(
    val filter: (operation: Int) -> Boolean
) : FlowCollector<PacketSend> {

    /**
     * Accepts only one exact operation, so with operation 3 a value whose operation is 5 reaches
     * no callback.
     */
    constructor(operation: Int) : this({ it == operation })

    /**
     * If timeout.
     */
    abstract suspend fun onTimeout(
        operation: Int,
        contentType: Int,
        signature: ULong
    )

    /**
     * If failed to send message.
     */
    abstract suspend fun onFailure(
        operation: Int,
        contentType: Int,
        code: Int,
        signature: ULong,
        reason: String? = null
    )

    /**
     * If sending.
     */
    abstract suspend fun onSending(
        operation: Int,
        contentType: Int,
        id: ULong,
        signature: ULong
    )

    /**
     * If successful.
     */
    abstract suspend fun onSuccess(
        operation: Int,
        contentType: Int,
        id: ULong,
        time: Long,
        signature: ULong,
        extras: Map<String, String>
    )

    override suspend fun emit(value: PacketSend) {
        // Rejected values end here without any callback.
        if (!filter(value.operation))
            return
        val signature = value.signature
        // Timeout is checked before code, so a timed-out value with a nonzero code still goes to
        // onTimeout.
        if (value.timeout) {
            onTimeout(
                value.operation,
                value.contentType,
                signature
            )
            return
        }
        // Success or failure.
        val code = value.code
        // Any nonzero code, negative ones included, counts as failure, and the reason may be null.
        if (code != 0) {
            onFailure(
                value.operation,
                value.contentType,
                code,
                signature,
                value.reason
            )
            return
        }
        val id: ULong
        // With code 0 but id 0, neither onSending nor onSuccess is called.
        if (value.id.also { id = it } == 0uL) {
            // Invalid id.
            return
        }
        // Sending.
        if (value.sending) {
            onSending(
                value.operation,
                value.contentType,
                id,
                signature
            )
            return
        }
        // Success.
        onSuccess(
            value.operation,
            value.contentType,
            id,
            value.time,
            signature,
            value.extras.orEmpty()
        )
    }
}
