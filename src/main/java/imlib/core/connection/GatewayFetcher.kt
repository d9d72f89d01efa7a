package imlib.core.connection

import business.model.api.BaseAPI
import imlib.IMConfig
import imlib.model.bean.Server
import platform.debugMode
import platform.util.readString

class GatewayFetcher : IGatewayFetcher {

    val server_local = Server(ip = "10.10.1.249", port = 3101)
    val server_host = Server(ip = "203.0.113.10", port = 3101)
    val server_release = Server(ip = "203.0.113.20", port = 3101)

    /**
     * Follows BaseAPI's host: its test host gets server_host, its release host server_release and
     * any other host server_local. Debug builds may set the gateway as "ip:port" under
     * KV_IM_GATEWAY, as they set the API host under KV_HOST.
     */
    override suspend fun fetchServersSync(config: IMConfig): List<Server> {
        if (debugMode) {
            readString("KV_IM_GATEWAY", null, false)?.let { gateway ->
                val ip = gateway.substringBeforeLast(':').trim()
                val port = gateway.substringAfterLast(':', "").trim().toIntOrNull()
                if (ip.isNotEmpty() && port != null) {
                    return listOf(Server(ip = ip, port = port))
                }
            }
        }
        return listOf(
            when (BaseAPI.host) {
                BaseAPI.HOST_TEST -> server_host
                BaseAPI.HOST_RELEASE -> server_release
                else -> server_local
            }
        )
    }

}
