package com.welbelio.godot.sdk

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

/**
 * 可直接放入 XML 或外部容器的 View 封装，内部委托 Compose 游戏视图。
 */
public class WelbelioGameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * These are Compose state, so changing them recomposes the hosted content.
     */
    private var gameUrl by mutableStateOf("")
    private var startRequested by mutableStateOf(false)
    private var generation by mutableIntStateOf(0)
    /**
     * One controller is shared across generations, so sendCommand reaches whichever game view is
     * current.
     */
    private val controller = WelbelioGameController()

    public var onStateChanged: (WelbelioGameViewState) -> Unit = {}
    public var onBridgeMessage: (String, String) -> Unit = { _, _ -> }
    public var onCloseGame: (Boolean) -> Unit = {}
    public var debugRuntime: WelbelioGameRuntime? by mutableStateOf(null)

    private val content = ComposeView(context).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
    }

    init {
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        installContent()
    }

    public fun load(url: String) {
        gameUrl = url
        // Changing the key discards the previous game view's state, so loading the same URL again
        // still restarts.
        generation++
        startRequested = true
        // setContent is called again because shutdown disposes the composition. Nothing shows
        // until the next load.
        installContent()
    }

    public fun sendCommand(command: String): Boolean = controller.sendCommand(command)

    public fun shutdown() {
        startRequested = false
        content.disposeComposition()
    }

    private fun installContent() = content.setContent {
        key(generation) {
            WelbelioGameView(
                url = gameUrl,
                modifier = Modifier.fillMaxSize(),
                startRequested = startRequested,
                onStateChanged = { onStateChanged(it) },
                onBridgeMessage = { method, payload -> onBridgeMessage(method, payload) },
                debugRuntime = debugRuntime,
                onCloseGame = { onCloseGame(it) },
                controller = controller,
            )
        }
    }
}
