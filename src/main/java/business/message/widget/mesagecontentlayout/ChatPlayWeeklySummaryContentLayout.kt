/*
 * Renders the weekly chat-play report card for a message bubble from a single
 * ChatPlayWeeklyReportBean. It first derives two values from the report: a date-range label and a
 * list of play-type tags. It then lays out a gradient card with a header, four equal statistic
 * columns, optional play-type and collectible sections, and a closing tip line. StatItem draws one
 * statistic column and weekDateRangeLabel builds the header date text. No state is kept, so the
 * card is rebuilt only from the report passed in.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_chat_play_week_deco
import and.composeapp.generated.resources.ic_chat_play_week_chat_days
import and.composeapp.generated.resources.ic_chat_play_week_fate
import and.composeapp.generated.resources.ic_chat_play_week_medal
import and.composeapp.generated.resources.ic_chat_play_week_play_types
import and.composeapp.generated.resources.ic_chat_play_week_settled
import and.composeapp.generated.resources.ic_chat_play_week_sparkle
import and.composeapp.generated.resources.img_chat_play_week_sheep_rocket

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.message.model.bean.ChatPlayWeeklyReportBean
import business.message.model.bean.chatPlayTypeName

import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.color333
import library.widget.image.ResImage
import library.widget.middleTextColor

import org.jetbrains.compose.resources.DrawableResource

import platform.util.time2Date

/**
 * Palette shared by both composables: the first two colours form the card's vertical gradient, and
 * the rest colour the statistic numbers, the tag chips and the tip line.
 */
private val CardTop = Color(0xFFF6EEFF)
private val CardBottom = Color(0xFFFFFFFF)
private val StatPink = Color(0xFFFF6B9D)
private val TagBg = Color(0xFFF0E6FF)
private val TagText = Color(0xFF8E66EC)
private val TipColor = Color(0xFFC9A8D8)

@Composable
internal fun ChatPlayWeeklySummaryContentLayout(report: ChatPlayWeeklyReportBean) {
    val dateRange = weekDateRangeLabel(report.weekStart, report.weekEnd)
    // A tag is built only for entries whose key parses as an Int and whose count is positive. For
    // example, {"1":3, "x":2, "2":0} yields a single tag, the name for code 1 followed by "*3";
    // "x" is dropped because toIntOrNull returns null, and "2" is dropped because its count is 0.
    val playTypeTags = report.playTypeCounts.mapNotNull { (key, value) ->
        val code = key.toIntOrNull() ?: return@mapNotNull null
        if (value <= 0) null else "${chatPlayTypeName(code)}*$value"
    }

    // The outer padding insets the card from the bubble edges, while the gradient itself is
    // applied to the inner Column.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp),
    ) {
        // The background is applied before the padding, so the gradient and rounded shape cover
        // the 14.dp inner margin as well as the content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(listOf(CardTop, CardBottom)),
                    RoundedCornerShape(16.dp),
                )
                .padding(14.dp),
        ) {
            // Children of a Box are drawn in order, so the decorative strip sits behind the header
            // row that follows it.
            Box(modifier = Modifier.fillMaxWidth()) {
                ResImage(
                    res = Res.drawable.bg_chat_play_week_deco,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(72.dp)
                        .align(androidx.compose.ui.Alignment.TopCenter),
                    contentScale = ContentScale.FillWidth,
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
                ) {
                    ResImage(res = Res.drawable.ic_chat_play_week_medal, modifier = Modifier.size(36.dp))
                    Spacer(Modifier.width(8.dp))
                    // weight(1f) gives the title column all the width left between the fixed 36.dp
                    // medal and the fixed 64.dp image, so those two images are never squeezed.
                    Column(modifier = Modifier.weight(1f)) {
                        Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
                            Text(
                                text = "本周旅程总结",
                                color = color333,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                            )
                            Spacer(Modifier.width(4.dp))
                            ResImage(res = Res.drawable.ic_chat_play_week_sparkle, modifier = Modifier.size(14.dp))
                        }
                        HeightSpace(2.dp)
                        // If weekStart is not positive, dateRange is empty and this line shows no
                        // text.
                        Text(text = dateRange, color = middleTextColor, fontSize = 12.sp)
                    }
                    ResImage(
                        res = Res.drawable.img_chat_play_week_sheep_rocket,
                        modifier = Modifier.size(width = 64.dp, height = 56.dp),
                        contentScale = ContentScale.Fit,
                    )
                }
            }

            HeightSpace(12.dp)
            // All four items take weight(1f), so they split the row equally regardless of how long
            // their numbers are. Top alignment keeps the large values on one baseline even if the
            // labels wrap differently.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .padding(horizontal = 6.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = androidx.compose.ui.Alignment.Top,
            ) {
                // Each label carries an explicit line break, so every item shows a two-line
                // caption.
                StatItem(
                    value = report.settledCount.toString(),
                    icon = Res.drawable.ic_chat_play_week_settled,
                    label = "本周玩法\n完成次数",
                    modifier = Modifier.weight(1f),
                )
                StatItem(
                    value = report.fateGain.toString(),
                    icon = Res.drawable.ic_chat_play_week_fate,
                    label = "本周获得\n缘分值",
                    modifier = Modifier.weight(1f),
                )
                StatItem(
                    value = report.playTypeTried.toString(),
                    icon = Res.drawable.ic_chat_play_week_play_types,
                    label = "已尝试\n玩法种类",
                    modifier = Modifier.weight(1f),
                )
                StatItem(
                    value = report.chatDays.toString(),
                    icon = Res.drawable.ic_chat_play_week_chat_days,
                    label = "本周\n聊天天数",
                    modifier = Modifier.weight(1f),
                )
            }

            // The heading and chips appear only when at least one tag survived the filtering
            // above; otherwise the whole section, including its spacing, is omitted.
            if (playTypeTags.isNotEmpty()) {
                HeightSpace(14.dp)
                Text(text = "玩法分布", color = color333, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                HeightSpace(8.dp)
                // FlowRow wraps chips onto new lines when they overflow the width, with 8.dp gaps
                // both across and between lines.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    playTypeTags.forEach { tag ->
                        Text(
                            text = tag,
                            modifier = Modifier
                                .background(TagBg, RoundedCornerShape(12.dp))
                                .padding(horizontal = 10.dp, vertical = 5.dp),
                            color = TagText,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }

            if (report.collectibles.isNotEmpty()) {
                HeightSpace(14.dp)
                Text(text = "本周解锁", color = color333, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                HeightSpace(8.dp)
                report.collectibles.forEach { item ->
                    val title = item.name.ifEmpty { item.description }
                    // The combined form is used when the name and description are both non-empty and
                    // differ. For example, name "A" with description "B" gives "A（B）". Name "A"
                    // with an empty description, or with description "A", falls back to title,
                    // which gives "A".
                    val subtitle = if (item.name.isNotEmpty() && item.description.isNotEmpty() && item.description != item.name) {
                        "${item.name}（${item.description}）"
                    } else {
                        title
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 4.dp),
                        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
                    ) {
                        // The weight lets the text fill the row but leaves space for the trailing
                        // date. Long entries are cut to one line with an ellipsis instead of
                        // pushing the date off-screen.
                        Text(
                            text = subtitle,
                            modifier = Modifier.weight(1f),
                            color = color333,
                            fontSize = 13.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        // The unlock date is shown only for a positive timestamp, so 0 or negative
                        // values leave the row with just the text.
                        if (item.unlockedAt > 0L) {
                            Text(
                                text = time2Date(item.unlockedAt, "M月d日"),
                                color = middleTextColor,
                                fontSize = 12.sp,
                            )
                        }
                    }
                }
            }

            HeightSpace(12.dp)
            HorizontalDivider(
                thickness = 0.5.dp,
                color = ColorA(0xE8DFF5),
            )
            HeightSpace(10.dp)
            // An empty tip is replaced by a fixed default sentence, so this line always has
            // something to show.
            Text(
                text = report.tip.ifEmpty { "这周你们聊了很多！下周继续加油~" },
                modifier = Modifier.fillMaxWidth(),
                color = TipColor,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Draws one statistic column: a large value, an 18.dp icon and a centered caption. The caller
 * passes the weight through modifier so the sibling columns share the width.
 */
@Composable
private fun StatItem(
    value: String,
    icon: DrawableResource,
    label: String,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally) {
        Text(text = value, color = StatPink, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        HeightSpace(4.dp)
        ResImage(res = icon, modifier = Modifier.size(18.dp))
        HeightSpace(4.dp)
        Text(
            text = label,
            color = middleTextColor,
            fontSize = 10.sp,
            textAlign = TextAlign.Center,
            lineHeight = 13.sp,
        )
    }
}

/**
 * Builds the header date text by passing each timestamp to time2Date with a month-day pattern. A
 * non-positive start gives an empty string even if the end is set. A positive start with a
 * non-positive end gives only the start date. When both are positive, the two dates are joined
 * with a hyphen.
 */
private fun weekDateRangeLabel(startMs: Long, endMs: Long): String {
    if (startMs <= 0L) return ""
    val start = time2Date(startMs, "M月d日")
    val end = if (endMs > 0) time2Date(endMs, "M月d日") else ""
    return if (end.isNotEmpty()) "$start-$end" else start
}
