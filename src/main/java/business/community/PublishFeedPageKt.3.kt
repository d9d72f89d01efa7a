package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.publish_feed
import and.composeapp.generated.resources.publish_feed_polish
import and.composeapp.generated.resources.publish_setting
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.OfficialAccount
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.dividerColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.getScreenSize

@Composable
private fun PublishOptionList(
    model: PublishFeedPageModel,
    modifier: Modifier = Modifier,
) {
    // Share of the screen height left below the status bar and the 56dp top bar
    val topBarHeight = WindowInsets.statusBars.getTop(LocalDensity.current).toFloat() +
        with(LocalDensity.current) { 56.dp.toPx() }
    // Worked example: a 48px status bar plus 56dp at density 2 (112px) gives 160px; on a 1600px
    // screen that leaves 1 - 160/1600 = 0.9. This holds only if getScreenSize().height is in the
    // same pixel units. A zero height makes the ratio infinite rather than failing.
    val heightRatio = 1f - topBarHeight / getScreenSize().height

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 0.5.dp,
            color = dividerColor,
        )
        PublishOptionRow(
            icon = { ResImage(Res.drawable.publish_feed, modifier = Modifier.size(24.dp)) },
            title = "音频帖子",
            onClick = {
                handleAudioPostClick(model, heightRatio)
            },
        )
        // The 52dp inset is 16dp row padding + 24dp icon slot + 12dp text padding, so the divider
        // starts under the title text.
        HorizontalDivider(
            modifier = Modifier
                .padding(start = 52.dp)
                .fillMaxWidth(),
            thickness = 0.5.dp,
            color = dividerColor,
        )
        PublishOptionRow(
            icon = { ResImage(Res.drawable.publish_feed_polish, modifier = Modifier.size(24.dp)) },
            title = "灵感润色",
            onClick = {
                openFeedPolishDialog(model)
            },
        )
        if (OfficialAccount.isOfficial(model.account)) {
            // The divider sits inside the check, so non-official accounts get no trailing divider.
            HorizontalDivider(
                modifier = Modifier
                    .padding(start = 52.dp)
                    .fillMaxWidth(),
                thickness = 0.5.dp,
                color = dividerColor,
            )
            val publishSetting = stringResource(Res.string.publish_setting)
            PublishOptionRow(
                icon = {
                    ResImage(
                        Res.drawable.publish_setting,
                        modifier = Modifier.size(24.dp),
                        colorFilter = ColorFilter.tint(darkTextColor),
                    )
                },
                title = publishSetting,
                onClick = {
                    navigate(PublishFeedSettingPage())
                },
            )
        }
    }
}

@Composable
private fun PublishOptionRow(
    icon: @Composable () -> Unit,
    title: String,
    onClick: () -> Unit,
) {
    // The click modifier comes before the padding, so the whole 52dp row, padding included, takes
    // the tap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .noIndicationClickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed 24dp slot keeps titles lined up with the 52dp divider inset whatever size an
        // icon draws.
        Box(
            modifier = Modifier.size(24.dp),
            contentAlignment = Alignment.Center,
        ) {
            icon.invoke()
        }
        // The weight pushes the arrow to the end of the row.
        Text(
            text = title,
            color = darkTextColor,
            fontSize = 15.sp,
            modifier = Modifier.padding(start = 12.dp).weight(1f),
        )
        ResImage(
            Res.drawable.arrow_right,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(ColorA(0xCCCCCC)),
        )
    }
}
