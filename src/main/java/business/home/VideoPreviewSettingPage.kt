/*
 * Shows a settings screen with one checkbox row for auto-playing video previews;
 * VideoPreviewSettingPage just hosts this content under its route. The row is given
 * FeedsViewModel.feedVideoPreviewAutoPlay as its current value. Toggling it persists the new value
 * in key-value storage and assigns the same value to that field, so the stored setting and the
 * in-memory one change together.
 */
package business.home

import androidx.compose.runtime.Composable

import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_video_preview_set_notification
import and.composeapp.generated.resources.home_video_preview_set_play
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import business.common.CommonTitle
import business.community.FeedsViewModel
import library.extension.HeightSpace
import library.widget.backgroundColor
import org.jetbrains.compose.resources.stringResource
import platform.util.writeBoolean

class VideoPreviewSettingPage : RouteScreen() {

    override val route: String
        get() = ROUTE

    companion object {
        const val ROUTE = "VideoPreviewSettingPage"
    }

    @Composable
    override fun Content() {
        VideoPreviewSettingPageContent()
    }
}

@Composable
fun VideoPreviewSettingPageContent() {
    Box(
        modifier = Modifier.fillMaxSize().background(backgroundColor),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is shown without a back control.
            CommonTitle(stringResource(Res.string.home_video_preview_set_notification), hasNavBack = false) {
            }
            HeightSpace(12.dp)
            CheckItem(
                stringResource(Res.string.home_video_preview_set_play),
                FeedsViewModel.feedVideoPreviewAutoPlay, callback = remember {
                    {
                        // remember has no keys here, so this callback is created once. It writes
                        // storage before the field, which means a later read of either one returns
                        // the new choice.
                        writeBoolean("Video_Preview_Auto_Play", it)
                        FeedsViewModel.feedVideoPreviewAutoPlay = it
                    }
                })
        }
    }
}
