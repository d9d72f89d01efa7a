/*
 * Maps a topic's label string to display text and a colour, and draws it either as coloured text
 * or as a white-on-colour pill. topicLabelStyle looks up a localized string resource and a fixed
 * colour for each known label. Unknown, null or "none" labels give null, so callers skip drawing.
 * TopicLabelText and TopicLabelChip both take the resulting TopicLabelStyle, so the lookup has to
 * happen before either is used.
 */
package business.community.feedtopic

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.topic_label_activity
import and.composeapp.generated.resources.topic_label_featured
import and.composeapp.generated.resources.topic_label_hot
import and.composeapp.generated.resources.topic_label_monthly
import and.composeapp.generated.resources.topic_label_recommend
import and.composeapp.generated.resources.topic_label_reward
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.model.FeedTopic
import org.jetbrains.compose.resources.stringResource

/**
 * 话题标签值，调用方应优先使用此常量而不是硬编码字符串。
 */
@Suppress("unused")
object TopicLabel {
	/**
	 * These values must equal the strings matched in topicLabelStyle, or that label draws nothing.
	 */
	const val FEATURED = "featured"  // 精选
	const val MONTHLY = "monthly"    // 月刊
	const val HOT = "hot"            // 热门
	const val ACTIVITY = "activity"  // 活动
	const val REWARD = "reward"      // 悬赏
	const val RECOMMEND = "recommend" // 推荐
	/**
	 * No branch matches this value, so topicLabelStyle returns null for it.
	 */
	const val NONE = "none"          // 无标签
}

/**
 * Passes the topic's label field through, so a null label falls to the else branch and gives null.
 */
@Composable
fun topicLabelStyle(topic: FeedTopic): TopicLabelStyle? = topicLabelStyle(topic.label)

/** 按标签类型返回统一的文字和颜色 */
@Composable
fun topicLabelStyle(label: String?): TopicLabelStyle? = when (label) {
    "featured" -> TopicLabelStyle(stringResource(Res.string.topic_label_featured), Color(0xFFFF5AB5))
    "hot" -> TopicLabelStyle(stringResource(Res.string.topic_label_hot), Color(0xFFFF5A5A))
    "activity" -> TopicLabelStyle(stringResource(Res.string.topic_label_activity), Color(0xFF2ED573))
    "recommend" -> TopicLabelStyle(stringResource(Res.string.topic_label_recommend), Color(0xFFFF3D9A))
    "monthly" -> TopicLabelStyle(stringResource(Res.string.topic_label_monthly), Color(0xFFB39DDB))
    "reward" -> TopicLabelStyle(stringResource(Res.string.topic_label_reward), Color(0xFFFFAA00))
    else -> null
}

/** 纯文字款 */
@Composable
fun TopicLabelText(
    style: TopicLabelStyle,
    fontSize: TextUnit = 11.sp,
    modifier: Modifier = Modifier,
) {
    // The text stays on one line, and longer text is cut off instead of wrapping.
    Text(
        text = style.text,
        color = style.color,
        fontSize = fontSize,
        maxLines = 1,
        modifier = modifier,
    )
}

/** 实心胶囊款，白色文字 */
@Composable
fun TopicLabelChip(
    style: TopicLabelStyle,
    fontSize: TextUnit = 10.sp,
    modifier: Modifier = Modifier,
) {
    // RoundedCornerShape(50) means 50 percent of the shorter side, so the ends are fully round.
    // The caller's modifier is applied outside the background and padding.
    Box(
        modifier = modifier
            .background(style.color, RoundedCornerShape(50))
            .padding(horizontal = 6.dp, vertical = 1.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The text is always white, whatever the style's colour. A 12.sp line height with 1.dp
        // vertical padding keeps the pill thin.
        Text(
            text = style.text,
            color = Color.White,
            fontSize = fontSize,
            lineHeight = 12.sp,
            maxLines = 1,
        )
    }
}
