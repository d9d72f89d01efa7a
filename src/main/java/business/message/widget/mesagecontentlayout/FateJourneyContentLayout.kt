/*
 * Renders a chat message card for a FateJourneyContent as one centered column: a row of up to two
 * avatars with a drawable layered over their gap, a second drawable shifted upward, a fixed
 * caption and bottom spacing. Only the two avatar strings are read from content, and each is drawn
 * only when non-empty.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.im_msg_fate_xinxin
import and.composeapp.generated.resources.im_msg_fate_ziti
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import imlib.model.content.message.FateJourneyContent
import library.widget.image.ResImage
import platform.widget.CircleNetImage

/**
 * 缘分之旅消息布局
 * 设计：
 * - 顶部：两个圆形头像中间显示心形图标
 * - 中部：缘分之旅标题图片，向上偏移与头像区域重叠
 * - 下方：灰色半透明文字"继续聊天，点亮彼此的故事吧～"
 */
@Composable
fun FateJourneyContentLayout(
    content: FateJourneyContent,
    isTranslucent: Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 5.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(15.dp))
        // The Row and the drawable share one centered cell, so the drawable lands on the gap
        // between the avatars; zIndex 2 against the avatars' 1 draws it on top.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An empty avatar is skipped, but the spacer stays, so with one avatar the row is
                // 50 + 10 = 60dp wide and that avatar sits 5dp off center.
                if (content.targetAvatar.isNotEmpty()) {
                    CircleNetImage(
                        model = content.targetAvatar,
                        size = 50.dp,
                        modifier = Modifier.zIndex(1f)
                    )
                }
                // The 30dp-wide drawable covers this 10dp gap and overlaps each 50dp avatar by
                // 10dp.
                Spacer(Modifier.width(10.dp))
                if (content.selfAvatar.isNotEmpty()) {
                    CircleNetImage(
                        model = content.selfAvatar,
                        size = 50.dp,
                        modifier = Modifier.zIndex(1f)
                    )
                }
            }
            ResImage(
                res = Res.drawable.im_msg_fate_xinxin,
                modifier = Modifier
                    .zIndex(2f)
                    .size(30.dp, 28.dp),
                contentScale = ContentScale.Fit,
            )
        }

        // The offset only moves drawing, not layout: space is still reserved at the unshifted
        // position, so the caption below does not move up and a 15dp visual gap opens above it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .offset(y = (-15).dp),
            contentAlignment = Alignment.Center
        ) {
            // Height follows from width: in a 300dp-wide column the image is 210dp wide and 210 /
            // 4.9722223 ≈ 42.2dp tall.
            ResImage(
                res = Res.drawable.im_msg_fate_ziti,
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .aspectRatio(4.9722223f)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Fit,
            )
        }

        // Alpha 0xAA is 170 of 255, so the grey caption is drawn at about 67% opacity.
        Text(
            text = "继续聊天，点亮彼此的故事吧～",
            color = Color(0xAA808080),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(10.dp))
    }
}
