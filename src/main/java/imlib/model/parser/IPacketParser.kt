/*
 * Turns an operation's raw body bytes into a body object, or null.
 */
package imlib.model.parser

import imlib.IMConfig

interface IPacketParser {
    fun createPacketBody(config: IMConfig, operation: Int, bytes: ByteArray): Any?
}
