/*
 * Mutable holder for the running game URL and its callbacks, each a no-op until assigned.
 */
package platform.widget

internal class WelbelioGameCallbackState {
	var runningUrl: String? = null
	var onLoadFinished: () -> Unit = {}
	var onLoadFailed: (String) -> Unit = {}
	var onBridgeMessage: (method: String, payloadJson: String) -> Unit = { _, _ -> }
	var onCloseGame: (Boolean) -> Unit = {}
}
