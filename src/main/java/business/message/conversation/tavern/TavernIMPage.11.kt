package business.message.conversation.tavern

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.tavern_cherrs
import and.composeapp.generated.resources.tavern_success_card_desc
import and.composeapp.generated.resources.tavern_success_card_title
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.color333
import library.extension.color666
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource

/** 匹配成功卡片的内容：两个头像与干杯图标、标题和说明文字。 */
@Composable
private fun MatchProgressSuccessContentPreview() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The two 44dp avatars overlap by 4dp (44 + 44 - 84) and the 28dp icon starts 26dp down
        // (54 - 28), so it covers their lower edges.
        Box(modifier = Modifier.size(84.dp, 54.dp)) {
            // The border comes before the clip, so the clip shapes only the image and the ring
            // stays whole.
            ResImage(
                res = Res.drawable.avatar_placeholder,
                modifier = Modifier
                    .border(1.dp, Color(0xFF573F44), CircleShape)
                    .size(44.dp)
                    .clip(CircleShape)
            )
            // TopEnd puts this avatar on the right, while the first keeps the Box's default
            // TopStart.
            ResImage(
                res = Res.drawable.avatar_placeholder,
                modifier = Modifier
                    .border(1.dp, Color(0xFF573F44), CircleShape)
                    .size(44.dp)
                    .clip(CircleShape)
                    .align(Alignment.TopEnd)
            )
            // Declared last so it draws on top of both avatars.
            ResImage(
                res = Res.drawable.tavern_cherrs,
                modifier = Modifier
                    .size(28.dp)
                    .align(Alignment.BottomCenter)
            )
        }
        Text(
            text = stringResource(Res.string.tavern_success_card_title),
            modifier = Modifier.padding(top = 10.dp),
            color = color333,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = stringResource(Res.string.tavern_success_card_desc),
            modifier = Modifier
                .padding(start = 13.dp, top = 10.dp, end = 13.dp),
            color = color666,
            fontSize = 13.sp
        )
    }
}

/** 在浅灰背景上居中展示匹配成功卡片，仅用于预览。 */
@Composable
fun MatchProgressSuccessPreview() {
    // The background comes before the padding, so the grey also fills the 24dp bands above and
    // below the card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFECECEC))
            .padding(top = 24.dp, bottom = 24.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        MatchProgressSuccessCardShell(
            content = {
                MatchProgressSuccessContentPreview()
            }
        )
    }
}
