/*
 * Supplies the page-side half of the JS-to-native bridge. The script turns each call into a method
 * name and a payload string and posts them to whichever channel exists. It tries the
 * WelbelioGameNative object first, then a webkit message handler that gets an object with both
 * fields.
 */
@file:JvmName("WelbelioGameBridgeKt")

package platform.widget

const val WELBELIO_GAME_BRIDGE_OPEN_USER_PROFILE = "openUserProfile"

/**
 * Injected into the web page. Calls native via WebView channels.
 */
fun welbelioGameBridgeInjectScript(): String = """
(function () {
	if (window.__welbelio_game_bridge_ready) return;
	window.__welbelio_game_bridge_ready = true;
	function encodePayload(payload) {
		if (typeof payload === 'string') return payload;
		try { return JSON.stringify(payload == null ? null : payload); }
		catch (_) { return String(payload); }
	}
	function postMessage(method, payload) {
		var normalizedMethod = String(method == null ? '' : method).trim();
		if (!normalizedMethod) return;
		var normalizedPayload = encodePayload(payload);
		if (window.WelbelioGameNative && window.WelbelioGameNative.postMessage) {
			window.WelbelioGameNative.postMessage(normalizedMethod, normalizedPayload);
		} else if (window.webkit && window.webkit.messageHandlers && window.webkit.messageHandlers.welbelioGameBridge) {
			window.webkit.messageHandlers.welbelioGameBridge.postMessage({
				method: normalizedMethod,
				payload: normalizedPayload
			});
		}
	}
	function installBridge(existing) {
		var target = existing && typeof existing === 'object' ? existing : {};
		target.postMessage = postMessage;
		target.invoke = postMessage;
		if (typeof Proxy !== 'function') return target;
		return new Proxy(target, {
			get: function (value, property) {
				if (property in value) return value[property];
				if (typeof property !== 'string') return undefined;
				return function (payload) { postMessage(property, payload); };
			}
		});
	}
	window.WelbelioGameBridge = installBridge(window.WelbelioGameBridge);
	window.jsbridge = installBridge(window.jsbridge);
})();
""".trimIndent()
