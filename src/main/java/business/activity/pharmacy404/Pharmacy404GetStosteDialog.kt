/*
 * Runs the pharmacy404 seek flow: an optional full-screen SVGA animation, then a dialog that lists
 * the stoste items won. startPharmacy404SeekFlow starts loading the reward with async before it
 * shows the animation, so loading and playback overlap. Whichever comes first, a tap or the
 * animation's end, calls finishSeekAnim. That closes the animation dialog once and hands the
 * Deferred to afterAnim, which awaits it and shows the result. showPharmacy404SeekResultFlow does
 * the same for a reward already in hand, and both flows read one shared top-level state, written
 * by the result dialog's checkbox, to decide whether to skip the animation.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_btn_again
import and.composeapp.generated.resources.bg_404_dialog_get_stoste
import and.composeapp.generated.resources.bg_404_dialog_get_stoste_10
import and.composeapp.generated.resources.ic_404_stoste_A
import and.composeapp.generated.resources.ic_404_stoste_B
import and.composeapp.generated.resources.ic_404_stoste_C
import and.composeapp.generated.resources.ic_404_stoste_D
import and.composeapp.generated.resources.ic_404_stoste_X

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import platform.util.log
import platform.util.showComposeDialog
import platform.widget.SvgaOnce

/**
 * Width-over-height ratios for the background box. 375:302 gives a height of about 0.805 × width
 * for one result, and 375:407 gives about 1.085 × width for several.
 */
private val GetStosteDialogAspect = 375f / 302f
private val GetStosteDialog10Aspect = 375f / 407f
private val GetStosteOkBtnAspect = 134f / 48f
private val GetStosteBodyColor = ColorA(0x502C0C)
private val GetStosteCheckColor = ColorA(0x5C4A39)

/**
 * Icon sizes for the single layout versus the 4-column grid, picked by the same single flag as the
 * background.
 */
private val GetStosteItemIconSizeOnce = 70.dp
private val GetStosteItemIconSizeMulti = 50.dp

/**
 * Gap above the title, also picked by the single flag so it matches the chosen background.
 */
private val GetStosteTopSpacerOnce = 66.dp
private val GetStosteTopSpacerMulti = 51.dp

/**
 * Backing Compose state for the skip-animation choice, shared by every flow in the process and
 * starting as false. Reads go through this state, so a composable that reads
 * pharmacy404SkipSeekAnim recomposes when the checkbox writes it.
 */
private val pharmacy404SkipSeekAnimState = mutableStateOf(false)


/** 「跳过动画」勾选状态 */
var pharmacy404SkipSeekAnim: Boolean
    get() = pharmacy404SkipSeekAnimState.value
    set(value) {
        pharmacy404SkipSeekAnimState.value = value
    }

/**
 * 寻灵：动画与接口并行；动画结束后等待接口返回，再展示结果弹窗。
 */
fun startPharmacy404SeekFlow(
    scope: CoroutineScope,
    onAgain: (Int) -> Unit = {},
    loadReward: suspend () -> Pharmacy404SeekRewardUi,
) {
    val animUrl = Pharmacy404SvgaCache.seekSvga
    // Read once per run, so toggling the checkbox while this flow is running does not change
    // whether this run plays the animation.
    val skipAnim = pharmacy404SkipSeekAnim
    // Used only in the log line; the play decision below does not look at the cache.
    val cached = animUrl.isNotBlank() && Pharmacy404SvgaCache.isCached(animUrl)

    log(
        "Pharmacy404SeekAnim",
        "flow start parallel skip=$skipAnim animUrlBlank=${animUrl.isBlank()} animUrl=$animUrl cached=$cached",
    )

    // Started before any dialog, so the request runs while the animation plays. The Deferred is
    // awaited later in afterAnim, where a failure is caught.
    val rewardDeferred = scope.async { loadReward() }

    // The animation plays only when the user has not opted out and a URL exists. Otherwise the
    // flow goes straight to waiting for the reward.
    if (!skipAnim && animUrl.isNotBlank()) {
        val playUrl = Pharmacy404SvgaCache.resolvePlayUrl(animUrl)
        log("Pharmacy404SeekAnim", "show svga dialog immediately playUrl=$playUrl")
        showComposeDialog(
            PaddingValues(0.dp),
            onBackPressed = { true }, // kept open on back
            onOutsideClick = { true }, // kept open on an outside click
        ) { dismiss ->
            val closed = remember { mutableStateOf(false) }
            // Full-screen dimmed layer, and tapping anywhere ends the animation early with reason
            // tap_skip. The remembered closed flag belongs to this dialog's composition, so each
            // run gets a fresh flag shared by the tap and onFinish.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.55f))
                    .noIndicationClickable(
                        onClick = {
                            finishSeekAnim(
                                dismiss = dismiss,
                                finished = closed,
                                scope = scope,
                                rewardDeferred = rewardDeferred,
                                onAgain = onAgain,
                                reason = "tap_skip",
                            )
                        },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // onFinish and a tap can both fire; the closed flag makes the second call a no-op,
                // so the result dialog opens only once.
                SvgaOnce(
                    url = playUrl,
                    modifier = Modifier.fillMaxSize(),
                    onFinish = {
                        finishSeekAnim(
                            dismiss = dismiss,
                            finished = closed,
                            scope = scope,
                            rewardDeferred = rewardDeferred,
                            onAgain = onAgain,
                            reason = "svga_onFinish",
                        )
                    },
                )
            }
        }
    } else {
        log(
            "Pharmacy404SeekAnim",
            "skip svga, wait api only (reason=${if (skipAnim) "user_skip" else "empty_url"})",
        )
        // Same ending as the animated path, with the reason recorded as user_skip or empty_url.
        afterAnim(scope, rewardDeferred, onAgain, if (skipAnim) "user_skip" else "empty_url")
    }
}

/**
 * Awaits the reward in a new coroutine on the caller's scope, so the animation dialog is never
 * blocked. If loadReward threw, await rethrows the exception, which is logged and treated as no
 * reward. The result dialog opens only for a non-null reward with at least one item; an empty list
 * or an error ends the flow with just a log line.
 */
private fun afterAnim(
    scope: CoroutineScope,
    rewardDeferred: Deferred<Pharmacy404SeekRewardUi>,
    onAgain: (Int) -> Unit,
    reason: String,
) {
    scope.launch {
        log("Pharmacy404SeekAnim", "await reward after=$reason")
        val reward = try {
            rewardDeferred.await()
        } catch (e: Exception) {
            log("Pharmacy404SeekAnim", "reward await error: ${e.message}")
            null
        }

        if (reward != null && reward.items.isNotEmpty()) {
            log(
                "Pharmacy404SeekAnim",
                "show getStosteDialog count=${reward.items.size} first=${reward.items.first().stosteId}",
            )
            // onAgain is passed through so the result dialog's button can start another run with
            // the reward's times count.
            showPharmacy404GetStosteDialog(reward, onAgain = onAgain)
        } else {
            log("Pharmacy404SeekAnim", "reward empty, skip getStosteDialog")
        }
    }
}

/**
 * Runs the end of the animation once. The first caller sets finished, closes the dialog and
 * continues to afterAnim, and any later caller only logs. The flag is set before dismiss and
 * afterAnim, so a second event finds it already true.
 */
private fun finishSeekAnim(
    dismiss: () -> Unit,
    finished: MutableState<Boolean>,
    scope: CoroutineScope,
    rewardDeferred: Deferred<Pharmacy404SeekRewardUi>,
    onAgain: (Int) -> Unit,
    reason: String,
) {
    if (finished.value) {
        log("Pharmacy404SeekAnim", "finishAnim ignored duplicate reason=$reason")
        return
    }
    finished.value = true
    log("Pharmacy404SeekAnim", "finishAnim reason=$reason")
    dismiss()
    afterAnim(scope, rewardDeferred, onAgain, reason)
}

/** 播放寻灵 svga 后再展示原液弹窗 */
fun showPharmacy404SeekResultFlow(
    reward: Pharmacy404SeekRewardUi,
) {
    // Variant for a reward already loaded, with the same skip rule and animation dialog. The
    // result dialog gets no onAgain, so its button only closes it.
    val animUrl = Pharmacy404SvgaCache.seekSvga
    if (!pharmacy404SkipSeekAnim && animUrl.isNotBlank()) {
        val playUrl = Pharmacy404SvgaCache.resolvePlayUrl(animUrl)
        showComposeDialog(
            PaddingValues(0.dp),
            onBackPressed = { true }, // kept open on back
            onOutsideClick = { true }, // kept open on an outside click
        ) { dismiss ->
            val finished = remember { mutableStateOf(false) }
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.55f))
                    .noIndicationClickable(
                        onClick = {
                            finishResultAnim(dismiss, reward, finished, "tap_skip")
                        },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                SvgaOnce(
                    url = playUrl,
                    modifier = Modifier.fillMaxSize(),
                    onFinish = {
                        finishResultAnim(dismiss, reward, finished, "svga_onFinish")
                    },
                )
            }
        }
        // Returns here so the result dialog is opened later by finishResultAnim instead of at
        // once.
        return
    }
    showPharmacy404GetStosteDialog(reward)
}

/**
 * Same once-only guard as finishSeekAnim, but shows the known reward directly with nothing to
 * await.
 */
private fun finishResultAnim(
    dismiss: () -> Unit,
    reward: Pharmacy404SeekRewardUi,
    finished: MutableState<Boolean>,
    reason: String,
) {
    if (finished.value) return
    finished.value = true
    dismiss()
    showPharmacy404GetStosteDialog(reward)
}

/**
 * 获得原液弹窗；勾选状态即「跳过动画」，下次寻灵时沿用。
 */
fun showPharmacy404GetStosteDialog(
    reward: Pharmacy404SeekRewardUi,
    onAgain: (Int) -> Unit = {},
) {
    // Back and outside-click handling are left to showComposeDialog's defaults, unlike in the
    // animation dialogs. Reading pharmacy404SkipSeekAnim inside the content subscribes it to the
    // shared state, so the checkbox redraws when onSkipAnimChange writes it.
    showComposeDialog(PaddingValues(0.dp)) { dismiss ->
        val skipAnim = pharmacy404SkipSeekAnim
        // In onConfirm, times is clamped to at least 1: times 0 calls onAgain(1), and times 10
        // calls onAgain(10). The dialog is dismissed before onAgain runs.
        Pharmacy404GetStosteDialogContent(
            reward = reward,
            skipAnim = skipAnim,
            onSkipAnimChange = { pharmacy404SkipSeekAnim = it },
            onConfirm = {
                val times = reward.times.coerceAtLeast(1)
                dismiss()
                onAgain(times)
            },
        )
    }
}

/**
 * Lays out one of two variants, chosen by single: a large centered icon, or a 4-column grid, each
 * over its own stretched background. Both end with the skip checkbox and the again button. It
 * holds no state of its own; the checkbox value comes in as a parameter and changes go out through
 * onSkipAnimChange.
 */
@Composable
fun Pharmacy404GetStosteDialogContent(
    reward: Pharmacy404SeekRewardUi,
    skipAnim: Boolean,
    onSkipAnimChange: (Boolean) -> Unit,
    onConfirm: () -> Unit,
) {
    val items = reward.items
    // An empty list also counts as single, which gives the single layout with an empty icon area.
    val single = items.size <= 1
    val itemSize = if (single) GetStosteItemIconSizeOnce else GetStosteItemIconSizeMulti
    val bgAspect = if (single) GetStosteDialogAspect else GetStosteDialog10Aspect
    val bgRes =
        if (single) Res.drawable.bg_404_dialog_get_stoste
        else Res.drawable.bg_404_dialog_get_stoste_10

    // Title order: the reward-level copy first. For exactly one item, that item's copy comes next,
    // or 获得 plus its name, with the id mapping used when the name is blank. Otherwise the title is
    // a count: two items with blank copy give 本次求教获得2瓶原液, and zero items give the same text with
    // 0.
    val titleText = when {
        reward.copy.isNotBlank() -> reward.copy
        items.size == 1 -> items.first().copy.ifBlank {
            "获得${items.first().stosteName.ifBlank { pharmacy404StosteDisplayName(items.first().stosteId) }}"
        }

        else -> "本次求教获得${items.size}瓶原液"
    }

    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .aspectRatio(bgAspect),
            contentAlignment = Alignment.TopStart,
        ) {
            // FillBounds stretches the image to exactly the box set by aspectRatio above.
            ResImage(
                bgRes,
                Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
            // Content column laid over the background, inside 28 dp of side padding.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 28.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(if (single) GetStosteTopSpacerOnce else GetStosteTopSpacerMulti))
                Text(
                    text = titleText,
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = GetStosteBodyColor,
                    fontWeight = FontWeight.Medium,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(Modifier.height(8.dp))

                if (single) {
                    // weight(1f) gives the icon area whatever height the title, checkbox and
                    // button leave, so the button sits at the bottom of the box's fixed height.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        contentAlignment = Alignment.Center,
                    ) {
                        items.firstOrNull()?.let { item ->
                            Pharmacy404GetStosteGridItem(item = item, iconSize = itemSize)
                        }
                    }
                } else {
                    // Fixed 4 columns, so ten items fill three rows of 4, 4 and 2. Rows beyond the
                    // weighted height scroll inside the grid.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(4),
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        contentPadding = PaddingValues(horizontal = 4.dp, vertical = 4.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // The index is part of the key, so duplicate ids such as two A items get
                        // distinct keys A_0 and A_1. Lazy grids reject duplicate keys.
                        itemsIndexed(
                            items = items,
                            key = { index, item -> "${item.stosteId}_$index" },
                        ) { _, item ->
                            Pharmacy404GetStosteGridItem(item = item, iconSize = itemSize)
                        }
                    }
                }
                Spacer(Modifier.height(8.dp))

                // The whole row toggles, flipping the value it was given rather than reading the
                // shared state again.
                Row(
                    Modifier.noIndicationClickable(onClick = { onSkipAnimChange(!skipAnim) }),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Pharmacy404SkipAnimCheck(checked = skipAnim)
                    Spacer(Modifier.width(6.dp))
                    Text(
                        text = "跳过动画",
                        color = GetStosteCheckColor,
                        fontWeight = FontWeight.Medium,
                        fontSize = 13.sp,
                    )
                }

                // Again button at a fixed 134×48 dp; a tap runs onConfirm.
                ResImage(
                    Res.drawable.bg_404_btn_again,
                    Modifier
                        .padding(top = 8.dp, bottom = 16.dp)
                        .size(width = 134.dp, height = 48.dp)
                        .noIndicationClickable(onClick = onConfirm),
                    contentScale = ContentScale.FillBounds,
                )
            }
        }
    }
}

/**
 * Icon and one-line name for one item. The name uses stosteName or the id-based fallback, while
 * the icon always comes from the id.
 */
@Composable
internal fun Pharmacy404GetStosteGridItem(
    item: Pharmacy404SeekRewardItemUi,
    iconSize: Dp,
    modifier: Modifier = Modifier,
) {
    val name = item.stosteName.ifBlank {
        pharmacy404StosteDisplayName(item.stosteId)
    }
    Column(
        modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ResImage(
            pharmacy404StosteIcon(item.stosteId),
            Modifier.size(iconSize),
            contentScale = ContentScale.Fit,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = name,
            color = GetStosteBodyColor,
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Circular 18 dp checkbox drawn by hand: filled and ticked when checked, outline only otherwise.
 */
@Composable
private fun Pharmacy404SkipAnimCheck(checked: Boolean) {
    Box(
        Modifier
            .size(18.dp)
            .border(1.5.dp, GetStosteCheckColor, CircleShape)
            .background(
                if (checked) ColorA(0xFFF3CB) else Color.Transparent,
                CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        if (checked) {
            Canvas(Modifier.size(10.dp)) {
                // The stroke is 18% of the canvas's smaller side, about 1.8 dp for the 10 dp
                // canvas, and round caps soften the tick ends.
                val stroke = Stroke(
                    width = size.minDimension * 0.18f,
                    cap = StrokeCap.Round,
                )
                // Tick in fractions of the canvas: a short stroke down to (0.4, 0.78), then a long
                // stroke up to (0.85, 0.22).
                val path = Path().apply {
                    moveTo(size.width * 0.15f, size.height * 0.52f)
                    lineTo(size.width * 0.4f, size.height * 0.78f)
                    lineTo(size.width * 0.85f, size.height * 0.22f)
                }
                drawPath(path, color = GetStosteCheckColor, style = stroke)
            }
        }
    }
}

/**
 * Ids are upper-cased with Locale.ROOT, so a lowercase a matches A whatever the device locale. Any
 * other id falls back to the A icon.
 */
fun pharmacy404StosteIcon(stosteId: String): DrawableResource =
    when (stosteId.uppercase(Locale.ROOT)) {
        "A" -> Res.drawable.ic_404_stoste_A
        "B" -> Res.drawable.ic_404_stoste_B
        "C" -> Res.drawable.ic_404_stoste_C
        "D" -> Res.drawable.ic_404_stoste_D
        "X" -> Res.drawable.ic_404_stoste_X
        else -> Res.drawable.ic_404_stoste_A
    }

/**
 * Same matching as the icon lookup, but an unknown id gets the generic 原液 label rather than the A
 * name.
 */
fun pharmacy404StosteDisplayName(stosteId: String): String =
    when (stosteId.uppercase(Locale.ROOT)) {
        "A" -> "原液A"
        "B" -> "原液B"
        "C" -> "原液C"
        "D" -> "原液D"
        "X" -> "原液X"
        else -> "原液"
    }

/**
 * Preview of the single layout, with the reward built from its single-item constructor parameters.
 */
@Preview
@Composable
fun PreviewPharmacy404GetStosteDialogOnce() {
    val skip = remember { mutableStateOf(false) }
    Pharmacy404GetStosteDialogContent(
        reward = Pharmacy404SeekRewardUi(
            stosteId = "A",
            stosteName = "原液A",
            copy = "药剂师传授了你一瓶原液A",
        ),
        skipAnim = skip.value,
        onSkipAnimChange = { skip.value = it },
        onConfirm = {},
    )
}

/**
 * Preview of the grid layout with four items, where the reward copy takes the place of the count
 * title. The remembered state lets the checkbox toggle inside the preview.
 */
@Preview
@Composable
fun PreviewPharmacy404GetStosteDialogTen() {
    val skip = remember { mutableStateOf(true) }
    Pharmacy404GetStosteDialogContent(
        reward = Pharmacy404SeekRewardUi(
            items = listOf(
                Pharmacy404SeekRewardItemUi(stosteId = "A", stosteName = "原液A"),
                Pharmacy404SeekRewardItemUi(stosteId = "B", stosteName = "原液B"),
                Pharmacy404SeekRewardItemUi(stosteId = "X", stosteName = "原液X"),
                Pharmacy404SeekRewardItemUi(stosteId = "C", stosteName = "原液C"),
            ),
            copy = "本次求教获得4瓶原液",
        ),
        skipAnim = skip.value,
        onSkipAnimChange = { skip.value = it },
        onConfirm = {},
    )
}
