package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_location
import and.composeapp.generated.resources.ic_pk
import and.composeapp.generated.resources.ic_publish_feed_mention
import and.composeapp.generated.resources.ic_publish_feed_room
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.home.takePermission
import kotlinx.coroutines.CoroutineScope
import library.extension.ColorA
import library.widget.middleTextColor
import library.widget.themeColorPurple

@Composable
private fun ActionChipsRow(model: PublishFeedPageModel, scope: CoroutineScope) {
    // Horizontal scroll lets the chips overflow narrow screens. Padding placed after the scroll
    // insets the scrolling content rather than the viewport.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // A blank or whitespace-only location falls back to the placeholder prompt. Click handlers
        // are remembered per model, and here per scope too, so recomposition reuses the same
        // lambdas.
        ButtonItem(
            resource = Res.drawable.ic_location,
            text = model.location.ifBlank { "你在哪里" },
            backgroundColor = ColorA(0xBEBEBE),
            textColor = middleTextColor,
            iconColor = Color.White,
            modifier = Modifier
                .padding(end = 2.dp)
                .size(14.dp)
                .padding(horizontal = 1.5.dp),
            onClick = remember(scope, model) {
                {
                    // Ask for the permission first, then fetch the location with the result
                    takePermission(3, scope) {
                        // The permission result is passed on unchanged, and the completion
                        // callback is empty, so the chip updates only when model.location changes.
                        model.getLocation(it) {}
                    }
                }
            }
        )

        ButtonItem(
            resource = Res.drawable.ic_publish_feed_mention,
            text = "TA",
            backgroundColor = ColorA(0xBEBEBE),
            textColor = middleTextColor,
            iconColor = Color.White,
            onClick = remember(model) {{ model.showMention = true }}
        )
        ButtonItem(
            resource = Res.drawable.ic_publish_feed_room,
            text = "关联派对",
            backgroundColor = ColorA(0xBEBEBE),
            textColor = middleTextColor,
            iconColor = Color.White,
            onClick = remember(model) {{ showRelateChatRoomDialog(model) }}
        )
        // Only this chip shows state. While usePk is set, the background and text turn theme
        // purple and the icon gets a 12% alpha purple tint. The other chips always keep the grey
        // style.
        ButtonItem(
            resource = Res.drawable.ic_pk,
            text = "观点PK",
            backgroundColor = if (model.usePk) themeColorPurple else ColorA(0xBEBEBE),
            textColor = if (model.usePk) themeColorPurple else middleTextColor,
            iconColor = if (model.usePk) ColorA(0x966AFE, 0.12f) else Color.White,
            onClick = remember(model) {{ showPublishFeedPkDialog(model) }}
        )

    }
}
