/*
 * Draws a red-packet rain event as three full-screen dimmed overlays: a preview card, a three-step
 * countdown, and the timed rain itself, each reporting through its own callbacks. In the rain, one
 * coroutine counts the seconds down and another spawns a packet every 280 ms while time remains;
 * both loops stop on the same remainSec value. Packets, coin bursts and combo tips sit in
 * remembered snapshot lists, and each one removes itself by id from its list when its animation
 * ends. Tapping a packet removes it, counts it, updates the combo, and adds a burst and a tip at
 * the packet's center. The total opened count goes to onFinished once the rain ends.
 */
package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_hongbaoyu_cutdown_1
import and.composeapp.generated.resources.bg_hongbaoyu_cutdown_2
import and.composeapp.generated.resources.bg_hongbaoyu_cutdown_3
import and.composeapp.generated.resources.bg_hongbaoyu_open_title
import and.composeapp.generated.resources.bg_hongbaoyu_title
import and.composeapp.generated.resources.bg_hongbaoyu_will_open
import and.composeapp.generated.resources.ic_hongbao
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlin.math.PI
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.random.Random
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.util.currentTimeMillis
import platform.widget.NetImage

/**
 * Preview card that ends either on its own after three seconds or when the dimmed backdrop is
 * tapped.
 */
@Composable
fun HongbaoRainPreviewOverlay(
    onFinished: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the first of auto-finish and dismiss takes effect
    var closed = remember { mutableStateOf(false) }
    // The timer and the tap handler share the closed flag, so whichever runs first is the only one
    // whose callback fires.
    LaunchedEffect(Unit) {
        delay(3000)
        if (!closed.value) {
            closed.value = true
            onFinished()
        }
    }
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ColorA(0, 0.55f))
            .noIndicationClickable {
                // Stops a tap after the auto-finish, or a second tap, from calling onDismiss
                // again.
                if (closed.value) return@noIndicationClickable
                closed.value = true
                onDismiss()
            },
        contentAlignment = Alignment.Center
    ) {
        ResImage(
            res = Res.drawable.bg_hongbaoyu_will_open,
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp)
                .noIndicationClickable {},
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Shows each countdown image for one second, then calls onFinished; with three images this takes
 * about 3000 ms.
 */
@Composable
fun HongbaoRainStartCountdownOverlay(
    onFinished: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val step = remember { mutableIntStateOf(0) }
    LaunchedEffect(Unit) {
        // step goes 0, 1, 2, which selects the 3, 2 and 1 images in list order; onFinished runs
        // only after the last one-second delay.
        for (i in HongbaoRainStartCountdownDigits.indices) {
            step.intValue = i
            delay(1000)
        }
        onFinished()
    }
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ColorA(0, 0.55f))
            .noIndicationClickable {},
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            ResImage(
                res = Res.drawable.bg_hongbaoyu_open_title,
                modifier = Modifier.width(280.dp).height(81.dp),
                contentScale = ContentScale.Fit,
            )
            // Keying on step gives each digit its own composition, so the image is replaced rather
            // than updated in place.
            key(step.intValue) {
                ResImage(
                    res = HongbaoRainStartCountdownDigits[step.intValue],
                    modifier = Modifier.size(168.dp),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}

/**
 * Runs the timed rain and passes the number of packets the user tapped to onFinished.
 */
@Composable
fun HongbaoRainOverlay(
    onFinished: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Packets currently falling; the spawner adds to this list and each packet removes itself when
    // tapped or when its fall ends.
    val items = remember { mutableStateListOf<HongbaoRainItem>() }
    // Holds at most one combo tip, because every tap clears the list before adding.
    val hitTips = remember { mutableStateListOf<HongbaoHitTip>() }
    val bursts = remember { mutableStateListOf<HongbaoBurst>() }
    // Source of unique ids for packets; a packet's id is reused for its burst and its tip.
    val nextId = remember { mutableLongStateOf(1L) }
    val remainSec = remember { mutableIntStateOf(HONGBAO_RAIN_DURATION_SEC) }
    val openCount = remember { mutableIntStateOf(0) }
    val combo = remember { mutableIntStateOf(0) }
    // Time of the last successful tap; starting at 0 means the first tap always begins a combo at
    // 1.
    val lastHitAt = remember { mutableLongStateOf(0L) }
    val uri = Res.getUri("files/redpack_coin_burst.webp")

    // Counts down from 30 in one-second steps, then waits 2400 ms more. Packets already on screen
    // keep falling and can still be tapped during that wait, and those taps are included in the
    // count passed to onFinished.
    LaunchedEffect(Unit) {
        while (remainSec.intValue > 0) {
            delay(1000)
            remainSec.intValue -= 1
        }
        delay(2400)
        onFinished(openCount.intValue)
    }

    // Adds one packet every 280 ms until the timer reaches zero, about 107 packets over 30 s.
    // Random.nextInt excludes its upper bound, so sizes are 62–82 dp and fall times are 2800–4799
    // ms. startXFraction ranges from 0.05 to 0.90, sway from -15 to 15 and the base tilt from -18
    // to 18 degrees.
    LaunchedEffect(Unit) {
        while (remainSec.intValue > 0) {
            items.add(
                HongbaoRainItem(
                    id = nextId.longValue++,
                    startXFraction = 0.05f + Random.nextFloat() * 0.85f,
                    sizeDp = Random.nextInt(62, 83),
                    fallMs = Random.nextInt(
                        HONGBAO_FALL_MS_MIN,
                        HONGBAO_FALL_MS_MAX
                    ),
                    sway = Random.nextFloat() * 30f - 15f,
                    rotate = Random.nextFloat() * 36f - 18f
                )
            )
            delay(HONGBAO_SPAWN_INTERVAL_MS)
        }
    }

    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(ColorA(0, 0.55f))
            .noIndicationClickable {}
    ) {
        val density = LocalDensity.current
        // Pixel sizes let packet positions, tap points and burst offsets share one coordinate
        // space.
        val screenWidthPx = with(density) { maxWidth.toPx() }
        val screenHeightPx = with(density) { maxHeight.toPx() }

        Column(
            modifier = Modifier
                .statusBarsPadding()
                .padding(top = 28.dp)
                .align(Alignment.TopCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ResImage(
                res = Res.drawable.bg_hongbaoyu_title,
                modifier = Modifier.width(170.dp)
                    .height(65.dp),
                contentScale = ContentScale.Fit,
            )
            Text(
                text = "${remainSec.intValue}s",
                color = Color.White,
                fontSize = 36.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(top = 4.dp)
            )
        }

        // Iterating over a copy lets the tap and finish callbacks remove items without changing
        // the list being walked. key(item.id) keeps each packet's running animation tied to that
        // packet when earlier ones are removed.
        items.toList().forEach { item ->
            key(item.id) {
                // A tap removes the packet, adds one to the count, updates the combo, and replaces
                // any visible tip with a new one at the packet's center.
                HongbaoFallingItem(
                    item = item,
                    screenWidthPx = screenWidthPx,
                    screenHeightPx = screenHeightPx,
                    onClick = { x, y ->
                        items.removeAll { it.id == item.id }
                        openCount.intValue++
                        val now = currentTimeMillis()
                        combo.intValue = if (now - lastHitAt.longValue <= HONGBAO_COMBO_TIMEOUT_MS) {
                            // A tap within 1200 ms of the previous one extends the combo. For
                            // example, taps at 1000 and 2100 ms are 1100 ms apart, so the combo
                            // becomes 2; a further tap at 3400 ms comes 1300 ms later and resets
                            // it to 1.
                            combo.intValue + 1
                        } else {
                            1
                        }
                        lastHitAt.longValue = now
                        val tipId = item.id
                        val tipCount = combo.intValue
                        hitTips.clear()
                        hitTips.add(HongbaoHitTip(id = tipId, x = x, y = y, count = tipCount))
                        bursts.add(HongbaoBurst(id = item.id, x = x, y = y))
                        if (bursts.size > 10) {
                            // Caps the number of live bursts at ten by dropping the oldest one.
                            bursts.removeAt(0)
                        }
                    },
                    onFinished = { items.removeAll { it.id == item.id } }
                )
            }
        }

        // Each burst removes itself from the list after HONGBAO_BURST_MS.
        bursts.toList().forEach { burst ->
            key(burst.id) {
                HongbaoBurstEffect(
                    uri = uri,
                    x = burst.x,
                    y = burst.y,
                    onFinished = { bursts.removeAll { it.id == burst.id } }
                )
            }
        }

        // The "tip-" prefix gives each tip its own key, separate from the numeric packet and burst
        // keys.
        hitTips.toList().forEach { tip ->
            key("tip-${tip.id}") {
                HongbaoComboTip(
                    count = tip.count,
                    x = tip.x,
                    y = tip.y,
                    onFinished = { hitTips.removeAll { it.id == tip.id } }
                )
            }
        }
    }
}

/**
 * Shows the coin-burst image centered on the tap point for 700 ms, then calls onFinished.
 */
@Composable
private fun HongbaoBurstEffect(
    uri: String,
    x: Float,
    y: Float,
    onFinished: () -> Unit
) {
    val density = LocalDensity.current
    val sizeDp = 120.dp
    val sizePx = with(density) { sizeDp.toPx() }
    LaunchedEffect(Unit) {
        delay(HONGBAO_BURST_MS)
        onFinished()
    }
    NetImage(
        url = uri,
        modifier = Modifier
            .offset {
                // Shifts by half the image size so the image is centered on the tap. At density 2,
                // sizePx is 240, so a tap at (500, 800) gives an offset of (380, 680).
                IntOffset((x - sizePx / 2f).roundToInt(), (y - sizePx / 2f).roundToInt())
            }
            .size(sizeDp),
        contentScale = ContentScale.Fit
    )
}

/**
 * Shows the combo count with a pop-in: it grows from 0.72 to 1.18 in 180 ms, settles to 1 in 100
 * ms, holds for 320 ms and fades out in 160 ms. That is about 760 ms in all, after which the tip
 * removes itself.
 */
@Composable
private fun HongbaoComboTip(
    count: Int,
    x: Float,
    y: Float,
    onFinished: () -> Unit
) {
    val density = LocalDensity.current
    val scale = remember { Animatable(0.72f) }
    val alpha = remember { Animatable(1f) }
    // Keyed on count, so a new count for the same composition restarts the animation from the
    // snapped start values.
    LaunchedEffect(count) {
        scale.snapTo(0.72f)
        alpha.snapTo(1f)
        scale.animateTo(
            targetValue = 1.18f,
            animationSpec = tween(HONGBAO_COMBO_POP_MS, easing = LinearEasing)
        )
        scale.animateTo(
            targetValue = 1f,
            animationSpec = tween(100, easing = LinearEasing)
        )
        delay(HONGBAO_COMBO_HOLD_MS)
        alpha.animateTo(
            targetValue = 0f,
            animationSpec = tween(HONGBAO_COMBO_FADE_MS, easing = LinearEasing)
        )
        onFinished()
    }
    Text(
        text = "×$count",
        color = Color.White,
        fontSize = 24.sp,
        fontWeight = FontWeight.W900,
        fontStyle = FontStyle.Italic,
        modifier = Modifier
            .offset {
                // Places the text 28 dp right of and 12 dp above the tap point.
                IntOffset(
                    (x + with(density) { 28.dp.toPx() }).roundToInt(),
                    (y - with(density) { 12.dp.toPx() }).roundToInt()
                )
            }
            .graphicsLayer {
                scaleX = scale.value
                scaleY = scale.value
                this.alpha = alpha.value
            }
            .wrapContentSize()
    )
}

/**
 * Moves one packet from just above the top edge to just below the bottom edge at a constant speed,
 * with a small sideways sway and a slow spin.
 */
@Composable
private fun HongbaoFallingItem(
    item: HongbaoRainItem,
    screenWidthPx: Float,
    screenHeightPx: Float,
    onClick: (x: Float, y: Float) -> Unit,
    onFinished: () -> Unit
) {
    val density = LocalDensity.current
    val sizePx = with(density) { item.sizeDp.dp.toPx() }
    // Scales the fraction by the width left after the packet's own size, which keeps the packet
    // inside the screen horizontally. For example, width 1080 and size 150 give 930, so a fraction
    // of 0.5 starts at x = 465. The coercion prevents a negative range when the packet is wider
    // than the screen.
    val startXPx = item.startXFraction * (screenWidthPx - sizePx).coerceAtLeast(0f)
    val progress = remember { Animatable(0f) }
    val alpha = remember { Animatable(1f) }

    // The fall runs linearly for fallMs, then the packet fades out over 120 ms, and onFinished
    // removes it from the rain list.
    LaunchedEffect(item.id) {
        progress.snapTo(0f)
        progress.animateTo(
            targetValue = 1f,
            animationSpec = tween(item.fallMs, easing = LinearEasing)
        )
        alpha.animateTo(0f, tween(120))
        onFinished()
    }

    val currentProgress = progress.value
    // One full sine period over the whole fall moves the packet up to sway pixels sideways and
    // returns it to startXPx at the end.
    val animatedX = startXPx + sin(currentProgress * PI.toFloat() * 2f) * item.sway
    // The packet travels the screen height plus twice its size, so it enters and leaves fully off
    // screen. With height 2000 and size 150, progress 0.5 gives y = -150 + 0.5 × 2300 = 1000.
    val animatedY = -sizePx + currentProgress * (screenHeightPx + 2 * sizePx)
    Box(
        modifier = Modifier
            .offset {
                IntOffset(animatedX.roundToInt(), animatedY.roundToInt())
            }
            .size(item.sizeDp.dp)
            .graphicsLayer {
                // Adds up to 25 degrees of spin over the fall on top of the packet's random base
                // tilt.
                rotationZ = item.rotate + progress.value * 25f
                this.alpha = alpha.value
            }
            .noIndicationClickable {
                // Report the center of the packet
                onClick(animatedX + sizePx / 2f, animatedY + sizePx / 2f)
            },
        contentAlignment = Alignment.TopStart
    ) {
        ResImage(
            res = Res.drawable.ic_hongbao,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
    }
}

private const val HONGBAO_FALL_MS_MIN = 2800
private const val HONGBAO_FALL_MS_MAX = 4800
private const val HONGBAO_SPAWN_INTERVAL_MS = 280L
private const val HONGBAO_RAIN_DURATION_SEC = 30
private const val HONGBAO_BURST_MS = 700L
private const val HONGBAO_COMBO_TIMEOUT_MS = 1200L
private const val HONGBAO_COMBO_POP_MS = 180
private const val HONGBAO_COMBO_HOLD_MS = 320L
private const val HONGBAO_COMBO_FADE_MS = 160

/**
 * List order sets the display order of the countdown, so the 3 image is shown first.
 */
private val HongbaoRainStartCountdownDigits = listOf(
    Res.drawable.bg_hongbaoyu_cutdown_3,
    Res.drawable.bg_hongbaoyu_cutdown_2,
    Res.drawable.bg_hongbaoyu_cutdown_1,
)

/** 点红包后的星爆特效 */
private data class HongbaoBurst(val id: Long, val x: Float, val y: Float)

/** 点击命中后的连击提示 */
private data class HongbaoHitTip(val id: Long, val x: Float, val y: Float, val count: Int)

/** 红包雨中的单个红包（起始位置、大小、坠落时长） */
private data class HongbaoRainItem(
    val id: Long,
    val startXFraction: Float,
    val sizeDp: Int,
    val fallMs: Int,
    val rotate: Float,
    val sway: Float
)
