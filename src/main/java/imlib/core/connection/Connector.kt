/*
 * Picks a server and opens a keep-alive TCP socket to it, using one selector manager that every
 * connection from this instance shares.
 */
package imlib.core.connection

import imlib.IMConfig
import imlib.model.bean.Server
import io.ktor.network.selector.SelectorManager
import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.aSocket
import kotlinx.coroutines.Dispatchers

class Connector : IConnector {

    val selectorManager = SelectorManager(Dispatchers.IO)

    override suspend fun pingServersSync(config: IMConfig, servers: List<Server>): Server {
        // No probing is done: the first server wins, and an empty list throws.
        return servers.first()
    }

    override suspend fun connectServerSync(config: IMConfig, server: Server): Socket {
        var socket = aSocket(selectorManager).tcp()
            .connect(server.ip, server.port) { keepAlive = true }

        return socket
    }
}
