/*
 * Logs out by destroying the given client; nothing else is released here.
 */
package imlib.core.connection

import imlib.IMClient

class Logout : ILogout {
    override fun logoutSync(client: IMClient) {
        client.destroy()
    }
}
