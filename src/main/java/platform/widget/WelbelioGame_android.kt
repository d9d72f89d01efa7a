/*
 * Hosts a Welbelio game view in Compose and relays its state changes, bridge messages and close
 * requests to the caller. The callbacks live in a remembered WelbelioGameCallbackState that is
 * overwritten on every recomposition, so the view's lambdas always reach the newest ones. A
 * remembered controller is registered as a game-audio applier for as long as it lives. The Running
 * state sends a mute command when audio is off. On disposal, onReleased is posted to the main
 * looper.
 */
package platform.widget

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.welbelio.godot.sdk.WelbelioGameController
import com.welbelio.godot.sdk.WelbelioGameView
import com.welbelio.godot.sdk.WelbelioGameViewState
import platform.addGameAudioApplier
import platform.isGameAudioEnabled
import platform.welbelioGameAudioCommand
import platform.setGameAudioEnabled
import platform.util.log

@Composable
fun WelbelioGamePlatformView(
    url: String,
    modifier: Modifier,
    onLoadFinished: () -> Unit,
    onLoadFailed: (String) -> Unit,
    surfaceVisible: Boolean,
    onBridgeMessage: (messageType: String, payloadJson: String) -> Unit,
    onCloseGame: (shouldSync: Boolean) -> Unit,
    onReleased: () -> Unit,
) {
    // Keyed on Unit, this effect is set up once on entering composition, and its onDispose runs
    // only when the view leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            // 延后到主线程下一轮再通知宿主
            Handler(Looper.getMainLooper()).post {
                onReleased()
            }
        }
    }
    // The holder is kept across recompositions while its fields are reassigned below on each one,
    // which keeps the view's lambdas stable but current.
    val latestCallbacks = remember { WelbelioGameCallbackState() }
    latestCallbacks.onLoadFinished = onLoadFinished
    latestCallbacks.onLoadFailed = onLoadFailed
    latestCallbacks.onBridgeMessage = onBridgeMessage
    latestCallbacks.onCloseGame = onCloseGame
    val gameController = remember { WelbelioGameController() }
    // Keyed on the controller, the applier stays registered only while this controller exists, and
    // the returned remover unregisters it on dispose so that audio changes stop reaching a
    // released game.
    DisposableEffect(gameController) {
        val remove = addGameAudioApplier { enabled ->
            gameController.sendCommand(welbelioGameAudioCommand(enabled))
        }
        onDispose {
            remove()
        }
    }
    WelbelioGameView(
        url = url,
        modifier = modifier,
        startRequested = true,
        onStateChanged = { state ->
            when (state) {
                WelbelioGameViewState.Running -> {
                    // 运行时同步音效配置；入口地址变化时才通知加载完成
                    if (!isGameAudioEnabled()) {
                        setGameAudioEnabled(false)
                        gameController.sendCommand(welbelioGameAudioCommand(false))
                    }
                    // Repeated Running states for the same url do not call onLoadFinished again,
                    // but a url that differs from the last recorded one does.
                    if (latestCallbacks.runningUrl != url) {
                        latestCallbacks.runningUrl = url
                        val routeLabel = welbelioGameRouteLabel(url)
                        log("WelbelioGame SDK running, input=$routeLabel")
                        latestCallbacks.onLoadFinished()
                    }
                }

                is WelbelioGameViewState.Failed -> {
                    val routeLabel = welbelioGameRouteLabel(url)
                    log("WelbelioGame SDK failed, input=$routeLabel, ${state.message}")
                    // Unlike Running, each Failed state is reported, with no de-duplication.
                    latestCallbacks.onLoadFailed(state.message)
                }

                else -> {}
            }
        },
        onBridgeMessage = { messageType, payloadJson ->
            latestCallbacks.onBridgeMessage(messageType, payloadJson)
        },
        onCloseGame = { shouldSync ->
            latestCallbacks.onCloseGame(shouldSync)
        },
        controller = gameController,
    )
}

/** 路径部分（忽略查询参数）以 .json 结尾视为清单地址，否则为 H5 地址 */
private fun welbelioGameRouteLabel(url: String): String {
    val pathPart = url.substringBefore('?')
    return if (pathPart.endsWith(".json", ignoreCase = true)) "manifest-url" else "web-url"
}
