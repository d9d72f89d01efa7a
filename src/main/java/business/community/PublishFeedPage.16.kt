package business.community

import and.composeapp.generated.resources.Res
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.widget.BottomPanelLayoutState
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.darkTextColor
import library.widget.backgroundColor
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import platform.util.getScreenSizeDp

@Composable
private fun SaveButton(model: PublishFeedPageModel, dismiss: () -> Unit) {
    WidthSpace(20.dp)
    Box(
        modifier = Modifier
            .background(color = themeColorPurple, RoundedCornerShape(14.dp))
            .noIndicationClickable(false, remember(model, dismiss) {
                {
                    // The local recording replaces recordAudioPath only when one exists. Otherwise
                    // the earlier path is kept, and dismiss still runs.
                    if (model.recordLocalPath.isNotEmpty()) {
                        model.recordAudioPath = model.recordLocalPath
                        // Re-checked after the assignment so the publish state reflects the new
                        // audio path.
                        model.validCanPublish()
                    }
                    dismiss()
                }
            })
            .padding(horizontal = 15.dp, vertical = 3.dp)
    ) {
        ResImage(
            Res.drawable.checked_white,
            Modifier
                .size(18.dp)
                .graphicsLayer {
                    // Shifts the icon 1dp down at draw time without changing the layout size.
                    translationY = 1.dp.toPx()
                },
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(Color.White)
        )
    }
}

@Composable
private fun ActionHintText(model: PublishFeedPageModel) {
    Text(
        text = stringResource(
            if (model.recordLocalPath.isNotEmpty()) {
                if (model.isPlaying) Res.string.click_pause else Res.string.click_play
            } else {
                if (model.isRecording) Res.string.click_finish else Res.string.click_record
            }
        ),
        modifier = Modifier.padding(bottom = 74.dp),
        color = darkTextColor,
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium
    )
}

@Composable
private fun BoxScope.IOSKeyboardDoneButton(heightRatio: Float, state: BottomPanelLayoutState) {
    val bottom = WindowInsets.navigationBars.getBottom(LocalDensity.current)
    val density = LocalDensity.current
    Box(
        modifier = Modifier
            .padding(bottom = ((1 - heightRatio) * getScreenSizeDp().height + with(density) { bottom.toDp() }))
            .fillMaxWidth()
            .background(color = backgroundColor)
            .padding(vertical = 10.dp, horizontal = 0.dp)
            .align(Alignment.BottomStart)
    ) {
        Text(
            text = "完成",
            modifier = Modifier
                .padding(end = 15.dp)
                .align(Alignment.CenterEnd)
                .noIndicationClickable(false, remember(state) { {
                    state.hideIme()
                } }),
            color = darkTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
