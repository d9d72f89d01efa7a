/*
 * Renders a scrolling rules screen for the 404 pharmacy activity and connects its two actions to
 * navigation. Pharmacy404RulePage passes pop and a push of Pharmacy404ProbabilityPage into
 * Pharmacy404RulePageContent, which puts a top bar above a lazy list of sections. The sections
 * come from a fixed list in this file, and each one is drawn by the section block. That block runs
 * the body through the letter highlighter and adds the probability link only when its section is
 * flagged for it.
 */
package business.activity.pharmacy404

import androidx.compose.runtime.Composable
import platform.RouteScreen
import platform.navigate
import platform.pop
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_rule_need_know
import and.composeapp.generated.resources.bg_404_rule_title_bg
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource


/**
 * Holds no state of its own and only links the stateless content composable to navigation calls.
 */
class Pharmacy404RulePage : RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // The back icon maps to pop, which leaves this screen, and each tap on the link pushes a
        // new Pharmacy404ProbabilityPage instance.
        Pharmacy404RulePageContent(
            onBack = {
                pop()
            },
            onProbabilityClick = {
                navigate(Pharmacy404ProbabilityPage())
            },
        )
    }

    companion object {
        const val ROUTE = "pharmacy404RulePage"
    }


}

/**
 * Holds the same text as ROUTE, so changing one without the other makes them differ.
 */
const val PHARMACY_404_RULE_PAGE_KEY = "pharmacy404RulePage"

private val RulePageBg = ColorA(0x3A2414)
private val RuleBodyColor = Color.White
private val RuleAccentColor = ColorA(0xFFE7A1) // 原液字母高亮
private val RuleSectionTitleColor = Color.White
/**
 * Width-to-height ratio for the title image, so at the top bar's 220dp width the image is about
 * 220 / 4.6363635 ≈ 47.5dp tall.
 */
private const val RuleTitleAspect = 4.6363635f

/**
 * 404 药房 - 规则说明页。
 * 顶栏 1 字块 + 6 段规则文本（其中 1 段含可点击"概率公式"链接）。
 */
@Composable
fun Pharmacy404RulePageContent(
    onBack: () -> Unit = {},
    onProbabilityClick: () -> Unit = {},
) {
    // remember builds the section list once, and recompositions reuse it instead of recreating all
    // six sections.
    val sections = remember { pharmacy404RuleSections() }
    Box(Modifier.fillMaxSize().background(RulePageBg)) {
        // The background sits on the outer Box so it also covers the system bar areas, while this
        // Column applies the insets to keep the content clear of them.
        Column(Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
            Pharmacy404RulePageTopBar(Res.drawable.bg_404_rule_need_know, onBack)
            // weight(1f) gives the list all the height left under the top bar, so only the
            // sections scroll while the bar stays fixed.
            LazyColumn(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The same onProbabilityClick goes to every block, and a block uses it only when
                // its section asks for the link.
                items(sections) { section ->
                    Pharmacy404RuleSectionBlock(section, onProbabilityClick)
                }
            }
        }
    }
}

@Composable
fun Pharmacy404RulePageTopBar(
    titleRes: DrawableResource,
    onBack: () -> Unit
) {
    // Both images share one Box, so the title is centered on the full bar width no matter where
    // the back icon sits at the start edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 6.dp)
    ) {
        ResImage(
            Res.drawable.navigate_back_white,
            modifier = Modifier.size(32.dp).align(Alignment.CenterStart)
                .noIndicationClickable(onClick = onBack),
            contentScale = ContentScale.Fit
        )
        ResImage(
            titleRes,
            modifier = Modifier
                .align(Alignment.Center)
                .width(220.dp)
                .aspectRatio(RuleTitleAspect),
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
private fun Pharmacy404RuleSectionBlock(
    section: Pharmacy404RuleSection,
    onProbabilityClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Fixed 32dp header row in which the backdrop image and the title are stacked, with the
        // text drawn last so it lies on top.
        Box(
            modifier = Modifier.fillMaxWidth().height(32.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // The backdrop spans half the row width, and FillBounds stretches it to the row height
            // whatever its own proportions.
            ResImage(
                Res.drawable.bg_404_rule_title_bg,
                modifier = Modifier.fillMaxWidth(0.5f),
                contentScale = ContentScale.FillBounds
            )
            Text(
                text = section.title,
                color = RuleSectionTitleColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.padding(start = 16.dp)
            )
        }
        Spacer(Modifier.height(10.dp))
        // Span colors from the highlighter override this white only on the marked letters.
        Text(
            text = pharmacy404RuleHighlightBody(section.body),
            color = RuleBodyColor,
            fontSize = 13.sp,
            lineHeight = 20.sp
        )
        // Only the third section sets this flag, so the link appears once, under the synthesis
        // rules, after an 8dp gap.
        if (section.showProbabilityLink) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = "概率公式",
                color = RuleBodyColor,
                fontSize = 13.sp,
                textDecoration = TextDecoration.Underline,
                modifier = Modifier.noIndicationClickable(onClick = onProbabilityClick)
            )
        }
    }
}

/** 把正文里的 `A` `B` `C` `D` `X` 字符标成金色加粗。 */
private fun pharmacy404RuleHighlightBody(body: String): AnnotatedString = buildAnnotatedString {
    // Matching uses exact characters, so lowercase letters or full-width forms stay plain.
    val highlight = setOf('A', 'B', 'C', 'D', 'X')
    // Each character is appended on its own, which gives one span per marked letter, so for "A + B
    // = 1号药水" only A and B get the accent style.
    for (ch in body) {
        if (ch in highlight) {
            withStyle(SpanStyle(color = RuleAccentColor, fontWeight = FontWeight.SemiBold)) {
                append(ch)
            }
        } else {
            append(ch)
        }
    }
}

/**
 * List order is the display order, and the third entry is the only one that passes true for the
 * link flag.
 */
private fun pharmacy404RuleSections(): List<Pharmacy404RuleSection> = listOf(
    Pharmacy404RuleSection(
        "1.认识五种原液",
        "药房内有五种原液：A、B、C、D 为普通基础原液，X 为变异稀有原液。普通原液之间可以自由合成，X 原液与任意普通原液合成可得到变异药水。"
    ),
    Pharmacy404RuleSection(
        "2.如何获得原液",
        "找到药房里的药剂师，支付 10 咪币即可抽取一管原液。每抽一次都会随机获得一种原液。连续抽取 65 次未获得 X 原液时，第 66 次必得 X 原液。"
    ),
    Pharmacy404RuleSection(
        "3.原液合成药水",
        "两管不同原液可合成一瓶药水：\n· A + B = 1号药水\n· B + C = 2号药水\n· C + D = 3号药水\n· D + A = 4号药水\n· X + 任意普通原液 = 变异药水\n合成后自动开启对应奖池。",
        true
    ),
    Pharmacy404RuleSection(
        "4.和其他学徒交换",
        "· 仅可 1:1 交换同类型物品（原液换原液、药水换药水）\n· 稀有物品（X 原液、变异药水）不可交换\n· 交换成功后双方各自获得对方物品"
    ),
    Pharmacy404RuleSection(
        "5.完成夜间来客订单",
        "每周五 20:00 夜间来客光临，完成客人订单可获得额外奖励。订单内容与奖励每周刷新，记得准时参与。"
    ),
    Pharmacy404RuleSection(
        "6.特别说明",
        "· 本活动所有概率均已公示，详见「概率公式」\n· 活动最终解释权归平台所有\n· 如有疑问请联系客服：【我 -> 右上角“...” -> 客服中心】"
    ),
)

/**
 * Uses the default no-op callbacks, so tapping back or the link does nothing here.
 */
@Preview
@Composable
fun PreviewPharmacy404RulePage() {
    Pharmacy404RulePageContent()
}
