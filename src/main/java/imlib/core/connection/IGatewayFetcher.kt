/*
 * Contract for getting the servers a client may connect to.
 */
package imlib.core.connection

import imlib.IMConfig
import imlib.model.bean.Server

interface IGatewayFetcher {

    suspend fun fetchServersSync(config: IMConfig): List<Server>

}
