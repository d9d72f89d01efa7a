/*
 * Contract for choosing one server from a list and opening a socket to it.
 */
package imlib.core.connection

import imlib.IMConfig
import imlib.model.bean.Server
import io.ktor.network.sockets.Socket

interface IConnector {

    suspend fun pingServersSync(config: IMConfig, servers: List<Server>): Server

    suspend fun connectServerSync(config: IMConfig, server: Server): Socket
}
