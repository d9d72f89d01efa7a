/*
 * Hooks a component into an IMClient's start and teardown, receiving that client.
 */
package imlib.core.event

import imlib.IMClient

interface ILifeCycle {
    fun init(client: IMClient)
    fun destroy(client: IMClient)
}
