/*
 * Shows each prize pool as a scrollable table with every prize's value and its chance as a
 * percentage. Pharmacy404ProbabilityPage is the route screen and hands
 * Pharmacy404ProbabilityPageContent an onBack that calls pop(). The content stacks a top bar, a
 * subtitle and a LazyColumn with one Pharmacy404ProbabilitySection per
 * Pharmacy404ProbabilitySectionUi. Each section draws a bold header row and then one
 * Pharmacy404ProbabilityTableRow per item; the probability column shows the item's
 * probabilityText, which comes from formatProbabilityPercent. When no sections are passed in, the
 * page shows the five pools built by pharmacy404DefaultProbabilitySections.
 */
package business.activity.pharmacy404

import androidx.compose.runtime.Composable
import platform.RouteScreen
import platform.pop
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_rule_percent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import org.jetbrains.compose.ui.tooling.preview.Preview


/**
 * "抽奖概率" 页面, 返回时出栈.
 */
class Pharmacy404ProbabilityPage : RouteScreen() {
    /**
     * Returns the ROUTE constant, so this value and the companion's ROUTE are always the same
     * string.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // Back in the top bar calls pop() and does nothing else.
        Pharmacy404ProbabilityPageContent(onBack = { pop() })
    }

    companion object {
        const val ROUTE = "pharmacy404ProbabilityPage"
    }
}

/**
 * Holds the same string as Pharmacy404ProbabilityPage.ROUTE, so a change to one of them should be
 * made to the other as well.
 */
const val PHARMACY_404_PROBABILITY_PAGE_KEY = "pharmacy404ProbabilityPage"

private val ProbPageBg = ColorA(0x3A2414)
private val ProbSubtitleColor = Color.White
private val ProbSectionTitleColor = ColorA(0xFFE7A1)
private val ProbTableBg = ColorA(0xF3E6C8)
private val ProbTableText = ColorA(0x5C3A1A)
/**
 * Takes the divider colour at 35% alpha so the lines between rows stay faint against ProbTableBg.
 */
private val ProbTableDivider = ColorA(0xAA8D5C).copy(alpha = 0.35f)
private val ProbAccentBar = ColorA(0xF5C84A)

private const val Pharmacy404WeightBase = 10000

/**
 * The default sections argument builds a new list on every call, so a caller that passes nothing
 * always gets the built-in pools.
 */
@Composable
fun Pharmacy404ProbabilityPageContent(
    onBack: () -> Unit = {},
    sections: List<Pharmacy404ProbabilitySectionUi> = pharmacy404DefaultProbabilitySections(),
) {
    // remember compares its key with equals, so the default list is rebuilt on each call but the
    // first instance is kept while the contents stay equal; a new block runs only when the
    // sections differ.
    val rememberedSections = remember(sections) { sections }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ProbPageBg),
    ) {
        // The status-bar and navigation-bar padding keep the top bar and the end of the list clear
        // of the system bars.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding(),
        ) {
            // Passes the title drawable and onBack on to the shared rule-page top bar.
            Pharmacy404RulePageTopBar(
                titleRes = Res.drawable.bg_404_rule_percent,
                onBack = onBack,
            )

            Text(
                text = "每期的具体奖励会更换项",
                color = ProbSubtitleColor,
                fontSize = 12.sp,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 2.dp, bottom = 8.dp),
            )

            // weight(1f) lets the list take only the height left below the top bar and the
            // subtitle, so the list scrolls inside that space and the page does not.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentPadding = PaddingValues(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // No key is given, so items are keyed by their position in the list.
                items(rememberedSections) { section ->
                    Pharmacy404ProbabilitySection(section)
                }
            }
        }
    }
}

/**
 * Draws the section header, a short accent bar followed by the title, above a rounded table.
 */
@Composable
private fun Pharmacy404ProbabilitySection(section: Pharmacy404ProbabilitySectionUi) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.padding(bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(width = 3.dp, height = 12.dp)
                    .background(ProbAccentBar, RoundedCornerShape(1.dp)),
            )
            Text(
                text = section.title,
                color = ProbSectionTitleColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.padding(start = 6.dp),
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(ProbTableBg, RoundedCornerShape(8.dp))
                .padding(horizontal = 12.dp, vertical = 4.dp),
        ) {
            // The header uses the same row composable as the data rows, so the three column
            // weights line up; only the font weight is different.
            Pharmacy404ProbabilityTableRow(
                name = "名称",
                value = "价值",
                probability = "概率",
                fontWeight = FontWeight.SemiBold,
            )
            HorizontalDivider(thickness = 0.5.dp, color = ProbTableDivider)
            // A divider is added only between rows. With five items, the table shows the header
            // divider and four more. With an empty items list, the table shows just the header and
            // its divider.
            section.items.forEachIndexed { index, item ->
                Pharmacy404ProbabilityTableRow(
                    name = item.name,
                    value = item.giftValue.toString(),
                    probability = item.probabilityText,
                )
                if (index != section.items.lastIndex) {
                    HorizontalDivider(thickness = 0.5.dp, color = ProbTableDivider)
                }
            }
        }
    }
}

/**
 * The column weights of 1.2, 0.8 and 1 add up to 3. That gives name 40% of the row width, value
 * about 26.7% and probability about 33.3%.
 */
@Composable
private fun Pharmacy404ProbabilityTableRow(
    name: String,
    value: String,
    probability: String,
    fontWeight: FontWeight = FontWeight.Normal,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = name,
            color = ProbTableText,
            fontSize = 13.sp,
            fontWeight = fontWeight,
            modifier = Modifier.weight(1.2f),
            maxLines = 1,
        )
        Text(
            text = value,
            color = ProbTableText,
            fontSize = 13.sp,
            fontWeight = fontWeight,
            textAlign = TextAlign.Center,
            modifier = Modifier.weight(0.8f),
        )
        Text(
            text = probability,
            color = ProbTableText,
            fontSize = 13.sp,
            fontWeight = fontWeight,
            textAlign = TextAlign.End,
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * Each pool's weights add up to exactly 10000. Pool 1, for example, is 2300+2800+2400+1800+700,
 * and the mutation pool's ten weights also come to 10000. So in every table the percentages add up
 * to 100.00%.
 */
fun pharmacy404DefaultProbabilitySections(): List<Pharmacy404ProbabilitySectionUi> =
    listOf(
        Pharmacy404ProbabilitySectionUi(
            title = "1号奖池",
            items = listOf(
                Pharmacy404ProbabilityItemUi("情书", 9, 2300),
                Pharmacy404ProbabilityItemUi("初见心意", 15, 2800),
                Pharmacy404ProbabilityItemUi("桃花信", 20, 2400),
                Pharmacy404ProbabilityItemUi("玫瑰小钞", 30, 1800),
                Pharmacy404ProbabilityItemUi("梦之网", 50, 700),
            ),
        ),
        Pharmacy404ProbabilitySectionUi(
            title = "2号奖池",
            items = listOf(
                Pharmacy404ProbabilityItemUi("咩咩音泡", 5, 2600),
                Pharmacy404ProbabilityItemUi("四叶草", 9, 2900),
                Pharmacy404ProbabilityItemUi("西瓜冰沙", 22, 2500),
                Pharmacy404ProbabilityItemUi("樱花风铃", 40, 1600),
                Pharmacy404ProbabilityItemUi("钢琴", 88, 400),
            ),
        ),
        Pharmacy404ProbabilitySectionUi(
            title = "3号奖池",
            items = listOf(
                Pharmacy404ProbabilityItemUi("干杯", 2, 3400),
                Pharmacy404ProbabilityItemUi("香囊", 10, 3400),
                Pharmacy404ProbabilityItemUi("蝶恋", 30, 2100),
                Pharmacy404ProbabilityItemUi("满园春色", 60, 900),
                Pharmacy404ProbabilityItemUi("鲸歌", 200, 200),
            ),
        ),
        Pharmacy404ProbabilitySectionUi(
            title = "4号奖池",
            items = listOf(
                Pharmacy404ProbabilityItemUi("小心心", 1, 3800),
                Pharmacy404ProbabilityItemUi("人气票", 5, 4300),
                Pharmacy404ProbabilityItemUi("清凉一夏", 66, 1200),
                Pharmacy404ProbabilityItemUi("星光之约", 120, 600),
                Pharmacy404ProbabilityItemUi("夜羽书简", 300, 100),
            ),
        ),
        Pharmacy404ProbabilitySectionUi(
            title = "变异奖池",
            items = listOf(
                Pharmacy404ProbabilityItemUi("偷偷心动", 88, 2100),
                Pharmacy404ProbabilityItemUi("心动玫瑰", 99, 2435),
                Pharmacy404ProbabilityItemUi("烟花心动", 120, 2500),
                Pharmacy404ProbabilityItemUi("梦境游轮", 200, 1480),
                Pharmacy404ProbabilityItemUi("舞动八音盒", 400, 800),
                Pharmacy404ProbabilityItemUi("精灵祝福", 800, 500),
                Pharmacy404ProbabilityItemUi("摩天轮", 1200, 100),
                Pharmacy404ProbabilityItemUi("独角之恋", 1999, 60),
                Pharmacy404ProbabilityItemUi("爱神之箭", 4000, 20),
                Pharmacy404ProbabilityItemUi("赛博爱焰", 6000, 5),
            ),
        ),
    )

/**
 * Rounds to two decimals, then builds the text from the integer part and the hundredths, without
 * any locale formatting. For example, 24.35 gives rounded 24.35, intPart 24 and fracPart 35, so
 * "24.35". Weight 5 gives 0.05 and fracPart 5, which padStart turns into "05", so "0.05".
 */
internal fun formatProbabilityPercent(percent: Double): String {
    val rounded = (percent * 100.0).let { kotlin.math.round(it) } / 100.0
    val intPart = rounded.toInt()
    // Rounding again here removes floating error: (24.35-24)*100 comes to slightly over 35, and it
    // becomes exactly 35.
    val fracPart = kotlin.math.round((rounded - intPart) * 100.0).toInt()
    return "$intPart.${fracPart.toString().padStart(2, '0')}"
}

@Preview
@Composable
fun PreviewPharmacy404ProbabilityPage() {
    Pharmacy404ProbabilityPageContent()
}
