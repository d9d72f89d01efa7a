/*
 * Keeps one handler per method name. Registering again replaces the old handler, and dispatching a
 * method with no handler does nothing.
 */
package platform.widget

/**
 * JS → 原生：按方法名分发到已注册的处理函数。
 */
class WelbelioGameBridgeDispatcher {
	private val handlers = mutableMapOf<String, (String) -> Unit>()

	fun register(method: String, handler: (payloadJson: String) -> Unit) {
		handlers[method] = handler
	}

	fun unregister(method: String) {
		handlers.remove(method)
	}

	fun dispatch(method: String, params: String) {
		handlers[method]?.invoke(params)
	}
}
