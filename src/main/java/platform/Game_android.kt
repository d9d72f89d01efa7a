/*
 * Connects the app's platform interfaces to CFGameSDK. Each setter wraps an app callback in an
 * SDK-side object that turns null strings into "" before forwarding. Login keeps its callback in
 * pendingLoginCallback until a failure path takes it back out. GameView hosts a CFGWebView in
 * Compose and, on release, quits the game and tears the view down, using reflection to reach
 * animators and fields it cannot otherwise see. clearCFGameCallbacks nulls the SDK's static
 * callback fields. The audio and ASR helpers call the SDK and mostly swallow its exceptions.
 */
package platform

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.misalia.gamelibrary.CFGameSDK
import com.misalia.gamelibrary.module.CFGameList
import com.misalia.gamelibrary.view.webview.CFGWebView
import com.welbelio.and.MainApp
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import platform.util.watchObjectForLeak

// ── Login callback ──

@JvmField
internal var pendingLoginCallback: ICFLoginCallback? = null

/**
 * Drops the pending callback, then uses reflection to null the SDK's gCFLoginCallback field;
 * passing null as the receiver works only for a static field. Any reflection failure is swallowed,
 * so this call never throws.
 */
private fun clearSdkLoginCallback() {
    pendingLoginCallback = null
    try {
        val field = CFGameSDK::class.java.getDeclaredField("gCFLoginCallback")
        field.isAccessible = true
        field.set(null, null)
    } catch (_: Exception) {
    }
}

// ── Biz callback ──

fun setBizCallback(callback: ICFBizCallback) {
    // The app interface takes non-null Strings, so each forwarded SDK argument that may be null
    // becomes "" first.
    CFGameSDK.setBizCallback(object : CFGameSDK.ICFBizCallback {
        override fun onOpenChargePage() = callback.onOpenChargePage()

        override fun onGetCurrentRoomId(): String = callback.onGetCurrentRoomId()

        override fun onIsRoomOwner(): Boolean = callback.onIsRoomOwner()

        override fun onWindowSafeArea(): CFGameSDK.CFRect {
            // Each Rect float is truncated toward zero by toInt (for example, a left of 12.7
            // becomes 12), and the Float in second passes through unchanged.
            return CFGameSDK.CFRect(
                callback.onWindowSafeArea().first.left.toInt(),
                callback.onWindowSafeArea().first.top.toInt(),
                callback.onWindowSafeArea().first.right.toInt(),
                callback.onWindowSafeArea().first.bottom.toInt(),
                callback.onWindowSafeArea().second
            )
        }

        override fun onGamePageClose() = callback.onGamePageClose()

        override fun openPlatformPage(path: String?, data: String?) =
            callback.openPlatformPage(path ?: "", data ?: "")

        // Whatever string the app returns goes back to the SDK; the interface default is "".
        override fun onGetGameConfig(dataJson: String?): String =
            callback.onGetGameConfig(dataJson ?: "")
    })
}

// ── Login ──

fun setUserInfo(uid: String, token: String, callback: ICFLoginCallback) {
    // Stored before the SDK call, so the callback is available through pendingLoginCallback while
    // login is in progress.
    pendingLoginCallback = callback
    // A local function, so the retry below calls the SDK with the same uid, token and bridge.
    fun setInfo() {
        CFGameSDK.setUserInfo(uid, token, SdkLoginCallbackBridge)
    }
    try {
        setInfo()
    } catch (e: Exception) {
        if (CFGameSDK.gUserInfo != null) {
            val pending = pendingLoginCallback
            pendingLoginCallback = null
            pending?.onLoginFail(-1, e.message ?: "")
        }
    }
    // A null gUserInfo after the first attempt triggers SDK init and exactly one retry. A reported
    // exception takes and clears the pending callback before onLoginFail(-1), and a first-attempt
    // exception is reported only when no retry follows, so this function reports it at most once.
    if (CFGameSDK.gUserInfo == null) {
        try {
            // If initSdk throws, setInfo is not retried and the same catch reports the failure.
            initSdk(true)
            setInfo()
        } catch (e: Exception) {
            val pending = pendingLoginCallback
            pendingLoginCallback = null
            pending?.onLoginFail(-1, e.message ?: "")
        }
    }
}

// ── Lifecycle ──

fun setCFGameLifecycle(callback: ICFGameLifecycle) {
    // Uses the same null-to-"" rule; the nullable loop flags pass through as they are, and the Int
    // results go back to the SDK unchanged.
    CFGameSDK.setCFGameLifecycle(object : CFGameSDK.ICFGameLifecycle {
        override fun onGameLoadFail() = callback.onGameLoadFail()

        override fun onPreJoinGame(uid: String?, seatIndex: Int): Boolean =
            callback.onPreJoinGame(uid ?: "", seatIndex)

        override fun onCanStartGame(uid: String?): Boolean =
            callback.onCanStartGame(uid ?: "")

        override fun onGamePrepare(uid: String?) = callback.onGamePrepare(uid ?: "")

        override fun onCancelPrepare(uid: String?) = callback.onCancelPrepare(uid ?: "")

        override fun onGameOver() = callback.onGameOver()

        override fun onGameDidFinishLoad() = callback.onGameDidFinishLoad()

        override fun onSeatAvatarTouch(uid: String?, seatIndex: Int) =
            callback.onSeatAvatarTouch(uid ?: "", seatIndex)

        override fun onGameStateChangeState(state: String?, dataJson: String?) =
            callback.onGameStateChangeState(state ?: "", dataJson ?: "")

        override fun onPlayerStateChangeState(uid: String?, state: String?, dataJson: String?) =
            callback.onPlayerStateChangeState(uid ?: "", state ?: "", dataJson ?: "")

        override fun onGamePurchaseResult(code: Int, message: String?) =
            callback.onGamePurchaseResult(code, message ?: "")

        override fun onGameMusicStartPlay(musicId: Int, path: String?, loop: Boolean?): Int =
            callback.onGameMusicStartPlay(musicId, path ?: "", loop)

        override fun onGameMusicStopPlay(musicId: Int): Int =
            callback.onGameMusicStopPlay(musicId)

        override fun onGameEffectSoundStartPlay(soundId: Int, path: String?, loop: Boolean?): Int =
            callback.onGameEffectSoundStartPlay(soundId, path ?: "", loop)

        override fun onGameEffectSoundStopPlay(soundId: Int): Int =
            callback.onGameEffectSoundStopPlay(soundId)

        override fun onGameScreenShotBaseData(baseData: String?, extra: String?) =
            callback.onGameScreenShotBaseData(baseData ?: "", extra ?: "")
    })
}

// ── RTC ──

fun setRTCCallback(callback: ICFRTCCallback) {
    // The app's Boolean answers are returned to the SDK as they are.
    CFGameSDK.setRTCCallback(object : CFGameSDK.ICFRTCCallback {
        override fun onCFGamePushSelfRTC(isOpen: Boolean): Boolean =
            callback.onCFGamePushSelfRTC(isOpen)

        override fun onCFGamePullOtherRTC(uid: String?, isOpen: Boolean): Boolean =
            callback.onCFGamePullOtherRTC(uid ?: "", isOpen)
    })
}

// ── Game List ──

fun getGameList(callback: ICFGameListCallback) {
    // The outer try catches exceptions thrown synchronously by getGameList and reports them
    // through the same onError with code -1.
    try {
        CFGameSDK.getGameList(object : com.misalia.gamelibrary.interfaces.ICFGameListCallback {
            override fun onSuccess(data: List<CFGameList.GameInfo?>?) {
                // A null entry still yields a GameInfo with id 0, empty strings and screenHalf 0,
                // so the output has as many items as the SDK list. A null list yields an empty
                // mutable list.
                val mapped = data?.map { info ->
                    GameInfo().apply {
                        this.id = info?.g_id ?: 0
                        this.name = info?.g_name ?: ""
                        this.icon = info?.g_icon ?: ""
                        this.url = info?.g_url ?: ""
                        this.screenHalf = info?.screen_half ?: 0
                    }
                }
                callback.onSuccess(mapped?.toMutableList() ?: mutableListOf())
            }

            override fun onError(code: Int, msg: String?) {
                callback.onError(code, msg ?: "")
            }
        })
    } catch (e: Exception) {
        callback.onError(-1, e.message ?: "")
    }
}

// ── UI ──

@Composable
fun GameView(id: Int, url: String, modifier: Modifier) {
    // Keeps the same lambda while id and url are unchanged and creates a new one when either
    // changes; AndroidView uses this to decide whether to run update again and call loadGame for
    // the new game.
    val loadAction = remember(id, url) {
        { webView: CFGWebView ->
            webView.loadGame(id, url)
        }
    }
    AndroidView(
        factory = { context ->
            CFGWebView(context)
        },
        modifier = modifier,
        update = loadAction,
        onRelease = { webView ->
            try {
                // Each teardown step has its own try, so a throw from quitGame still lets
                // finishGameWindow and the web view cleanup run.
                CFGameSDK.GameLifecycleApi.quitGame()
            } catch (_: Exception) {
            }
            try {
                CFGameSDK.finishGameWindow()
            } catch (_: Exception) {
            }
            try {
                // The timer and the loading animators are stopped before the page is blanked,
                // history cleared, children removed and the view destroyed. A throw at any step
                // skips the rest of this block.
                webView.cancelTipsTimer()
                releaseCfLoadingAnimators(webView)
                webView.stopLoading()
                webView.loadUrl("about:blank")
                webView.clearHistory()
                webView.removeAllViews()
                webView.destroy()
                watchObjectForLeak(webView, "CFGame.CFGWebView.onRelease")
            } catch (_: Exception) {
            }
        }
    )
}

/**
 * Cancels ObjectAnimators on CFGWebView's internal loading view, detaches it and drops the reference.
 */
private fun releaseCfLoadingAnimators(webView: CFGWebView) {
    try {
        // Reads CFGWebView's field "a". Returns early if it is null or not a View; otherwise its
        // animators are cancelled, it is detached from its parent, and the field is nulled so the
        // web view no longer holds it.
        val field = CFGWebView::class.java.getDeclaredField("a")
        field.isAccessible = true
        val loadingView = field.get(webView) as? View ?: return
        cancelObjectAnimatorsTargeting(loadingView)
        (loadingView.parent as? ViewGroup)?.removeView(loadingView)
        field.set(webView, null)
    } catch (_: Exception) {
    }
}

/**
 * clearAnimation only stops view Animations. ObjectAnimators are instead found by reading
 * AnimationHandler's private mAnimationCallbacks list through reflection. Any failure to reach
 * that list ends the method silently.
 */
private fun cancelObjectAnimatorsTargeting(target: View?) {
    if (target == null) return
    target.clearAnimation()
    try {
        val handlerClass = Class.forName("android.animation.AnimationHandler")
        val getInstance = handlerClass.getDeclaredMethod("getInstance")
        getInstance.isAccessible = true
        val handler = getInstance.invoke(null) ?: return
        val callbacksField = handlerClass.getDeclaredField("mAnimationCallbacks")
        callbacksField.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        val callbacks = callbacksField.get(handler) as? ArrayList<Any?> ?: return
        // Iterates over a copy, so changes that cancel() makes to the handler's list cannot
        // disturb the loop.
        for (callback in ArrayList(callbacks)) {
            if (callback is Animator) {
                // Only ObjectAnimators have a target. Any other Animator yields null, which never
                // matches the non-null target and is never a descendant.
                val animTarget = (callback as? ObjectAnimator)?.target
                if (animTarget === target || isDescendantOf(animTarget as? View, target)) {
                    try {
                        callback.cancel()
                    } catch (_: Exception) {
                    }
                }
            }
        }
    } catch (_: Exception) {
    }
}

/**
 * Walks up the parent chain, so a child counts as inside its own ancestor. The walk ends at a
 * parent that is not a View, such as the root of the hierarchy. For example, a TextView inside a
 * FrameLayout inside target returns true on the second step.
 */
private fun isDescendantOf(child: View?, ancestor: View?): Boolean {
    var current = child
    while (current != null) {
        if (current == ancestor) return true
        current = current.parent as? View
    }
    return false
}

/** Clears SDK callback references */
fun clearCFGameCallbacks() {
    // clearSdkLoginCallback swallows its own errors, so the direct assignments below still run.
    clearSdkLoginCallback()
    try {
        // The setters keep the first callback and ignore null, so the fields are cleared directly.
        CFGameSDK.gCFCallback = null
        CFGameSDK.gCFGameLifecycle = null
        CFGameSDK.gCFRTCCallback = null
    } catch (_: Exception) {
    }
}

/** Terminates the current game */
fun terminateGame() {
    // Unlike most calls in this file, terminateGame, releaseGameSdk and quitGame let SDK
    // exceptions reach the caller.
    CFGameSDK.GameLifecycleApi.terminateGame()
}

fun releaseGameSdk() {
    CFGameSDK.releaseSDK()
}

fun quitGame() = CFGameSDK.GameLifecycleApi.quitGame()

fun appNotifyStateChange(state: String, dataJson: String) {
    try {
        // Failures are swallowed, so the caller gets no signal that the notification was not
        // delivered.
        CFGameSDK.appNotifyStateChange(state, dataJson)
    } catch (_: Exception) {
    }
}

fun setGameAudioEnabled(enabled: Boolean) {
    try {
        // Both SDK settings share one try: a throw from the music setting skips the sound setting,
        // but the media-stream mute below still runs.
        CFGameSDK.GameLifecycleApi.gameBackgroundMusicSet(enabled)
        CFGameSDK.GameLifecycleApi.gameSoundSet(enabled)
    } catch (_: Exception) {
    }
    WelbelioMediaStreamMute.setEnabled(enabled)
    // Web audio is updated only when a top activity with a window exists; otherwise the method
    // returns after the SDK and stream changes.
    val topActivity = MainApp.topActivity ?: return
    val decorView = topActivity.window?.decorView ?: return
    // Posting runs the WebView scripts on the main thread, which WebView requires, after the work
    // already queued there.
    decorView.post { applyWebAudioEnabled(decorView, enabled) }
}

/** 若进程被杀前已静音，恢复系统流 */
fun restoreWelbelioMediaMuteIfOrphaned() {
    WelbelioMediaStreamMute.restoreAfterProcessDeath()
}

/**
 * Depth-first over the whole tree. A WebView is also a ViewGroup, so it gets the script and its
 * children are still visited.
 */
private fun applyWebAudioEnabled(view: View, enabled: Boolean) {
    if (view is WebView) {
        view.evaluateJavascript(welbelioWebAudioScript(enabled), null)
    }
    if (view is ViewGroup) {
        for (index in 0 until view.childCount) {
            applyWebAudioEnabled(view.getChildAt(index), enabled)
        }
    }
}

/**
 * These language codes are passed to the SDK when ASR is initialised.
 */
private val asrLanguages = listOf("zh_CN", "zh_HK", "en")

/**
 * Limiting the IO dispatcher to parallelism 1 keeps stop calls from running concurrently, and
 * SupervisorJob keeps one failed child from cancelling the scope.
 */
private val gameAsrStopScope = CoroutineScope(
    SupervisorJob() + Dispatchers.IO.limitedParallelism(1)
)

fun gameAsrInit(onResult: (Boolean, String) -> Unit) {
    // Only code 1 counts as success; a null message becomes "".
    CFGameSDK.GameLifecycleApi.gameASRInitWithList(asrLanguages) { code, msg ->
        onResult(code == 1, msg ?: "")
    }
}

/** PCM 字节数据 */
fun gameAsrPushPcm(data: ByteArray) {
    // Empty buffers are skipped. ByteBuffer.wrap shares the array instead of copying it, and the
    // byte count is passed alongside.
    if (data.isEmpty()) return
    val bb = ByteBuffer.wrap(data)
    CFGameSDK.GameLifecycleApi.gameASRPushAudioData(bb, data.size)
}

fun gameAsrStop() {
    // Returns at once without waiting for the stop, and SDK exceptions are discarded.
    gameAsrStopScope.launch {
        try {
            CFGameSDK.GameLifecycleApi.gameASRStop()
        } catch (_: Exception) {
        }
    }
}
