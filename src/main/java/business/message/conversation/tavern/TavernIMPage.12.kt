package business.message.conversation.tavern

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.king_game_match_progress0
import and.composeapp.generated.resources.king_game_match_progress1
import and.composeapp.generated.resources.king_game_match_progress2
import and.composeapp.generated.resources.king_game_match_progress3
import and.composeapp.generated.resources.king_game_match_progress4
import and.composeapp.generated.resources.tavern_lock
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.HtmlStyledText
import business.community.PersonMainPage
import business.find.myDrawArc
import business.message.conversation.ConversationIMPageModel
import business.message.model.Progress
import library.widget.image.ResImage
import library.widget.lightTextColor
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.widget.HeadNetImage

/**
 * 匹配进度区域：进度满时展示配对成功卡片，否则展示头像进度环、心形指示与提示文案。
 */
@Composable
private fun MatchProgress(
    progress: Progress,
    model: ConversationIMPageModel
) {
    if (progress.number == 3) {
        // 进度为 3 时展示配对成功卡片，无需其他进度 UI
        MatchProgressSuccessCardShell {
            MatchProgressSuccessContent(model)
        }
        return
    }

    // 添加背景
    Box(
        modifier = Modifier
            .padding(horizontal = 63.dp)
            .fillMaxWidth()
            .background(
                Color(0xFF393939), shape = RoundedCornerShape(8.0.dp)
            )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 模糊头像与进度环
            Box(modifier = Modifier.size(46.dp, 49.dp)) {
                Box(modifier = Modifier.size(46.dp)) {
                    val avatar = model.conversation?.target?.avatar
                    HeadNetImage(
                        url = avatar,
                        placeholder = Res.drawable.avatar_placeholder,
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .blur(16.dp, edgeTreatment = BlurredEdgeTreatment(CircleShape))
                            .align(Alignment.Center),
                        contentScale = ContentScale.Crop
                    )
                    Canvas(modifier = Modifier.fillMaxSize()) {
                        // Half the smaller side of the 46dp box, so the ring sits just outside the
                        // 40dp avatar.
                        val cornerRadius = size.minDimension / 2
                        myDrawArc(this, cornerRadius, 1.dp, 90f, 360f, Color(0x990D100F))
                        // The sweep grows 120° per step, so three steps close the ring: 1 gives
                        // 120°, 2 gives 240°. It starts at 90°, which is the bottom in Compose's
                        // clockwise angles. The dim full ring is drawn first so this red arc
                        // paints over it.
                        myDrawArc(this, cornerRadius, 1.dp, 90f, progress.number * 120f, Color(0xFFF85050))
                    }
                }
                // The lock is declared after the ring box, so it draws on top of the ring.
                ResImage(
                    Res.drawable.tavern_lock,
                    modifier = Modifier.size(12.dp).align(Alignment.BottomCenter)
                )
            }
            Row(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                repeat(3) {
                    ProgressHeart(
                        Modifier
                            .padding(start = if (it == 0) 0.dp else 7.dp)
                            .size(18.dp, 15.dp),
                        progress.number,
                        it
                    )
                }
            }
            // A value of 3 has already returned above, so this filters out values above 3. Those
            // still show the ring and hearts but no text.
            if (progress.number < 3) {
                // Zero and any value other than 1 or 2, including negatives, fall back to the
                // progress0 and progress3 strings.
                val titleStr = when (progress.number) {
                    1 -> stringResource(Res.string.king_game_match_progress1)
                    2 -> stringResource(Res.string.king_game_match_progress2)
                    else -> stringResource(Res.string.king_game_match_progress0)
                }
                val descStr = when (progress.number) {
                    1 -> stringResource(Res.string.king_game_match_progress4)
                    2 -> "差一点点就能认识彼此啦~"
                    else -> stringResource(Res.string.king_game_match_progress3)
                }
                Text(
                    titleStr,
                    modifier = Modifier.padding(top = 5.dp),
                    color = Color.White,
                    fontSize = 13.sp
                )
                // Tapping the description opens the target's profile page. With no conversation,
                // an empty user id is passed.
                HtmlStyledText(
                    descStr,
                    fontSize = 13.sp,
                    modifier = Modifier.padding(top = 4.dp),
                    color = lightTextColor,
                    onClick = {
                        val targetId = model.conversation?.targetId ?: ""
                        navigate(PersonMainPage(userId = targetId))
                    }
                )
            }
        }
    }
}
