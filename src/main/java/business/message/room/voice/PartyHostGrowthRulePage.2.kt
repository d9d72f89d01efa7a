/*
 * Draws a static, scrolling rules screen for the host growth ranking. A Box with a vertical
 * gradient hosts a Scaffold whose title bar and body are both transparent, so the gradient shows
 * behind everything. The body is one Column built from four private helpers, called in reading
 * order, for section titles, subtitles, body text and fixed-ratio table images. Colors are shared
 * top-level values, so text styling changes in one place. Back navigation goes through pop(), from
 * the title bar icon and as the scaffold's onBack.
 */
package business.message.room.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import composeapp.generated.resources.Res
import composeapp.generated.resources.party_host_growth_rank_daily
import composeapp.generated.resources.party_host_growth_rank_update_frequency
import composeapp.generated.resources.party_host_growth_rank_weekly_monthly
import composeapp.generated.resources.party_host_growth_reward_rules_v2

import library.widget.icon.UiIcon
import library.widget.icon.UiIcons
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.titlebar.defaultTitleStyleInverse

import org.jetbrains.compose.resources.DrawableResource

import platform.pop

/**
 * Gradient stops from top to bottom; they only show because the scaffold layers above them are
 * transparent.
 */
private val PageBgTop = Color(0xFF21285A)
private val PageBgBottom = Color(0xFF272C5F)
/**
 * Body copy is white at 75% opacity, while the highlight color is fully opaque.
 */
private val BodyTextColor = Color.White.copy(alpha = 0.75f)
private val HighlightTextColor = Color(0xFFFFD76B)

@Composable
fun PartyHostGrowthRulePageContent() {
    // The gradient is painted on this outer Box, and titleBackground and background are set to
    // Transparent below; without both, the scaffold's own colors would cover the gradient.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(listOf(PageBgTop, PageBgBottom)),
            ),
        content = {
            Scaffold(
                title = "规则说明",
                titleStyle = defaultTitleStyleInverse,
                navigationIcon = {
                    UiIcon(
                        icon = UiIcons.Back,
                        tint = Color.White,
                        modifier = Modifier
                            .clickable(
                                onClick = {
                                    pop()
                                },
                            )
                            .padding(end = 8.dp),
                    )
                },
                titleBackground = Color.Transparent,
                background = Color.Transparent,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                // The scaffold scrolls its content with this state
                scrollState = rememberScrollState(),
                onBack = ::pop,
                content = {
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                    ) {
                        // The first section title keeps the default zero top padding because it
                        // sits at the top of the column, while the second section passes 12dp.
                        RuleSectionTitle("一、榜单生成规则")

                        RuleSubTitle("（一）日榜：基于当日获得钻石数，每30分钟榜单更新一次")
                        // Height follows width: aspectRatio sets height = width / ratio, so a
                        // 320dp-wide column makes this image 280dp tall (320 / 1.14285714).
                        RuleTableImage(
                            drawable = Res.drawable.party_host_growth_rank_daily,
                            aspectRatio = 1.14285714f,
                        )

                        RuleSubTitle("（二）周榜/月榜：基于当日日榜结算数据更新榜单")
                        RuleTableImage(
                            drawable = Res.drawable.party_host_growth_rank_weekly_monthly,
                            aspectRatio = 1.55555556f,
                        )

                        RuleSubTitle("（三）更新频次")
                        // Passes 12dp explicitly, which equals the default bottomPadding.
                        RuleTableImage(
                            drawable = Res.drawable.party_host_growth_rank_update_frequency,
                            aspectRatio = 1.74019608f,
                            bottomPadding = 12.dp,
                        )

                        // Uses the AnnotatedString overload, which renders at 12sp instead of
                        // 13sp. The whole text sits in a HighlightTextColor span, and span color
                        // overrides the Text color, so BodyTextColor never shows here.
                        RuleBodyText(
                            text = buildAnnotatedString {
                                withStyle(SpanStyle(color = HighlightTextColor)) {
                                    append("注意：周榜结束后进行结算，需要点击\"领取\"按钮才能发放奖励；月榜结束后，会自动发放奖励。本期周榜领取时间为7月7日24:59前进行领取，超时未领取则奖励顺延至下一期周榜进行结算。")
                                }
                            },
                        )
                        // Same overload and styling as the note above, kept as a separate Text so
                        // it gets its own 8dp bottom gap.
                        RuleBodyText(
                            text = buildAnnotatedString {
                                withStyle(SpanStyle(color = HighlightTextColor)) {
                                    append("日榜/周榜/月榜结束时如果未满足榜单上榜条件则自动清空")
                                }
                            },
                        )

                        // This 12dp top padding plus the previous body text's 8dp bottom padding
                        // separates the two sections.
                        RuleSectionTitle(text = "二、榜单奖励规则", topPadding = 12.dp)
                        RuleSubTitle("（一）获得钻石")
                        RuleBodyText("厅主通过在厅主厅获得的钻石。")

                        RuleSubTitle("（二）奖励明细")
                        // A ratio below 1 makes this image taller than wide: a 320dp width gives
                        // about 373dp of height.
                        RuleTableImage(
                            drawable = Res.drawable.party_host_growth_reward_rules_v2,
                            aspectRatio = 0.85714286f,
                            bottomPadding = 8.dp,
                        )
                        // String overload with highlight left false, so it renders at 13sp in
                        // BodyTextColor with the default 8dp bottom gap.
                        RuleBodyText("榜单最终解释权归平台所有。")
                    }
                },
            )
        },
    )
}

/**
 * Section heading in white, 15sp semibold, with a fixed 10dp gap below and a caller-chosen gap
 * above.
 */
@Composable
private fun RuleSectionTitle(text: String, topPadding: Dp = 0.dp) {
    Text(
        text = text,
        color = Color.White,
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(top = topPadding, bottom = 10.dp),
    )
}

/**
 * Fixed 12dp above and 8dp below, so each subtitle-and-image pair is spaced the same way.
 */
@Composable
private fun RuleSubTitle(text: String) {
    Text(
        text = text,
        color = Color.White.copy(alpha = 0.9f),
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
        modifier = Modifier.padding(top = 12.dp, bottom = 8.dp),
    )
}

/**
 * Plain-text body line. The highlight flag recolors the whole line, whereas the annotated overload
 * recolors text through spans.
 */
@Composable
private fun RuleBodyText(
    text: String,
    highlight: Boolean = false,
    bottomPadding: Dp = 8.dp,
) {
    Text(
        text = text,
        color = if (highlight) HighlightTextColor else BodyTextColor,
        fontSize = 13.sp,
        lineHeight = 20.sp,
        modifier = Modifier.padding(bottom = bottomPadding),
    )
}

/**
 * Spans inside the text can recolor parts of it; any unspanned text falls back to BodyTextColor.
 */
@Composable
private fun RuleBodyText(text: AnnotatedString) {
    Text(
        text = text,
        color = BodyTextColor,
        fontSize = 12.sp,
        lineHeight = 20.sp,
        modifier = Modifier.padding(bottom = 8.dp),
    )
}

/**
 * A full-width image whose height is derived from its width and the ratio, so it keeps its shape
 * on any screen width.
 */
@Composable
private fun RuleTableImage(
    drawable: DrawableResource,
    aspectRatio: Float,
    bottomPadding: Dp = 12.dp,
) {
    // Modifier order matters here. Padding comes before aspectRatio, so the ratio sizes the image
    // box and the bottom gap is added outside it rather than squeezing the image.
    ResImage(
        res = drawable,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = bottomPadding)
            .aspectRatio(aspectRatio),
        contentScale = ContentScale.FillWidth,
    )
}

/**
 * Renders the page entry point with no arguments, since the page needs no parameters or outside
 * state to draw.
 */
@Composable
private fun PartyHostGrowthRulePagePreview(){
    PartyHostGrowthRulePageContent()
}
