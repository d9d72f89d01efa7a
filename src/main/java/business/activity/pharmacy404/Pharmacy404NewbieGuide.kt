/*
 * Draws a full-screen step-by-step guide over the pharmacy 404 page: a dimmed mask with rounded
 * holes cut over the target elements, per-step text typed out one character at a time, and
 * gestures that move the guide forward. Page elements report their root-space bounds through
 * reportPharmacy404GuideAnchor to a caller-supplied callback. The overlay reads visible, step and
 * targetRects() from Pharmacy404NewbieGuideState, and every tap or qualifying downward drag calls
 * state.next(). A separate boolean flag, stored per account id through readBoolean and
 * writeBoolean, records whether the guide has already been shown.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_highlight_backgroound
import and.composeapp.generated.resources.ic_404_stoste_A
import and.composeapp.generated.resources.ic_404_stoste_B
import and.composeapp.generated.resources.ic_404_stoste_C
import and.composeapp.generated.resources.ic_404_stoste_D
import and.composeapp.generated.resources.ic_404_stoste_X
import and.composeapp.generated.resources.ic_down_roll
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import kotlinx.coroutines.delay
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import platform.util.readBoolean
import platform.util.writeBoolean
import kotlin.math.roundToInt

/**
 * 药房 404：新人引导（逐步高亮 + 文案）。
 *
 * - 每个节点通过 [reportPharmacy404GuideAnchor] 上报真实布局坐标，镂空与页面元素对齐。
 * - 点击 / 下划跳转下一步。
 */

private const val GuideTypewriterCharDelayMs = 42L
/**
 * Measured in raw pixels, not dp, so the physical drag distance needed to advance varies with
 * screen density.
 */
private const val SwipeDownThresholdPx = 80f

/**
 * ARGB with alpha 0xB3 (179 of 255, about 70% opacity), so the page stays faintly visible under
 * the mask.
 */
private val GuideMaskColor = Color(0xB3000000)
private val GuideTextColor = Color.White
private val GuideGoldColor = ColorA(0xFFEAB5)

/**
 * The account id is part of the key, so each account has its own shown flag; the default argument
 * reads AccountManager.accountId at call time, not at declaration.
 */
private fun pharmacy404GuideShownKey(accountId: String = AccountManager.accountId): String =
    "KV_PHARMACY404_NEWBIE_GUIDE_SHOWN_$accountId"

/**
 * Returns false when nothing has been stored for this account yet.
 */
fun hasShownPharmacy404NewbieGuide(accountId: String = AccountManager.accountId): Boolean {
    return readBoolean(pharmacy404GuideShownKey(accountId), false)
}

/**
 * Pharmacy404NewbieGuideOverlay does not write this flag itself; the caller must call this to stop
 * the guide from appearing again.
 */
fun markPharmacy404NewbieGuideShown(accountId: String = AccountManager.accountId) {
    writeBoolean(pharmacy404GuideShownKey(accountId), true)
}

/**
 * Remembered without keys, so one state object survives recomposition for as long as the caller
 * stays in the composition.
 */
@Composable
fun rememberPharmacy404NewbieGuideState(): Pharmacy404NewbieGuideState = remember {
    Pharmacy404NewbieGuideState()
}

// ---------------------------------------------------------------------------
// 锚点上报
// ---------------------------------------------------------------------------

/** 在组件上标记引导锚点，布局完成后回传根坐标。 */
fun Modifier.reportPharmacy404GuideAnchor(
    anchor: Pharmacy404GuideAnchor,
    enabled: Boolean = true,
    onReport: (Pharmacy404GuideAnchor, Rect) -> Unit,
): Modifier {
    // A disabled anchor returns the modifier unchanged, so no bounds are ever reported for it.
    if (!enabled) return this
    // onGloballyPositioned can fire after any layout pass, so onReport may receive the same anchor
    // many times and must tolerate repeats. The bounds are in root coordinates, so the holes line
    // up only when the overlay's Canvas also starts at the root origin.
    return onGloballyPositioned { coordinates ->
        val rect = coordinates.boundsInRoot()
        onReport(anchor, Rect(rect.left, rect.top, rect.right, rect.bottom))
    }
}

// ---------------------------------------------------------------------------
// 总入口（铺满屏幕全局引导）
// ---------------------------------------------------------------------------

@Composable
fun Pharmacy404NewbieGuideOverlay(
    state: Pharmacy404NewbieGuideState,
    modifier: Modifier = Modifier,
    onStepChanged: (Pharmacy404GuideStep) -> Unit = {},
) {
    // Returning early also drops the gesture modifiers and the step effect, so a hidden guide
    // consumes no input.
    if (!state.visible) return

    val step = state.step
    // Keyed on the step, so onStepChanged runs once on first display and again each time the step
    // value changes.
    LaunchedEffect(step) { onStepChanged(state.step) }

    val density = LocalDensity.current
    // Each reported rect grows by 8dp on every side. At density 2, a target at (20,300)-(120,340)
    // becomes (4,284)-(136,356). The 16dp glowPx is used only as the hole's corner radius.
    val padPx = with(density) { 8.dp.toPx() }
    val glowPx = with(density) { 16.dp.toPx() }
    val rawTargets = state.targetRects()
    val targetRects = rawTargets.map { r ->
        Rect(r.left - padPx, r.top - padPx, r.right + padPx, r.bottom + padPx)
    }
    // Only the MyPotions step reads this, to place its tip above the first highlighted area.
    val primaryRect = targetRects.firstOrNull()

    // For SwipeDown, both a drag and a tap advance the guide. Upward drag deltas are ignored, not
    // subtracted: downward moves of 30, 30 and 25 px add up to 85 > 80 and call next().
    // change.consume() keeps the drag from reaching content underneath. All other steps advance on
    // a plain click anywhere.
    val stepGesture = when (step) {
        Pharmacy404GuideStep.SwipeDown -> Modifier
            .pointerInput(step) {
                var accumulated = 0f
                detectVerticalDragGestures(
                    onDragStart = { accumulated = 0f },
                    onVerticalDrag = { change, dragAmount ->
                        change.consume()
                        if (dragAmount > 0f) {
                            accumulated += dragAmount
                            if (accumulated > SwipeDownThresholdPx) {
                                accumulated = 0f
                                state.next()
                            }
                        }
                    },
                )
            }
            .pointerInput(step) {
                detectTapGestures(onTap = { state.next() })
            }

        else -> Modifier.noIndicationClickable { state.next() }
    }

    Box(
        modifier
            .fillMaxSize()
            .then(stepGesture),
        contentAlignment = Alignment.TopStart,
    ) {
        // Offscreen compositing gives the mask its own layer, so BlendMode.Clear below erases only
        // mask pixels and the page shows through, instead of clearing to black.
        Canvas(
            Modifier
                .fillMaxSize()
                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen },
        ) {
            drawRect(GuideMaskColor)
            // With no reported targets the whole screen stays dimmed, with no holes.
            if (targetRects.isEmpty()) return@Canvas
            for (targetRect in targetRects) {
                val holePath = Path().apply {
                    addRoundRect(RoundRect(targetRect, CornerRadius(glowPx)))
                }
                // The hole is cleared first, then a 1.5dp outline in 35% white is drawn on the
                // same path so the cut-out has a visible edge.
                drawPath(holePath, color = Color.Black, blendMode = BlendMode.Clear)
                drawPath(
                    holePath,
                    color = Color.White.copy(alpha = 0.35f),
                    style = Stroke(width = 1.5.dp.toPx()),
                )
            }
        }

        // Each step draws its own content above the mask; only MyPotions depends on the anchor
        // geometry.
        when (step) {
            Pharmacy404GuideStep.Intro -> GuideCenterText(
                lines = listOf(
                    "城市尽头，有一家地图上找不到的药房。",
                    "从今天起，你将以新晋学徒的身份正式接管这里",
                ),
            )

            Pharmacy404GuideStep.AskOnce -> GuideAskOnceContent()

            Pharmacy404GuideStep.SwipeDown -> GuideSwipeDownContent()

            Pharmacy404GuideStep.StosteA -> GuideCenterText(
                lines = listOf("2个不同的原液即可合成1个药水"),
            )

            Pharmacy404GuideStep.MyPotions -> GuideMyPotionsTip(
                rect = primaryRect,
            )

            Pharmacy404GuideStep.OpenChest -> GuideCenterText(
                lines = listOf("作为药剂师，你配成的每一款药水都能开启一次宝箱哦"),
            )

            Pharmacy404GuideStep.Complete -> GuideCompleteText()
        }
    }
}

/** 居中逐字文案（非空行以 \n 连接）。 */
@Composable
private fun GuideCenterText(
    lines: List<String>,
) {
    // The two weighted spacers split the leftover height 38:62, so the text sits a little above
    // the vertical centre.
    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(Modifier.weight(0.38f))
        // Empty strings are dropped before joining, so they never add blank lines.
        GuideTypewriterText(
            text = lines.filter { it.isNotEmpty() }.joinToString("\n"),
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.weight(0.62f))
    }
}

/**
 * List order is the left-to-right order of the icons in the AskOnce row.
 */
private val GuideAskOnceStosteIcons = listOf(
    Res.drawable.ic_404_stoste_A,
    Res.drawable.ic_404_stoste_B,
    Res.drawable.ic_404_stoste_C,
    Res.drawable.ic_404_stoste_D,
    Res.drawable.ic_404_stoste_X,
)

/** AskOnce：求教说明 + 原液 ABCD/X 图标。 */
@Composable
private fun GuideAskOnceContent() {
    // Same vertical split as GuideCenterText, with a row of the five 44dp icons under the text: 5
    // × 44 + 4 × 12 spacing = 268dp wide.
    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(Modifier.weight(0.38f))
        GuideTypewriterText(
            text = "向药剂师求教，可随机爆出五种原液的任意一种",
            fontSize = 14.sp,
            modifier = Modifier.fillMaxWidth(),
        )
        Row(
            modifier = Modifier.padding(top = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            GuideAskOnceStosteIcons.forEach { icon ->
                GuideAskOnceStosteIcon(icon)
            }
        }
        Spacer(Modifier.weight(0.62f))
    }
}

@Composable
private fun GuideAskOnceStosteIcon(resource: DrawableResource) {
    ResImage(
        res = resource,
        modifier = Modifier.size(44.dp),
        contentScale = ContentScale.Fit,
    )
}

/** 下划指示（ic_down_roll 上下浮动）+ 「向下划动」。 */
@Composable
private fun GuideSwipeDownContent() {
    // The offset moves from 0 to 14 px and back, taking 900 ms each way. Because it is applied
    // through offset, only drawing moves and the layout below does not shift.
    val transition = rememberInfiniteTransition(label = "guide_swipe")
    val bobPx by transition.animateFloat(
        initialValue = 0f,
        targetValue = 14f,
        animationSpec = infiniteRepeatable(
            animation = tween(900, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "guide_swipe_bob",
    )

    // The weights add up to 0.9 and split the free height 4:5, so the arrow and text sit slightly
    // above centre.
    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(Modifier.weight(0.4f))
        ResImage(
            res = Res.drawable.ic_down_roll,
            modifier = Modifier
                .size(width = 150.dp, height = 157.dp)
                .offset { IntOffset(0, bobPx.roundToInt()) },
            contentScale = ContentScale.Fit,
        )
        GuideTypewriterText(
            text = "向下划动",
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(top = 8.dp),
        )
        Spacer(Modifier.weight(0.5f))
    }
}

/** 我的药水区：文案放在镂空区域上方 90dp 处，距顶不少于 120dp；无锚点时距顶 280dp。 */
@Composable
private fun GuideMyPotionsTip(
    rect: Rect?,
) {
    // Worked example at density 3: rect.top = 600px, minus 90dp (270px), gives 330px = 110dp,
    // which the 120dp floor raises to 120dp. Without a rect the tip sits at 280dp.
    val density = LocalDensity.current
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        val topDp = if (rect != null) {
            with(density) {
                (rect.top - 90.dp.toPx()).toDp()
            }
        } else {
            280.dp
        }
        val safeTop = topDp.coerceAtLeast(120.dp)
        Column(
            Modifier
                .align(Alignment.TopCenter)
                .padding(top = safeTop),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            GuideTypewriterText(
                text = "合成的药水都在这里哦",
            )
        }
    }
}

/** Complete：高亮背景图 + 三行结束文案。 */
@Composable
private fun GuideCompleteText() {
    // The image and the text column are both centred in the same Box, so the three lines are drawn
    // on top of the 280dp highlight image.
    Box(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 28.dp),
        contentAlignment = Alignment.Center,
    ) {
        ResImage(
            res = Res.drawable.bg_highlight_backgroound,
            modifier = Modifier.size(280.dp),
            contentScale = ContentScale.Fit,
        )
        Column(
            Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                "恭喜你完成了药房的基础运作！",
                modifier = Modifier.fillMaxWidth(),
                color = GuideGoldColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
            Text(
                "接下来的日子就靠你自己了",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 15.dp),
                color = GuideTextColor,
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
            )
            Text(
                "相信你在不久后就能成为药剂大师",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                color = GuideTextColor,
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/** 逐字显示；透明的完整文本先占位，布局不随已显示字数变化。 */
@Composable
private fun GuideTypewriterText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 15.sp,
    fontWeight: FontWeight = FontWeight.Medium,
    textAlign: TextAlign = TextAlign.Center,
    lineHeight: TextUnit = 22.sp,
    charDelayMs: Long = GuideTypewriterCharDelayMs,
) {
    // The counter is remembered per text value, and the effect restarts whenever the text changes,
    // so new text always types out from zero. Each step adds one UTF-16 char: the 4-char "向下划动"
    // finishes after about 4 × 42 = 168 ms.
    val visibleCount = remember(text) { mutableIntStateOf(0) }
    LaunchedEffect(text) {
        visibleCount.intValue = 0
        val len = text.length
        while (visibleCount.intValue < len) {
            delay(charDelayMs)
            visibleCount.intValue += 1
        }
    }
    // The transparent full text fixes the box size from the first frame. The visible prefix, drawn
    // on top in the same style, fills that space without making the surrounding layout jump.
    Box(modifier, contentAlignment = Alignment.TopCenter) {
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = Color.Transparent,
            fontSize = fontSize,
            fontWeight = fontWeight,
            textAlign = textAlign,
            lineHeight = lineHeight,
        )
        Text(
            text = text.take(visibleCount.intValue),
            modifier = Modifier.fillMaxWidth(),
            color = GuideTextColor,
            fontSize = fontSize,
            fontWeight = fontWeight,
            textAlign = textAlign,
            lineHeight = lineHeight,
        )
    }
}

// ---------------------------------------------------------------------------
// 预览
// ---------------------------------------------------------------------------

/** 预览：Intro 步骤。 */
@Composable
fun PreviewPharmacy404NewbieGuideIntro() {
    // forceStart runs from an effect after the first composition, so the overlay can only appear
    // after state changes trigger a recomposition.
    val state = rememberPharmacy404NewbieGuideState()
    LaunchedEffect(Unit) {
        state.forceStart(Pharmacy404GuideStep.Intro)
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Pharmacy404NewbieGuideOverlay(
            state = state,
        )
    }
}

/** 预览：SwipeDown 步骤。 */
@Composable
fun PreviewPharmacy404NewbieGuideSwipe() {
    // Same setup as the Intro preview, but starting at SwipeDown, to show the bobbing arrow and
    // the drag or tap handling.
    val state = rememberPharmacy404NewbieGuideState()
    LaunchedEffect(Unit) {
        state.forceStart(Pharmacy404GuideStep.SwipeDown)
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Pharmacy404NewbieGuideOverlay(
            state = state,
        )
    }
}
