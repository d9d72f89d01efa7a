/*
 * Defines a suspending check per target account that returns nothing, for private chat sends.
 */
package business.im

interface PrivateChatSendGate {
    suspend fun ensureCanSend(targetAccountId: String)
}
