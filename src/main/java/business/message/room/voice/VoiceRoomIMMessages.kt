package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_unsupported_content
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import imlib.model.bean.Message
import imlib.model.content.IMessageContent
import library.databox.ListDataBox
import library.widget.orientation.rememberOrientationVertical
import org.jetbrains.compose.resources.stringResource
import platform.util.getScreenSizeDp

@Composable
fun BoxScope.MessagesLayout(
    comboModel: ComboViewModel,
    model: VoiceRoomIMPageModel
) {
    //有游戏view时消息列表的高度,按屏幕高宽比决定
    val seatsViewHeightDp = if (getScreenSizeDp().height / getScreenSizeDp().width < 1.95f) 67 else 100
    /* 消息列表 */ Column(
        modifier = Modifier.fillMaxWidth()
            //没有游戏view的时候,预留空间
            .then(
                if (model.game == null) {
                    // seatsViewHeight is in pixels and is converted to dp, then 10dp is added as a
                    // gap below the seats.
                    Modifier.padding(top = LocalDensity.current.run { model.seatsViewHeight.toDp() + 10.dp })
                } else {
                    Modifier
                }
            ).align(Alignment.BottomStart),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f)
                //顶部渐隐
                .drawWithContent {
                    drawIntoCanvas {
                        // Draw into an offscreen layer so the DstOut gradient only erases the
                        // message content, not whatever is drawn beneath this box.
                        it.saveLayer(Rect(0f, 0f, size.width, size.height), Paint())
                        drawContent()
                        // DstOut erases content where the gradient is opaque, so the top fades
                        // from hidden at y=0 to fully visible at 40dp.
                        drawRect(
                            brush = Brush.verticalGradient(listOf(Color.Black, Color.Transparent), 0f, 40.dp.toPx()),
                            blendMode = BlendMode.DstOut
                        )
                        // Must pair with saveLayer above, or later drawing stays inside the layer.
                        it.restore()
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            ListDataBox(
                model = model,
                modifier = Modifier.padding(start = 20.dp)
                    .let {
                        if (model.game == null) {
                            it.width(280.dp).fillMaxHeight()
                        } else {
                            // With a game view, the list is pinned to the bottom at a fixed 280dp
                            // width and a height of 67dp or 100dp. For example, a 400x800dp screen
                            // has a ratio of 2.0, so it gets 100dp.
                            it.align(Alignment.BottomStart).size(280.dp, seatsViewHeightDp.dp)
                        }
                    },
                orientation = rememberOrientationVertical(
                    verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.Bottom)
                ),
                key = {
                    if (it is Message) "message_${it.hashCode()}"
                    else "item"
                },
                contentType = {
                    if (it is Message) "message_${it.contentType}"
                    else "item"
                },
            ) {
                //聊天消息体
                if (it is Message) {
                    // Items that are not messages take a slot but render nothing.
                    MessageLayout(it, comboModel, model)
                }
            }
        }
    }
}

//不支持的消息类型
@Composable
fun UnsupportedMessageContentLayout() {
    Text(
        text = stringResource(Res.string.common_unsupported_content),
        color = Color.White,
        fontSize = 12.sp,
    )
}

/**
 * 消息内容层
 */
@Composable
inline fun <reified T : IMessageContent> IMessageContent.Layout(
    layout: @Composable (T) -> Unit
) {
    // The safe cast needs reified T. Content of any other type shows the unsupported text instead
    // of throwing.
    val content = this as? T
    if (content == null) {
        UnsupportedMessageContentLayout()
    } else {
        layout(content)
    }
}
