package business.me

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.room.voice.getActiveUpgradeIc
import library.extension.ColorA
import library.widget.image.ResImage
import library.widget.themeColorPurple
import platform.widget.CircleNetImage

private val MyRankBarBg = ColorA(0x2A2A30)
private val MyRankBarShape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)

/**
 * 底部「我的」条：名次、头像、昵称。
 *
 * - [light]=true 且 [gapPrefix] 非空：白底深字，昵称下方展示 [gapPrefix]/[gapValue]。
 * - 其余情况：昵称 + 活跃等级图标；[light]=false 时为暗底。
 *
 * @param pinned 为 true 时使用圆角背景与固定阴影。
 * @param gapPrefix 直接拼在 [gapValue] 前；为 null 时不展示间距行。
 */
@Composable
fun ActiveMyRankBottomBar(
    rank: Int,
    name: String,
    avatar: String,
    activeLevel: Int,
    modifier: Modifier = Modifier,
    light: Boolean = false,
    pinned: Boolean = true,
    gapPrefix: String? = null,
    gapValue: String? = null,
) {
    val outer = if (light) Color.White else MyRankBarBg
    val nameColor = if (light) ColorA(0x333333) else Color.White
    val base =
        if (pinned) {
            // Shadow comes before background so it draws outside the rounded top corners;
            // clip=false keeps it from being cut. navigationBarsPadding comes last, so the
            // background extends under the navigation bar while the row sits above it.
            modifier
                .fillMaxWidth()
                .shadow(10.dp, shape = MyRankBarShape, clip = false)
                .background(outer, shape = MyRankBarShape)
                .navigationBarsPadding()
        } else {
            // The unpinned bar has no shape. It uses a lighter 4dp shadow on the white variant and
            // 10dp on the dark one.
            modifier
                .fillMaxWidth()
                .shadow(if (light) 4.dp else 10.dp, clip = false)
                .background(outer)
                .navigationBarsPadding()
        }
    Column(
        modifier = base,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Zero or negative rank shows the unranked label instead of a number.
            val rankText = if (rank > 0) "No.$rank" else "未上榜"
            Text(
                text = rankText,
                modifier = Modifier.width(48.dp),
                color = ColorA(0x999999),
                fontSize = 12.sp,
            )
            CircleNetImage(url = avatar, size = 52.dp)
            // The gap layout needs both light=true and a non-null gapPrefix. A gapValue without
            // gapPrefix is never shown, the dark bar ignores both gap params, and this branch
            // drops the active level icon.
            if (light && gapPrefix != null) {
                Column(
                    modifier =
                        Modifier
                            .padding(start = 8.dp)
                            .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = name,
                        color = nameColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // Without gapValue, gapPrefix is shown alone as a grey line.
                    if (gapValue != null) {
                        // The two spans are appended with no separator, so any spacing must
                        // already be in gapPrefix.
                        val line =
                            buildAnnotatedString {
                                withStyle(SpanStyle(color = ColorA(0x999999), fontSize = 11.sp)) {
                                    append(gapPrefix)
                                }
                                withStyle(
                                    SpanStyle(
                                        color = themeColorPurple,
                                        fontSize = 11.sp,
                                        fontWeight = FontWeight.SemiBold,
                                    ),
                                ) {
                                    append(gapValue)
                                }
                            }
                        Text(
                            text = line,
                            modifier = Modifier.padding(top = 2.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    } else {
                        Text(
                            text = gapPrefix,
                            modifier = Modifier.padding(top = 2.dp),
                            color = ColorA(0x999999),
                            fontSize = 11.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            } else {
                // weight(1f) takes the leftover width, which lets the name ellipsize and pushes
                // the level icon to the end.
                Text(
                    text = name,
                    modifier =
                        Modifier
                            .padding(start = 8.dp)
                            .weight(1f),
                    color = nameColor,
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                ResImage(
                    previewRes = getActiveUpgradeIc(activeLevel),
                    modifier =
                        Modifier
                            .height(22.dp)
                            .width(75.dp),
                )
            }
        }
    }
}
