/*
 * Composables for the share UI. ItemVisibility reveals its content with a fade and an upward
 * spring slide after a delay set by its index. CancelButton is a full-width row that calls dismiss
 * on tap. Preview renders ShareDialogContent with empty arguments.
 */
package business.share

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideIn
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.extension.OnLaunch
import library.extension.noIndicationClickable
import library.widget.lightTextColor
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun ItemVisibility(
    index: Int,
    content: @Composable () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // Remembered so recomposition keeps the flag; it starts false so the first frame is hidden and
    // flipping it later runs the enter animation.
    var enter by remember { mutableStateOf(false) }
    // The slide starts one full content height below the final spot, and a damping ratio under 1
    // lets it overshoot slightly before settling.
    AnimatedVisibility(
        visible = enter,
        enter = fadeIn(spring(stiffness = 200f), 0f) + slideIn(
            spring(dampingRatio = 0.75f, stiffness = 200f, visibilityThreshold = IntOffset.VisibilityThreshold)
        ) { size ->
            IntOffset(0, size.height)
        }
    ) {
        content()
    }
    OnLaunch {
        // The scope is cancelled when the item leaves composition, so a pending delay never sets
        // state afterwards.
        coroutineScope.launch {
            // Staggers the entrance by the item's position
            delay(index * 50L)
            // With a 50 ms step, index 3 waits 150 ms; index 0 or a negative index reveals at
            // once.
            enter = true
        }
    }
}

@Composable
private fun CancelButton(dismiss: () -> Unit) {
    // The whole 64 dp row is the tap target, so a tap anywhere on it calls dismiss.
    Box(
        modifier = Modifier.fillMaxWidth().height(64.dp).noIndicationClickable(onClick = dismiss),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(Res.string.common_cancel),
            fontSize = 17.sp,
            color = lightTextColor,
        )
    }
}

/**
 * dismissHandler is a no-op, so dismissing the preview does nothing.
 */
@Preview
@Composable
private fun Preview() {
    // Empty values on the content's declared parameters: the dialog with no target or link.
    ShareDialogContent(
        accountId = "",
        avatar = "",
        nickname = "",
        duration = 0L,
        urls = emptyList(),
        title = "",
        content = "",
        thumbPath = "",
        webpageUrl = "",
        bizId = "",
        shareType = 0,
        shareTarget = 0,
        dialogTitle = "",
        showGroup = false,
        showFeed = false,
        socialShareListener = ShareToSocialListener(),
        dismissHandler = { },
    )
}
