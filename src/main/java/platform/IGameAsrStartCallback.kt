/*
 * Receives a start result: a success flag and a message.
 */
package platform

interface IGameAsrStartCallback {
    fun onStarted(success: Boolean, message: String)
}
