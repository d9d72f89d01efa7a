/*
 * Runs the screens that follow a potion compose and a chest open. Each flow reads the global skip
 * flag and an animation URL, and if either rules out playback it goes straight to its finish step.
 * Otherwise a full-screen dialog plays an SVGA once over a dimmed backdrop, and either a tap or
 * the end of the animation finishes it. A remembered flag in each dialog lets finish run at most
 * once, dismissing the dialog before showing the result. The compose flow plays its own dialog
 * only on iOS; elsewhere the caller plays the animation and then calls
 * onPharmacy404ComposeAnimFinished.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_reward_mask
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.platform
import platform.util.log
import platform.util.showComposeDialog
import platform.util.toast
import platform.widget.SvgaOnce

/**
 * Global Compose state read when either flow starts; while true, both flows go straight to their
 * result. Because it is mutableStateOf, composables that read it recompose when it changes.
 */
var Pharmacy404SkipComposeAnim: Boolean by mutableStateOf(false)

/**
 * Width-to-height ratio of the success panel; for example, a 375dp wide panel is 375 / 2.0718231 ≈
 * 181dp tall.
 */
private const val ComposeSuccessPanelAspect = 2.0718231f

/**
 * 合成结果流程：跳过动画或无动画地址时直接弹成功弹窗；
 * iOS 在全屏弹窗内播放 SVGA，播完或点击跳过后弹成功弹窗；其他平台返回 true，由调用方播放动画。
 */
fun startPharmacy404ComposeResultFlow(result: Pharmacy404ComposeResultUi): Boolean {
    // Both values are read once, so the log and the branch below see the same snapshot.
    val composeUrl = Pharmacy404SvgaCache.composeRefineSvga
    val skipAnim = Pharmacy404SkipComposeAnim
    log(
        "Pharmacy404ComposeAnim",
        "compose enter potion=${result.potionName} id=${result.potionId} skip=$skipAnim refineBlank=${composeUrl.isBlank()} os=${platform.os}"
    )
    // The skip flag is tested first, so the reason is user_skip even when the URL is also blank.
    if (skipAnim || composeUrl.isBlank()) {
        finishComposeResult(result, if (skipAnim) "user_skip" else "empty_url")
        return false
    }
    // Returning false means this function has already handled the result, so the caller must not
    // play the animation.
    if (platform.os == "iOS") {
        showPharmacy404ComposeRefineDialog(result, composeUrl)
        return false
    }
    // A true return means the caller plays the animation and must call
    // onPharmacy404ComposeAnimFinished afterwards, or no success dialog appears.
    return true
}

private fun showPharmacy404ComposeRefineDialog(
    result: Pharmacy404ComposeResultUi,
    refineUrl: String,
) {
    // A blank resolved URL falls back to the success dialog without opening the animation dialog
    // at all.
    val playUrl = Pharmacy404SvgaCache.resolvePlayUrl(refineUrl)
    if (playUrl.isBlank()) {
        finishComposeResult(result, "empty_play_url")
        return
    }
    // Back presses and outside clicks are consumed, so only a tap on the backdrop or the animation
    // end can close this dialog.
    showComposeDialog(
        PaddingValues(0.dp),
        onBackPressed = { true }, // kept open on back
        onOutsideClick = { true }, // kept open on an outside click
    ) { dismiss ->
        val shown = remember { mutableStateOf(false) }
        // The tap and onFinish can both fire, so the flag is set before dismiss and the first
        // caller wins; a later call returns without showing a second success dialog.
        fun finish(reason: String) {
            if (shown.value) return
            shown.value = true
            log("Pharmacy404ComposeAnim", "ios dialog finish reason=$reason")
            dismiss()
            finishComposeResult(result, reason)
        }
        // The clickable box fills the screen, so a tap anywhere skips the animation.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.55f))
                .noIndicationClickable { finish("tap_skip") },
            contentAlignment = Alignment.Center,
        ) {
            // key ties the player's remembered state to playUrl, so a different URL starts a fresh
            // player instead of reusing the old one.
            key(playUrl) {
                SvgaOnce(
                    url = playUrl,
                    modifier = Modifier.fillMaxSize(),
                    onFinish = { finish("svga_onFinish") },
                )
            }
        }
    }
}

/**
 * Finish entry for the non-iOS path. Its default reason matches the one the iOS dialog logs, and
 * it has no once-only guard, so each call shows another success dialog.
 */
fun onPharmacy404ComposeAnimFinished(
    result: Pharmacy404ComposeResultUi,
    reason: String = "svga_onFinish",
) {
    log("Pharmacy404ComposeAnim", "compose finish reason=$reason")
    finishComposeResult(result, reason)
}

/** 宝箱开启：SVGA 播完或点击跳过后展示首个奖励弹窗，无奖励时提示开启成功。 */
fun showPharmacy404OpenResultFlow(result: Pharmacy404OpenResultUi) {
    // Mutant results play the mutant pool animation and all others play the normal one; an empty
    // choice goes straight to the reward below.
    val url = if (result.isMutant) Pharmacy404SvgaCache.poolMutantSvga else Pharmacy404SvgaCache.poolNormalSvga
    val skipAnim = Pharmacy404SkipComposeAnim
    log(
        "Pharmacy404OpenAnim",
        "open enter mutant=${result.isMutant} skip=$skipAnim poolBlank=${url.isBlank()} awards=${result.awards.size}"
    )
    if (skipAnim || url.isBlank()) {
        finishOpenResult(result, if (skipAnim) "user_skip" else "empty_url")
        return
    }
    showComposeDialog(
        PaddingValues(0.dp),
        onBackPressed = { true }, // kept open on back
        onOutsideClick = { true }, // kept open on an outside click
    ) { dismiss ->
        val shown = remember { mutableStateOf(false) }
        fun finish(reason: String) {
            if (shown.value) return
            shown.value = true
            log("Pharmacy404OpenAnim", "open finish reason=$reason")
            dismiss()
            finishOpenResult(result, reason)
        }
        // Unlike the compose flow, the play URL is resolved inside the dialog. If it is blank, the
        // dimmed dialog still opens with no animation, and only a tap closes it.
        val playUrl = Pharmacy404SvgaCache.resolvePlayUrl(url)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.55f))
                .noIndicationClickable { finish("tap_skip") },
            contentAlignment = Alignment.Center,
        ) {
            if (playUrl.isNotBlank()) {
                key(playUrl) {
                    SvgaOnce(
                        url = playUrl,
                        modifier = Modifier.fillMaxSize(),
                        onFinish = { finish("svga_onFinish") },
                    )
                }
            }
        }
    }
}

/** 合成成功提示：点击内容区域关闭。 */
fun showPharmacy404ComposeSuccessDialog(result: Pharmacy404ComposeResultUi) {
    // No back or outside handlers are passed, so those use showComposeDialog's defaults; the
    // content also closes on a tap.
    showComposeDialog(PaddingValues(0.dp)) { dismiss ->
        Pharmacy404ComposeSuccessDialogContent(
            result = result,
            onDismiss = dismiss,
        )
    }
}

@Composable
private fun Pharmacy404ComposeSuccessDialogContent(
    result: Pharmacy404ComposeResultUi,
    onDismiss: () -> Unit,
) {
    // If the id's display name is the generic 药水, the result's potionName is used instead. If that
    // is blank too, the title becomes 药水 again.
    val title = pharmacy404PotionDisplayName(result.potionId).takeIf { it != "药水" }
        ?: result.potionName.ifBlank { "药水" }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable(onClick = onDismiss),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Panel height follows from the full width and ComposeSuccessPanelAspect, so the mask
        // below keeps its proportions on any screen width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(ComposeSuccessPanelAspect),
            contentAlignment = Alignment.Center,
        ) {
            // FillBounds stretches the mask to exactly the panel's bounds, relying on the aspect
            // ratio above to avoid distortion.
            ResImage(
                res = Res.drawable.bg_404_reward_mask,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
            // The text column is stacked over the mask and starts from the top of the panel after
            // 20dp of padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "恭喜合成${title}！",
                    color = ColorA(0xFFF7D8),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(6.dp))
                Text(
                    text = "快去开启宝箱吧！",
                    color = ColorA(0xFFF7D8),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(14.dp))
                // The potion icon is fitted into a 72dp square below the two lines of text.
                ResImage(
                    res = pharmacy404PotionIcon(result.potionId),
                    modifier = Modifier.size(72.dp),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}

/**
 * The reason is only logged; every path ends in the same success dialog.
 */
private fun finishComposeResult(result: Pharmacy404ComposeResultUi, reason: String) {
    log("Pharmacy404ComposeAnim", "show compose success dialog reason=$reason")
    showPharmacy404ComposeSuccessDialog(result)
}

private fun finishOpenResult(result: Pharmacy404OpenResultUi, reason: String) {
    log("Pharmacy404OpenAnim", "show gain dialog reason=$reason")
    // Only the first award gets a gain dialog; an empty award list shows the 开启成功 toast instead.
    val award = result.awards.firstOrNull()
    if (award != null) {
        showPharmacy404GainDialog(award)
    } else {
        toast("开启成功")
    }
}

@Preview
@Composable
private fun PreviewPharmacy404ComposeSuccessDialog() {
    // Uses potion id 1 with its own display name, so the preview title comes from the display-name
    // lookup.
    Pharmacy404ComposeSuccessDialogContent(
        result = Pharmacy404ComposeResultUi(
            potionId = 1,
            potionName = pharmacy404PotionDisplayName(1),
            isMutant = false,
        ),
        onDismiss = {},
    )
}
