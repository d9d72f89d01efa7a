package imlib.core.connection

import imlib.IMClient

interface ILogout {

    /**
     * Discard all the connections and other resources
     */
    fun logoutSync(client: IMClient)
}
