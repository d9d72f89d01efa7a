/*
 * Shows a small translucent popup with an icon and a caption, then closes it on its own after a
 * delay. showVolumeChangeDialog passes a composable to showComposeDialog, which supplies the
 * onDismiss callback. That composable starts a coroutine that waits and then calls onDismiss, and
 * draws VolumeChangeContent.
 */
package business.message.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.conversation_volume_speaker
import and.composeapp.generated.resources.im_toast_loudspeaker
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.util.showComposeDialog

/**
 * The countdown is in milliseconds and defaults to 1500 ms before the popup closes itself.
 */
fun showVolumeChangeDialog(image: DrawableResource, text: StringResource, countdown: Long = 1500L) {
    // Back press and taps outside keep showComposeDialog's defaults (they close the dialog), so
    // the user can close it before the countdown ends.
    showComposeDialog(content = { onDismiss: () -> Unit ->
        val coroutineScope = rememberCoroutineScope()
        // Dismiss automatically once the countdown has elapsed
        coroutineScope.launch {
            // The scope from rememberCoroutineScope is cancelled when the content leaves
            // composition, so closing the popup early stops this wait and onDismiss is not called
            // again.
            delay(countdown)
            onDismiss()
        }
        VolumeChangeContent(image, text)
    })
}

@Composable
private fun VolumeChangeContent(imgRes: DrawableResource, desTextRes: StringResource) {
    // The background is drawn before the padding, so the whole 150 dp square is tinted. The
    // padding then only pushes the children down.
    Column(
        modifier = Modifier
            .size(150.dp)
            .background(ColorA(0, 0.4f), RoundedCornerShape(6.dp))
            .padding(top = 24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The two 24 dp top paddings stack, so the 80 dp image spans 48 to 128 dp. After the 10 dp
        // spacing, the text starts at 138 dp, leaving 12 dp above the bottom edge.
        ResImage(
            imgRes,
            modifier = Modifier
                .padding(top = 24.dp)
                .size(80.dp),
        )
        Text(
            stringResource(desTextRes),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center
        )
    }
}

@Preview
@Composable
private fun Preview() {
    // Renders the box with a bundled icon and caption, without opening a dialog.
    VolumeChangeContent(Res.drawable.im_toast_loudspeaker, Res.string.conversation_volume_speaker)
}
