/*
 * Hosts a Welbelio game inside Android, either as an embedded Godot engine fed by a downloaded
 * manifest or as a web shell. A FrameLayout wrapper holds Compose state and re-runs the top-level
 * composable, which chooses native or web from the URL, a debug override and a 404 fallback. The
 * native path runs as a small state machine: download and prepare, wait for the engine bridge,
 * then start the engine view. It reports Loading, Starting, Running or Failed to the host and
 * drives a loading overlay with a progress bar. In debuggable builds a side menu can rewrite the
 * URL to switch environment and runtime.
 */
package com.welbelio.godot.sdk

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import java.util.concurrent.CancellationException
import kotlin.math.max
import org.json.JSONObject

/**
 * 可直接放入 XML 或外部容器的 View 封装，内部委托 Compose 游戏视图。
 */
public class WelbelioGameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * These are Compose state, so changing them from `load` or `shutdown` recomposes the content
     * set by `installContent`.
     */
    private var gameUrl by mutableStateOf("")
    private var startRequested by mutableStateOf(false)
    /**
     * Used as a composition key, so each `load` call rebuilds the whole game subtree, even when
     * the URL is the same.
     */
    private var generation by mutableIntStateOf(0)
    /**
     * Created once per view and passed to every generation, so `sendCommand` keeps working across
     * reloads.
     */
    private val controller = WelbelioGameController()

    /**
     * Plain properties that are read inside lambdas when a callback fires, so reassigning them
     * takes effect without reinstalling content.
     */
    public var onStateChanged: (WelbelioGameViewState) -> Unit = {}
    public var onBridgeMessage: (String, String) -> Unit = { _, _ -> }
    public var onCloseGame: (Boolean) -> Unit = {}
    /**
     * Only honoured when the app is debuggable; otherwise the composable ignores it.
     */
    public var debugRuntime: WelbelioGameRuntime? by mutableStateOf(null)

    private val content = ComposeView(context).apply {
        // The composition is torn down when the view leaves the window, which releases the
        // embedded engine through its onRelease.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
    }

    init {
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        installContent()
    }

    public fun load(url: String) {
        gameUrl = url
        // Bumping the generation before setting content forces a fresh subtree, which restarts
        // download and startup from scratch.
        generation++
        startRequested = true
        // Content is set again because `shutdown` may have disposed the previous composition.
        installContent()
    }

    public fun sendCommand(command: String): Boolean = controller.sendCommand(command)

    public fun shutdown() {
        // The flag is cleared before disposing, so a later `installContent` without `load`
        // composes an idle view instead of restarting the game.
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

/**
 * Native/Web Welbelio game view.
 */
@Composable
fun WelbelioGameView(
    url: String,
    modifier: Modifier = Modifier,
    startRequested: Boolean = true,
    onStateChanged: (WelbelioGameViewState) -> Unit = {},
    onBridgeMessage: (method: String, payloadJson: String) -> Unit = { _, _ -> },
    debugRuntime: WelbelioGameRuntime? = null,
    onCloseGame: (shouldRecord: Boolean) -> Unit = {},
    controller: WelbelioGameController? = null,
) {
    val context = LocalContext.current
    // The debug runtime override and the debug menu both depend on this manifest flag.
    val debuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    val effectiveDebugRuntime = if (debuggable) debugRuntime else null
    // These three are reset whenever the caller changes the start flag, URL or debug runtime. A
    // new URL therefore drops any debug switch or locale fallback made earlier.
    var runtime by remember(startRequested, url, effectiveDebugRuntime) { mutableStateOf(effectiveDebugRuntime) }
    var currentUrl by remember(startRequested, url, effectiveDebugRuntime) { mutableStateOf(url) }
    var debugAttempt by remember(startRequested, url, effectiveDebugRuntime) { mutableIntStateOf(0) }
    // The fallback flag clears whenever the URL, runtime or attempt changes, so a debug switch or
    // locale change tries native again.
    var webFallback by remember(currentUrl, startRequested, runtime, debugAttempt) { mutableStateOf(false) }
    val useWeb = runtime == WelbelioGameRuntime.Web || webFallback
    val latestOnStateChanged by rememberUpdatedState(onStateChanged)
    val latestOnCloseGame by rememberUpdatedState(onCloseGame)
    val latestOnBridgeMessage by rememberUpdatedState(onBridgeMessage)
    // Remembered once without keys; it reads the latest callbacks through rememberUpdatedState, so
    // its identity stays stable across recompositions.
    val dispatchBridge: (String, String) -> Unit = remember {
        { method: String, payload: String ->
            dispatchGameBridge(method, payload, latestOnCloseGame, latestOnBridgeMessage)
        }
    }
    // If the URL cannot be parsed, the raw string is passed through unchanged.
    val nativeUrl = remember(currentUrl) { runCatching { WelbelioGameUrl.nativeUrl(currentUrl) }.getOrElse { currentUrl } }
    val webUrl = remember(currentUrl) { runCatching { WelbelioGameUrl.webUrl(currentUrl) }.getOrElse { currentUrl } }
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // Any of these keys changing disposes the current child, including its engine or web view,
        // and creates a new one.
        key(currentUrl, runtime, useWeb, debugAttempt) {
            if (useWeb) WelbelioWebGameView(
                webUrl,
                Modifier.fillMaxSize(),
                startRequested,
                { latestOnStateChanged(it) },
                dispatchBridge,
                controller,
            )
            else NativeWelbelioGameView(
                nativeUrl,
                Modifier.fillMaxSize(),
                startRequested,
                { latestOnStateChanged(it) },
                { method, payload ->
                    if (method == "welbelioLocaleFallback" && payload in setOf("en-US", "zh-CN")) {
                        val fallbackUrl = WelbelioLocalePackages.withLocale(currentUrl, payload)
                        if (fallbackUrl != currentUrl) {
                            currentUrl = fallbackUrl
                            // The attempt counter changes the key even though the URL also
                            // changed, and it resets the web fallback.
                            debugAttempt += 1
                        }
                    } else dispatchBridge(method, payload)
                },
                { webFallback = true },
                controller,
            )
        }
        // `url` is passed as the original URL, so the production host choice keeps the caller's
        // channel code after earlier debug switches.
        if (debuggable && startRequested && url.isNotBlank()) RuntimeDebugMenu(
            useWeb = useWeb,
            environment = WelbelioGameUrl.environment(currentUrl),
        ) { environment, web ->
            runCatching { WelbelioGameUrl.debugUrl(currentUrl, environment, web, url) }
                .onSuccess { nextUrl ->
                    currentUrl = nextUrl
                    // An explicit runtime is stored so that the choice survives the `webFallback`
                    // reset.
                    runtime = if (web) WelbelioGameRuntime.Web else WelbelioGameRuntime.Native
                    debugAttempt += 1
                }
                .onFailure { Log.e("WelbelioGodotSDK", "Invalid debug switch URL", it) }
        }
    }
}

@Composable
private fun RuntimeDebugMenu(
    useWeb: Boolean,
    environment: WelbelioGameUrl.Environment,
    onSelect: (WelbelioGameUrl.Environment, Boolean) -> Unit,
) {
    var expanded by remember { mutableStateOf(false) }
    BoxWithConstraints(Modifier.fillMaxSize()) {
        // The 44dp button is centred at 38% of the height; for example, 800dp gives 304 − 22 =
        // 282dp from the top, clamped at 0 on very short screens.
        val top = (maxHeight * 0.38f - 22.dp).coerceAtLeast(0.dp)
        Row(
            modifier = Modifier
                .align(Alignment.TopStart)
                .offset(y = top),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Box(
                modifier = Modifier
                    .size(width = 40.dp, height = 44.dp)
                    .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 12.dp, bottomEnd = 12.dp, bottomStart = 0.dp))
                    .background(Color(0xE620293A))
                    .semantics { contentDescription = "游戏环境与运行模式" }
                    .clickable { expanded = !expanded },
                contentAlignment = Alignment.Center,
            ) {
                Text("SDK", color = Color(0xFF88DCFF), fontSize = 11.sp, fontWeight = FontWeight.Bold)
            }
            if (expanded) {
                // Gray and production can switch between each other, giving 2 environments × 2
                // modes = 4 entries. Other environments offer only the opposite mode, since
                // `debugUrl` rejects any other environment change.
                val grayOrProd = environment == WelbelioGameUrl.Environment.Gray || environment == WelbelioGameUrl.Environment.Production
                val environments = if (grayOrProd) {
                    listOf(WelbelioGameUrl.Environment.Production, WelbelioGameUrl.Environment.Gray)
                } else {
                    listOf(environment)
                }
                val modes = if (grayOrProd) listOf(false, true) else listOf(!useWeb)
                Column(
                    Modifier
                        .padding(start = 6.dp)
                        .width(220.dp)
                        .heightIn(max = this@BoxWithConstraints.maxHeight - top)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color(0xF220293A))
                        .verticalScroll(rememberScrollState())
                        .padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text("当前模式：" + if (useWeb) "web" else "native", color = Color.White, fontSize = 13.sp)
                    Text("当前环境：" + environment.label, color = Color.White, fontSize = 13.sp)
                    for (targetEnvironment in environments) for (targetWeb in modes) {
                        // The current combination is shown but disabled, so it cannot trigger a
                        // pointless reload.
                        val selected = targetEnvironment == environment && targetWeb == useWeb
                        val mode = if (targetWeb) "web" else "native"
                        val label = if (grayOrProd) {
                            targetEnvironment.label + " + " + mode + if (selected) "（当前）" else ""
                        } else {
                            "切换为 $mode"
                        }
                        Text(
                            label,
                            Modifier.fillMaxWidth().clickable(enabled = !selected) {
                                expanded = false
                                onSelect(targetEnvironment, targetWeb)
                            }.padding(vertical = 8.dp),
                            color = if (selected) Color.White else Color(0xFF88DCFF),
                            fontSize = 13.sp,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun NativeWelbelioGameView(
    url: String,
    modifier: Modifier,
    startRequested: Boolean,
    onStateChanged: (WelbelioGameViewState) -> Unit,
    onBridgeMessage: (String, String) -> Unit,
    onFallbackToWeb: () -> Unit,
    controller: WelbelioGameController?,
) {
    val context = LocalContext.current
    // Each retry bumps this value, which restarts the preparation effect and resets the animation
    // URL and progress.
    var reloadAttempt by remember(url) { mutableIntStateOf(0) }
    // Resetting the state per URL avoids showing a stale Running or Failed state from the previous
    // game.
    var runtime by remember(url) { mutableStateOf<RuntimeState>(if (startRequested) RuntimeState.Loading(0.01f, "正在准备…") else RuntimeState.Idle) }
    var animationUrl by remember(url, reloadAttempt) { mutableStateOf<String?>(null) }
    val visualProgress = remember(url, reloadAttempt) { Animatable(0.01f) }

    // When a key changes, the previous run is cancelled; the CancellationException is rethrown
    // below so the cancelled run does not report Failed.
    LaunchedEffect(url, startRequested, reloadAttempt) {
        if (!startRequested) { runtime = RuntimeState.Idle; return@LaunchedEffect }
        if (url.isBlank()) { runtime = RuntimeState.Failed("请输入游戏地址"); return@LaunchedEffect }
        runtime = RuntimeState.Loading(0.01f, "正在准备…")
        try {
            val game = WelbelioGameDownloader.prepare(
                context.applicationContext,
                url,
                { value, message -> runtime = RuntimeState.Loading((0.01f + value.coerceIn(0f, 1f) * 0.54f), message) },
                { animationUrl = it },
            )
            // Any engine host still held for an earlier game is released before availability is
            // checked.
            WelbelioGodotRuntimeBridge.releaseCurrentHostForReplacement()
            // This exact message is compared only to show a restart notice while
            // `awaitAvailability` waits.
            if (WelbelioGodotRuntimeBridge.incompatibilityReason(game) == "游戏引擎正在释放，请稍后重试") {
                runtime = RuntimeState.Loading(0.57f, "正在重启游戏引擎…")
            }
            val rejection = WelbelioGodotRuntimeBridge.awaitAvailability(game)
            // A null rejection means the engine can take this game; otherwise the rejection text
            // becomes the failure message.
            runtime = if (rejection == null) {
                RuntimeState.Starting(game, 0.58f, "正在进入…")
            } else {
                Log.e("WelbelioGodotSDK", "Native runtime launch rejected: $rejection")
                RuntimeState.Failed(rejection)
            }
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (_: WelbelioGameDownloader.ManifestNotFound) {
            Log.i("WelbelioGodotSDK", "Native manifest returned HTTP 404; falling back to Web")
            onFallbackToWeb()
            runtime = RuntimeState.Idle
        } catch (throwable: Throwable) {
            Log.e("WelbelioGodotSDK", "Failed to prepare native game", throwable)
            runtime = RuntimeState.Failed("加载失败，请重试")
        }
    }

    // Every internal state change is forwarded to the host in its public form.
    LaunchedEffect(runtime) { onStateChanged(runtime.publicState()) }
    LaunchedEffect(runtime, visualProgress) {
        when (val s = runtime) {
            RuntimeState.Idle -> visualProgress.snapTo(0.01f)
            is RuntimeState.Loading -> {
                // The bar never moves backwards within a band. Duration scales with the distance:
                // 0.01 to 0.28 is 0.27 × 2400 = 648ms, clamped to 140–900ms.
                val target = max(visualProgress.value, s.progress.coerceIn(0.01f, 0.55f))
                visualProgress.animateTo(target, tween(((target - visualProgress.value) * 2400f).toInt().coerceIn(140, 900), easing = FastOutSlowInEasing))
            }
            is RuntimeState.Starting -> {
                // Startup uses a slower rate; 0.58 to 0.78 is 0.2 × 5000 = 1000ms, clamped to
                // 180–1200ms. A new state cancels the running animation and continues from the
                // current value.
                val target = max(visualProgress.value, s.progress.coerceIn(0.58f, 0.99f))
                visualProgress.animateTo(target, tween(((target - visualProgress.value) * 5000f).toInt().coerceIn(180, 1200), easing = FastOutSlowInEasing))
            }
            is RuntimeState.Running -> visualProgress.snapTo(1f)
            is RuntimeState.Failed -> visualProgress.snapTo(0f)
        }
    }

    Box(modifier.background(ShellBackground), contentAlignment = Alignment.TopStart) {
        // The engine view exists in both Starting and Running and stays transparent until Running,
        // so it can initialise behind the overlay.
        val launched = when (val s = runtime) { is RuntimeState.Starting -> s.game; is RuntimeState.Running -> s.game; else -> null }
        if (launched != null) EmbeddedGodotView(
            game = launched,
            controller = controller,
            modifier = Modifier.fillMaxSize().alpha(if (runtime is RuntimeState.Running) 1f else 0f),
            onEvent = { event ->
                val current = runtime
                if (current is RuntimeState.Failed || current is RuntimeState.Running) return@EmbeddedGodotView
                when (event) {
                    WelbelioHostEvent.EngineSetup -> runtime = RuntimeState.Starting(launched, 0.58f, "正在启动…")
                    WelbelioHostEvent.MainLoopStarted -> runtime = RuntimeState.Starting(launched, 0.60f, "正在进入…")
                    // Only the entry-scene event moves to Running, which reveals the engine view
                    // and hides the overlay.
                    WelbelioHostEvent.EntrySceneReady -> runtime = RuntimeState.Running(launched)
                    is WelbelioHostEvent.BridgeMessage -> when (event.method) {
                        "__welbelio_sdk_loading_progress__" -> {
                            val payload = runCatching { JSONObject(event.payload) }.getOrNull()
                            // Non-finite or missing progress counts as 0.
                            val percent = payload?.optDouble("progress", 0.0)
                                ?.takeIf { it.isFinite() }
                                ?.toFloat()
                                ?.coerceIn(0f, 100f) ?: 0f
                            // Game-reported percent fills the 0.58–0.98 band; 50% gives 0.5 × 0.40
                            // + 0.58 = 0.78.
                            runtime = RuntimeState.Starting(
                                launched,
                                (percent / 100f * 0.40f + 0.58f),
                                payload?.optString("message").orEmpty().ifBlank { "正在进入…" },
                            )
                        }
                        "__welbelio_sdk_loading_failure__" -> {
                            val message = runCatching { JSONObject(event.payload) }.getOrNull()
                                ?.optString("message").orEmpty().ifBlank { "游戏启动失败，请重试" }
                            Log.e("WelbelioGodotSDK", "Native startup failed: $message")
                            runtime = RuntimeState.Failed(message)
                        }
                        else -> onBridgeMessage(event.method, event.payload)
                    }
                }
            },
            onBridgeMessage = onBridgeMessage,
            onFailure = { runtime = RuntimeState.Failed("游戏启动失败，请重试") },
        )
        // The overlay covers Loading, Starting and Failed, and fades and scales out once the game
        // is Running or has gone Idle.
        AnimatedVisibility(
            visible = runtime !is RuntimeState.Running && runtime !is RuntimeState.Idle,
            modifier = Modifier.fillMaxSize(),
            exit = fadeOut(tween(280)) + scaleOut(tween(280), targetScale = 1.08f),
        ) {
            when (val active = runtime) {
                is RuntimeState.Failed -> NativeLoadingOverlay(0f, active.message, animationUrl, failed = true) { reloadAttempt += 1 }
                is RuntimeState.Loading -> NativeLoadingOverlay(visualProgress.value, active.message, animationUrl)
                is RuntimeState.Starting -> NativeLoadingOverlay(visualProgress.value, active.message, animationUrl)
                else -> Unit
            }
        }
    }
}

@Composable
private fun EmbeddedGodotView(
    game: PreparedGame,
    controller: WelbelioGameController?,
    modifier: Modifier,
    onEvent: (WelbelioHostEvent) -> Unit,
    onBridgeMessage: (String, String) -> Unit,
    onFailure: () -> Unit,
) = androidx.compose.ui.viewinterop.AndroidView(
    factory = { viewContext ->
        try { WelbelioGodotViewHost(viewContext, game, onEvent, onBridgeMessage).also { controller?.attach(it, it.embeddedHostCallback()) } }
        catch (throwable: Exception) { Log.e("WelbelioGodotSDK", "Native engine initialization failed", throwable); onFailure(); FrameLayout(viewContext) }
    },
    modifier = modifier,
    update = { (it as? WelbelioGodotViewHost)?.updateCallbacks(onEvent, onBridgeMessage) },
    onRelease = { controller?.detach(it); (it as? WelbelioGodotViewHost)?.releaseFromCompose() },
)

@Composable
private fun NativeLoadingOverlay(progress: Float, message: String, animationUrl: String?, failed: Boolean = false, onRetry: () -> Unit = {}) =
    BoxWithConstraints(Modifier.fillMaxSize().background(ShellBackground)) {
        // The animation is loaded only when preparation has reported a URL for it, and it loops
        // for as long as the overlay is shown.
        animationUrl?.let { remoteUrl ->
            val composition = rememberLottieComposition(LottieCompositionSpec.Url(remoteUrl))
            val anim = animateLottieCompositionAsState(composition.value, iterations = LottieConstants.IterateForever)
            LottieAnimation(composition.value, { anim.value }, Modifier.fillMaxSize())
        }
        // The text block starts at 64% of the height and takes 76% of the width, capped at 480dp.
        Column(
            Modifier
                .align(Alignment.TopCenter)
                .padding(top = maxHeight * 0.64f)
                .fillMaxWidth(0.76f)
                .widthIn(max = 480.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(message, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
            ShellProgressBar(progress.coerceIn(0f, 1f))
            // The percentage is truncated, not rounded; for example, 0.283 shows as 28%.
            Text("${(progress.coerceIn(0f, 1f) * 100).toInt()}%", color = Color(0xFFDCE4F4), fontSize = 12.sp, fontWeight = FontWeight.Bold)
            if (failed) {
                Button(
                    onClick = onRetry,
                    modifier = Modifier.widthIn(min = 146.dp).height(42.dp),
                    shape = RoundedCornerShape(13.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF4EB66A),
                    ),
                    content = retryButtonContent,
                )
            }
        }
    }

@Composable
private fun ShellProgressBar(progress: Float) =
    Canvas(Modifier.fillMaxWidth().widthIn(max = 480.dp).height(13.dp)) {
        // The dark track is drawn first, then the gradient fill, then the light outline on top.
        val radius = 6.5.dp.toPx()
        drawRoundRect(Color(0xFF131A27), cornerRadius = CornerRadius(radius))
        val inset = 2.dp.toPx()
        // The fill width scales the inner width, for example (300px − 2 × 6px) × 0.5 = 144px. The
        // gradient spans the full inner width, so a partly filled bar shows only the start
        // colours.
        val width = (size.width - inset * 2) * progress
        // Nothing is drawn at zero progress, which avoids an empty rounded rect.
        if (width > 0f) drawRoundRect(
            brush = Brush.horizontalGradient(listOf(Color(0xFFFFD95E), Color(0xFFFFAD2E), Color(0xFFFF7D25)), startX = inset, endX = size.width - inset),
            topLeft = Offset(inset, inset),
            size = Size(width, size.height - inset * 2),
            cornerRadius = CornerRadius(4.5.dp.toPx()),
        )
        // The outline stroke is as wide as the inset, so it frames the fill without covering it.
        drawRoundRect(Color(0xFFFFE79A), cornerRadius = CornerRadius(radius), style = Stroke(inset))
    }

/**
 * Loading keeps its internal 0.01–0.55 fraction, while Starting reports only its message, so hosts
 * do not receive startup progress.
 */
private fun RuntimeState.publicState(): WelbelioGameViewState = when (this) {
    RuntimeState.Idle -> WelbelioGameViewState.Idle
    is RuntimeState.Loading -> WelbelioGameViewState.Loading(progress, message)
    is RuntimeState.Starting -> WelbelioGameViewState.Starting(message)
    is RuntimeState.Running -> WelbelioGameViewState.Running
    is RuntimeState.Failed -> WelbelioGameViewState.Failed(message)
}

/**
 * The same background is used behind the engine view and by the loading overlay, so the switch
 * between them shows no colour change.
 */
private val ShellBackground = Color(0xFF232C3F)
