/*
 * Runs the game's web build in a WebView hosted by Compose and gives the page the same
 * WelbelioHost bridge as the native runtime. The composable builds the WebView once and reports
 * page progress through a shared WebStateCallback. It also wires the controller to the bridge's
 * command queue. The page calls postMessage to send messages or trigger vibration, and polls
 * drainHostCommands to collect queued commands.
 */
package com.welbelio.godot.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import java.util.concurrent.ConcurrentLinkedQueue

private class WelbelioWebBridge(
    private val callback: WebStateCallback,
    context: Context,
) {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A concurrent queue, because drainHostCommands runs on the WebView's JavaScript thread.
     */
    private val hostCommands = ConcurrentLinkedQueue<String>()
    /**
     * Null when the service is missing or is not a Vibrator, in which case vibrate requests do
     * nothing.
     */
    private val vibrator =
        context.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

    @Suppress("unused")
    @JavascriptInterface
    fun postMessage(method: String?, payload: String?) {
        val methodName = method.orEmpty().trim()
        if (methodName.isEmpty()) {
            return
        }
        val rawPayload = payload.orEmpty()
        // Only "vibrate" is handled natively; every other non-blank method goes to the host
        // callback with its payload.
        if (methodName != "vibrate") {
            mainHandler.post { callback.onBridgeMessage(methodName, rawPayload) }
            return
        }
        mainHandler.post {
            // Examples: "250.7" becomes 250, "5000" is capped at 1000, "-3" becomes 0 and cancels
            // vibration, and "NaN" or "abc" is rejected.
            val milliseconds = rawPayload.toDoubleOrNull()
                ?.takeIf { it.isFinite() }
                ?.toLong()
                ?.coerceIn(0, 1_000)
            if (milliseconds == null) {
                Log.w("WelbelioHaptics", "vibrate rejected: expected milliseconds")
                return@post
            }
            try {
                if (milliseconds == 0L) vibrator?.cancel()
                else vibrator?.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
            } catch (error: SecurityException) {
                Log.e("WelbelioHaptics", "vibration permission unavailable", error)
            }
        }
    }

    /**
     * Same limit as the native host: at most 64 commands wait for the page.
     */
    fun sendCommand(command: String): Boolean {
        // With 64 commands queued, a further call returns false and drops that command until the
        // page drains the queue.
        if (hostCommands.size >= 64) return false
        hostCommands.add(command)
        return true
    }

    /**
     * The page polls this, as the native game polls WelbelioHost.drainHostCommands.
     */
    @Suppress("unused")
    @JavascriptInterface
    fun drainHostCommands(): String {
        val commands = ArrayList<String>()
        // Polls until the queue is empty, returning a JSON array such as ["a","b"], or "[]" when
        // nothing is queued.
        while (true) { commands.add(hostCommands.poll() ?: break) }
        return org.json.JSONArray(commands).toString()
    }
}

/**
 * The Web runtime: the game's web build in a WebView, with the same bridge the native runtime
 * exposes (window.WelbelioHost.postMessage / drainHostCommands). Page loading is reported as
 * Loading, a loaded page as Running and a failed main page as Failed.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun WelbelioWebGameView(
    url: String,
    modifier: Modifier,
    startRequested: Boolean,
    onStateChanged: (WelbelioGameViewState) -> Unit,
    onBridgeMessage: (String, String) -> Unit,
    controller: WelbelioGameController?,
) {
    // The callback survives recomposition, and its fields are reassigned each time so the WebView,
    // built once, always calls the latest lambdas.
    val callback = remember { WebStateCallback() }
    callback.onStateChanged = onStateChanged
    callback.onBridgeMessage = onBridgeMessage
    AndroidView(
        factory = { viewContext ->
            val bridge = WelbelioWebBridge(callback, viewContext)
            WebView(viewContext).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                // Lets the game start audio without a tap.
                settings.mediaPlaybackRequiresUserGesture = false
                // The page reaches the bridge as window.WelbelioHost.
                addJavascriptInterface(bridge, "WelbelioHost")
                webViewClient = object : WebViewClient() {
                    // Set by a main-frame error so that the later onPageFinished does not
                    // overwrite Failed with Running.
                    private var mainFrameFailed = false

                    override fun onPageStarted(view: WebView?, pageUrl: String?, favicon: Bitmap?) {
                        // Reset on each new load so a previous failure does not block Running.
                        mainFrameFailed = false
                        callback.onStateChanged(WelbelioGameViewState.Loading(0f, "正在加载…"))
                    }

                    override fun onPageFinished(view: WebView?, pageUrl: String?) {
                        if (!mainFrameFailed) callback.onStateChanged(WelbelioGameViewState.Running)
                    }

                    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                        if (request?.isForMainFrame == true) {
                            mainFrameFailed = true
                            callback.onStateChanged(WelbelioGameViewState.Failed(error?.description?.toString() ?: "加载失败"))
                        }
                    }
                }
                webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView?, newProgress: Int) {
                        // Progress of 100 is skipped so that only onPageFinished reports
                        // completion; for example, 42 reports Loading(0.42).
                        if (newProgress < 100) {
                            callback.onStateChanged(WelbelioGameViewState.Loading(newProgress / 100f, "正在加载…"))
                        }
                    }
                }
                // Commands from the controller go into the queue that the page drains.
                controller?.attach(this) { command -> bridge.sendCommand(command) }
                // A tag of true marks the URL as already loaded, so update will not load it a
                // second time.
                if (startRequested) { tag = true; loadUrl(url) } else callback.onStateChanged(WelbelioGameViewState.Idle)
            }
        },
        update = { view ->
            if (startRequested && view.tag != true) {
                // Starts the single load when startRequested turns true after the view was
                // created.
                view.tag = true
                view.loadUrl(url)
            }
        },
        modifier = modifier,
        onRelease = { view ->
            controller?.detach(view)
            view.destroy()
        },
    )
}
