package imlib.core.connection

import business.model.api.BaseAPI
import imlib.IMConfig
import imlib.model.bean.Server

internal class GatewayFetcher : IGatewayFetcher {

    val server_local = Server(ip = "10.10.1.249", port = 3101)
    val server_host = Server(ip = "203.0.113.10", port = 3101)
    val server_release = Server(ip = "203.0.113.20", port = 3101)

    override suspend fun fetchServersSync(config: IMConfig): List<Server> {
        return listOf(
            when (BaseAPI.host) {
                "https://testapi.chat.example/" -> server_host
                "https://apiv2.chat.example/" -> server_release
                else -> server_local
            }
        )
    }

}
