/*
 * Declares an empty class whose instances carry no data; only the type tells them apart.
 */
package imlib.model.packet

class UnsupportedPacketBody
