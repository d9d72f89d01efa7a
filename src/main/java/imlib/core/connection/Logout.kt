package imlib.core.connection

import imlib.IMClient

internal class Logout : ILogout {
    override fun logoutSync(client: IMClient) {
        client.destroy()
    }
}
