/*
 * Carries calls from page JavaScript to native handlers and answers back. The injected script
 * defines window.kmpJsBridge.callNative, which sends a JsMessage as JSON to the androidJsBridge
 * interface added in attach. call decodes it and runs the handler registered for its methodName on
 * the main looper. The handler's result returns through onCallback to
 * window.kmpJsBridge.onCallback under the same callback id.
 */
package library.widget.webview.jsbridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.serialization.Serializable
import library.extension.jsonUtil
import library.widget.webview.WebViewNavigator
import org.json.JSONObject

/**
 * A call from the page: window.kmpJsBridge.callNative(methodName, params, callback) sends it.
 */
@Serializable
data class JsMessage(
    val callbackId: Int = -1,
    val methodName: String = "",
    val params: String = "",
)

/** Handles the page's calls of one method name; callback hands the answer back to the page. */
interface IJsMessageHandler {
    /**
     * The key register stores the handler under; a second handler with the same name replaces the
     * first.
     */
    fun methodName(): String

    /**
     * Invoked on the main looper; callback may be called from any thread because onCallback posts
     * to the main looper.
     */
    fun handle(message: JsMessage, navigator: WebViewNavigator?, callback: (String) -> Unit)
}

/**
 * Joins the page's window.kmpJsBridge to the registered handlers.
 */
class WebViewJsBridge(val navigator: WebViewNavigator? = null) {
    private val handlers = LinkedHashMap<String, IJsMessageHandler>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var webView: WebView? = null

    fun register(handler: IJsMessageHandler) {
        handlers[handler.methodName()] = handler
    }

    fun unregister(handler: IJsMessageHandler) {
        handlers.remove(handler.methodName())
    }

    internal fun attach(view: WebView?) {
        // Removes the interface from the previous view first; null only detaches.
        webView?.removeJavascriptInterface(INTERFACE_NAME)
        webView = view
        view?.addJavascriptInterface(this, INTERFACE_NAME)
    }

    /** Defines window.kmpJsBridge in the loaded page. */
    internal fun injectBridge(view: WebView) {
        view.evaluateJavascript(BRIDGE_SCRIPT, null)
    }

    @JavascriptInterface
    fun call(request: String) {
        // Malformed JSON is dropped silently, so the page's callback never fires.
        val message = try {
            jsonUtil.decodeFromString(JsMessage.serializer(), request)
        } catch (e: Exception) {
            return
        }
        mainHandler.post {
            // An unregistered methodName is dropped and its page callback stays pending.
            val handler = handlers[message.methodName] ?: return@post
            handler.handle(message, navigator) { result -> onCallback(message.callbackId, result) }
        }
    }

    private fun onCallback(callbackId: Int, data: String) {
        // The page sends -1 when it passed no callback function, so nothing is sent back.
        if (callbackId < 0) return
        // JSONObject.quote makes data a JavaScript string literal, e.g. ab"c becomes "ab\"c".
        val script = "window.kmpJsBridge.onCallback($callbackId, ${JSONObject.quote(data)});"
        mainHandler.post { webView?.evaluateJavascript(script, null) }
    }

    private companion object {
        const val INTERFACE_NAME = "androidJsBridge"
        /**
         * The script returns early if the bridge already exists, so reinjecting after each page
         * keeps pending callbacks. Non-string params are JSON-encoded, so params always reach
         * native code as a string.
         */
        const val BRIDGE_SCRIPT = """
            (function() {
              if (window.kmpJsBridge) return;
              var callbacks = {};
              var nextId = 0;
              window.kmpJsBridge = {
                callNative: function(methodName, params, callback) {
                  var id = -1;
                  if (typeof callback === 'function') { id = nextId++; callbacks[id] = callback; }
                  var text = typeof params === 'string' ? params : JSON.stringify(params || {});
                  window.androidJsBridge.call(JSON.stringify({callbackId: id, methodName: methodName, params: text}));
                },
                onCallback: function(id, data) {
                  var callback = callbacks[id];
                  if (callback) { delete callbacks[id]; callback(data); }
                }
              };
            })();
        """
    }
}

/**
 * A new bridge is made only when the navigator changes.
 */
@Composable
fun rememberWebViewJsBridge(navigator: WebViewNavigator? = null): WebViewJsBridge =
    remember(navigator) { WebViewJsBridge(navigator) }
