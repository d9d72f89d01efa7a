/*
 * A serializable host address with a local loopback default.
 */
package imlib.model.bean

import kotlinx.serialization.Serializable

@Serializable
class Server(val ip: String = "127.0.0.1", val port: Int = 8080)
