/*
 * Renders a static, scrollable family rules screen made of section titles, body paragraphs and
 * three bordered tables, each built from a fixed row list. FamilyRulesPage wraps
 * FamilyRulesPageContent so it can be reached by route, and its companion open() pushes a new
 * instance. All three tables follow one pattern: a clipped, bordered Column holds a tinted header
 * row, then a horizontal divider, then one Row per data entry. Vertical dividers sit between
 * cells, and horizontal dividers sit between rows but not after the last one. Each column's width
 * comes from a weight that the header cell and every body cell repeat, so the columns line up.
 */
package business.family

import androidx.compose.runtime.Composable
import platform.RouteScreen
import platform.navigate
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.HeightSpace
import library.extension.color333
import library.widget.scaffold.Scaffold
import library.widget.themeColorPurple
import platform.pop


class FamilyRulesPage : RouteScreen() {
    /**
     * Taken from ROUTE so every instance reports the same route string.
     */
    override val route: String = ROUTE

    @Composable
    override fun Content() = FamilyRulesPageContent()

    companion object {
        const val ROUTE = "familyRulesPage"

        // Each call builds a new FamilyRulesPage and hands it to navigate.
        fun open() {
            navigate(FamilyRulesPage())
        }
    }
}

/**
 * All three tables and both divider kinds use this color, so the outer border and the inner grid
 * lines match.
 */
private val TableBorderColor = themeColorPurple
/**
 * Also the thickness of every inner divider, so the grid lines are as thick as the outer border.
 */
private val TableBorderWidth = 1.5.dp
/**
 * Used for clip, border and background together, so the fill, the border and the clipped content
 * all follow the same 8dp rounded corners.
 */
private val TableShape = RoundedCornerShape(8.dp)
/**
 * The same purple at 8% alpha, drawn over the white table fill, gives header rows a light tint.
 */
private val TableHeaderBg = themeColorPurple.copy(alpha = 0.08f)

/**
 * 家族说明页面
 */
@Composable
fun FamilyRulesPageContent() {
    // Indentation inside the page comes from startPadding, and these insets are applied around
    // all of it.
    val paddingValues = PaddingValues(horizontal = 16.dp, vertical = 12.dp)

    // rememberScrollState keeps the scroll position across recompositions, so the whole rules body
    // scrolls as one column; pop is passed as the navigation click to leave the page.
    Scaffold(
        title = "家族说明",
        //设置页面的脚手架的背景颜色
        contentBackgroundColor = Color.White,
        // 内容区域的padding
        contentPadding = paddingValues,
        contentScrollState = rememberScrollState(),
        onNavigationClick = ::pop,
    ) {

        // Call order is the on-screen order. Sub-item bodies share a 22dp indent, and every
        // section title after the first gets 20dp of top space. Only the last body adds 28dp of
        // bottom space to pad the end.
        val bodyIndent = 22.dp
        val sectionTopSpace = 20.dp
        FamilyRuleSectionTitle(text = "一、什么是家族")
        FamilyRuleBody(text = "家族是由一群兴趣相投的伙伴组建的私密社群，拥有专属群聊。你可以邀约好友加入家族，随时聊天、组队游戏；最重要的是可以和家族成员共同完成任务，解锁家族专属奖励哦！")
        FamilyRuleBody(text = "快来加入家族，在这里找到能够长期相伴、随时相聚的同好吧～")
        FamilyRuleSubTitle(text = "💬 有人陪你聊")
        FamilyRuleBody(text = "不管是深夜碎碎念，还是突然想找个人唠两句，家族里总能找到同频的人。", startPadding = bodyIndent)
        FamilyRuleSubTitle(text = "🎮 有人陪你玩")
        FamilyRuleBody(text = "约游戏、开黑、组队，一个人想玩没人理？不存在的。", startPadding = bodyIndent)
        FamilyRuleSubTitle(text = "🔥 一起壮大家族")
        FamilyRuleBody(text = "聊天、送礼、玩游戏、邀请好友……各种互动都能为家族增加活跃值，解锁奖励！", startPadding = bodyIndent)
        FamilyRuleSectionTitle(text = "二、家族成员以及对应权限", topPadding = sectionTopSpace)
        FamilyRuleBody(text = "家族分为族长、长老、成员三类身份：")
        // Adds to the body's own 8dp bottom padding, so the table starts 16dp below the intro
        // line.
        HeightSpace(height = 8.dp)
        FamilyRolePermissionTable()
        FamilyRuleSectionTitle(text = "三、家族活跃值与家族等级", topPadding = sectionTopSpace)
        FamilyRuleBody(text = "1. 家族活跃值=家族内所有成员活跃值相加。活跃值可通过1. 每日任务，2. 消耗咪币（每消耗10咪币增加1点活跃值）获得哦！")
        HeightSpace(height = 8.dp)
        FamilyLevelTable()
        // The tables carry no outer margin, so the text after a table needs its own spacer.
        HeightSpace(height = 8.dp)
        FamilyRuleBody(text = "总活跃值达标后需要 族长/长老 手动升级，达到等级最高活跃值后不主动升级将暂停活跃值增加。")
        FamilyRuleSubTitle(text = "2.家族周活跃奖励")
        FamilyRuleBody(text = "家族周活跃值每周日0:00重置，周活跃宝箱奖励以每周日0:00重置时的家族等级为准，本周内家族等级发生变化时，不影响本周宝箱奖励档位。")
        FamilyRuleBody(text = "家族周活跃奖励将按照家族成员本周贡献的活跃值进行差异发放，本周内贡献活跃值=0无法获得家族宝箱奖励。")
        HeightSpace(height = 8.dp)
        FamilyWeeklyRewardTable()
        FamilyRuleSectionTitle(text = "四、退出家族、族长转让", topPadding = sectionTopSpace)
        FamilyRuleSubTitle(text = "1.成员主动退出家族")
        FamilyRuleBody(text = "退出后 3 天内无法再次申请加入原家族；", startPadding = bodyIndent)
        FamilyRuleBody(text = "退出 24 小时内不能申请加入其他任意家族。", startPadding = bodyIndent)
        FamilyRuleBody(text = "*族长无法直接退出家族，必须先完成族长转让或发起家族解散，才能离开家族。", startPadding = bodyIndent)
        // 12dp instead of the subtitle default of 4dp separates this subsection from the indented
        // bodies above it.
        FamilyRuleSubTitle(text = "2.族长转让规则", topPadding = 12.dp)
        FamilyRuleBody(text = "只有家族族长有权限转让，族长可选择符合条件的家族成员进行转让。", startPadding = bodyIndent)
        FamilyRuleBody(text = "*转让条件：接收族长身份的族人，需满足入族满 7 天，且个人魅力等级≥2 级。", bottomPadding = 28.dp, startPadding = bodyIndent)
    }
}

// ─── 表格数据 ──────────────────────────────────────────────

private data class FamilyPermissionRow(
    val action: String, val chief: Boolean, val elder: Boolean, val member: Boolean
)

/**
 * Ten rows with one flag per role column. A true flag draws a check and a false flag leaves the
 * cell empty; for example, 升级家族 gets checks under 族长 and 长老 only.
 */
private val FamilyPermissionRows = listOf(
    FamilyPermissionRow("创建、解散家族", true, false, false),
    FamilyPermissionRow("任命/撤销长老身份", true, false, false),
    FamilyPermissionRow("升级家族", true, true, false),
    FamilyPermissionRow("踢出普通家族成员", true, true, false),
    FamilyPermissionRow("踢出长老", true, false, false),
    FamilyPermissionRow("设置入族免审核", true, false, false),
    FamilyPermissionRow("审批入族申请", true, true, false),
    FamilyPermissionRow("修改家族头像、名称、铭牌", true, false, false),
    FamilyPermissionRow("修改家族公告、家族标签", true, true, false),
    FamilyPermissionRow("邀请好友加入家族", true, true, true),
)

/**
 * Every field is a preformatted string, so values like "/" or an empty cell are shown exactly as
 * written, with no number parsing.
 */
private data class FamilyLevelRow(
    val level: String, val activity: String, val coins: String,
    val maxMembers: String, val elders: String, val tags: String
)

/**
 * The last "..." row leaves its other five columns as empty strings, yet it still gets a full row
 * with dividers.
 */
private val FamilyLevelRows = listOf(
    FamilyLevelRow("1级", "0-3000", "/", "20", "1", "4个"),
    FamilyLevelRow("2级", "3001-9999", "100", "30", "2", "4个"),
    FamilyLevelRow("3级", "10000-28888", "300", "40", "3", "4个"),
    FamilyLevelRow("4级", "28889-66000", "600", "50", "4", "5个"),
    FamilyLevelRow("5级", "66001-126000", "1000", "70", "5", "5个"),
    FamilyLevelRow("6级", "126001-3000000", "/", "100", "6", "6个"),
    FamilyLevelRow("...", "", "", "", "", ""),
)

/**
 * Both fields are plain display strings that the two-column reward table shows as they are.
 */
private data class FamilyWeeklyRewardRow(val rank: String, val days: String)

/**
 * Four rows, each mapping a rank band to a day count.
 */
private val FamilyWeeklyRewardRows = listOf(
    FamilyWeeklyRewardRow("TOP1", "7"),
    FamilyWeeklyRewardRow("TOP2-3", "5"),
    FamilyWeeklyRewardRow("TOP4-10", "3"),
    FamilyWeeklyRewardRow("其他（>0）", "1"),
)

// ─── 表格组件 ──────────────────────────────────────────────

/**
 * 家族角色说明表（4列：权限|族长|长老|家族成员）
 * 主题紫色细边框、浅紫色表头
 */
@Composable
internal fun FamilyRolePermissionTable() {
    // clip comes first in the chain, so the tinted header and the white fill are cut to the
    // rounded corners and cannot paint outside the border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(TableShape)
            .border(TableBorderWidth, TableBorderColor, TableShape)
            .background(Color.White, TableShape)
    ) {
        // 表头
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(TableHeaderBg),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weights 1.8, 0.7, 0.7 and 0.9 sum to 4.1, so the action column takes about 44%
            // of the width left after the dividers. The body cells below must repeat these
            // weights.
            FamilyTableHeaderCell("权限", 1.8f)
            FamilyTableVDivider()
            FamilyTableHeaderCell("族长", 0.7f)
            FamilyTableVDivider()
            FamilyTableHeaderCell("长老", 0.7f)
            FamilyTableVDivider()
            FamilyTableHeaderCell("家族成员", 0.9f)
        }

        // Separates the header from the first data row.
        FamilyTableHDivider()

        // 数据行
        FamilyPermissionRows.forEachIndexed { index, row ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .heightIn(min = 40.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // IntrinsicSize.Min sizes the row to its tallest cell, so the fillMaxHeight cells
                // and dividers stretch even when an action label wraps; heightIn keeps short rows
                // at least 40dp tall. alignStart left-aligns only the action text.
                FamilyTableBodyCell(row.action, 1.8f, alignStart = true)
                FamilyTableVDivider()
                FamilyTableCheckCell(row.chief, 0.7f)
                FamilyTableVDivider()
                FamilyTableCheckCell(row.elder, 0.7f)
                FamilyTableVDivider()
                FamilyTableCheckCell(row.member, 0.9f)
            }
            // The last row skips its divider because the table border already closes the bottom
            // edge.
            if (index != FamilyPermissionRows.lastIndex) {
                FamilyTableHDivider()
            }
        }
    }
}

/**
 * 家族级别、标志、活跃分级说明表（6列：等级|活跃值|升级所需哩币|家族人数上限|长老数量|家族标签上限）
 */
@Composable
internal fun FamilyLevelTable() {
    // Same bordered structure as the permission table, but with six narrower columns and smaller
    // text.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(TableShape)
            .border(TableBorderWidth, TableBorderColor, TableShape)
            .background(Color.White, TableShape)
    ) {
        // Unlike the fixed 40dp headers, this header uses an intrinsic height with a 44dp minimum,
        // so two-line labels such as 家族人数上限 grow the row instead of being cut off.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .heightIn(min = 44.dp)
                .background(TableHeaderBg),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 10sp text and 2dp padding, smaller than the 11sp/6dp defaults, let six columns fit.
            // The weights sum to 5.64, so the 1.45 activity column gets about 26% of the width for
            // ranges like 126001-3000000.
            FamilyTableHeaderCell("等级", 0.62f, fontSize = 10.sp, horizontalPadding = 2.dp)
            FamilyTableVDivider()
            FamilyTableHeaderCell("活跃值", 1.45f, fontSize = 10.sp, horizontalPadding = 2.dp)
            FamilyTableVDivider()
            FamilyTableHeaderCell("升级所需哩币", 0.95f, fontSize = 10.sp, horizontalPadding = 2.dp)
            FamilyTableVDivider()
            FamilyTableHeaderCell("家族人数上限", 0.95f, fontSize = 10.sp, horizontalPadding = 2.dp)
            FamilyTableVDivider()
            FamilyTableHeaderCell("长老数量", 0.72f, fontSize = 10.sp, horizontalPadding = 2.dp)
            FamilyTableVDivider()
            FamilyTableHeaderCell("家族标签上限", 0.95f, fontSize = 10.sp, horizontalPadding = 2.dp)
        }

        FamilyTableHDivider()

        // The 36dp minimum keeps the mostly empty "..." row at a normal height instead of
        // shrinking to its padding.
        FamilyLevelRows.forEachIndexed { index, row ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .heightIn(min = 36.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each body cell passes the same weight, font size and padding as its header cell;
                // changing one without the other shifts that column out of line.
                FamilyTableBodyCell(row.level, 0.62f, fontSize = 10.sp, horizontalPadding = 2.dp)
                FamilyTableVDivider()
                FamilyTableBodyCell(row.activity, 1.45f, fontSize = 10.sp, horizontalPadding = 2.dp)
                FamilyTableVDivider()
                FamilyTableBodyCell(row.coins, 0.95f, fontSize = 10.sp, horizontalPadding = 2.dp)
                FamilyTableVDivider()
                FamilyTableBodyCell(row.maxMembers, 0.95f, fontSize = 10.sp, horizontalPadding = 2.dp)
                FamilyTableVDivider()
                FamilyTableBodyCell(row.elders, 0.72f, fontSize = 10.sp, horizontalPadding = 2.dp)
                FamilyTableVDivider()
                FamilyTableBodyCell(row.tags, 0.95f, fontSize = 10.sp, horizontalPadding = 2.dp)
            }
            if (index != FamilyLevelRows.lastIndex) {
                FamilyTableHDivider()
            }
        }
    }
}

/**
 * 自然增长周礼值规则表（2列：家族周活跃天数|奖励天数）
 */
@Composable
internal fun FamilyWeeklyRewardTable() {
    // Two-column table with the same frame, header tint and divider rules as the other tables.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(TableShape)
            .border(TableBorderWidth, TableBorderColor, TableShape)
            .background(Color.White, TableShape)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(TableHeaderBg),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weights of 1.4 and 1.0 give the rank column about 58% of the width; the body cells
            // repeat them.
            FamilyTableHeaderCell("家族周活跃天数", 1.4f)
            FamilyTableVDivider()
            FamilyTableHeaderCell("奖励天数", 1.0f)
        }

        FamilyTableHDivider()

        FamilyWeeklyRewardRows.forEachIndexed { index, row ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .heightIn(min = 40.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both columns are centered because alignStart defaults to false.
                FamilyTableBodyCell(row.rank, 1.4f)
                FamilyTableVDivider()
                FamilyTableBodyCell(row.days, 1.0f)
            }
            if (index != FamilyWeeklyRewardRows.lastIndex) {
                FamilyTableHDivider()
            }
        }
    }
}

// ─── 表格原语 ──────────────────────────────────────────────

/** 表头单元格 */
@Composable
private fun RowScope.FamilyTableHeaderCell(
    text: String,
    weight: Float,
    fontSize: TextUnit = 11.sp,
    horizontalPadding: Dp = 6.dp
) {
    // weight comes from RowScope, which is why these cells are RowScope extensions that only work
    // inside a Row. fillMaxHeight takes the row's fixed or intrinsic height so the label centers
    // vertically.
    Box(
        modifier = Modifier
            .weight(weight)
            .fillMaxHeight()
            .padding(horizontal = horizontalPadding),
        contentAlignment = Alignment.Center
    ) {
        // Line height is fontSize plus 3sp, so 10sp text gets 13sp lines; maxLines caps a long
        // label at two lines, and any further text is cut off.
        Text(
            text = text,
            color = themeColorPurple,
            fontSize = fontSize,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            lineHeight = (fontSize.value + 3).sp,
            maxLines = 2,
        )
    }
}

/** 表格正文单元格 */
@Composable
private fun RowScope.FamilyTableBodyCell(
    text: String,
    weight: Float,
    alignStart: Boolean = false,
    fontSize: TextUnit = 12.sp,
    horizontalPadding: Dp = 6.dp
) {
    // The 8dp vertical padding counts toward the intrinsic row height, so a one-line cell needs
    // its text height plus 16dp before the row's minimum height applies.
    Box(
        modifier = Modifier
            .weight(weight)
            .fillMaxHeight()
            .padding(horizontal = horizontalPadding, vertical = 8.dp),
        contentAlignment = if (alignStart) Alignment.CenterStart else Alignment.Center
    ) {
        // There is no maxLines, so long text wraps and the IntrinsicSize.Min row grows to fit.
        // Line height is fontSize plus 4sp, so 12sp text gets 16sp lines.
        Text(
            text = text,
            color = color333,
            fontSize = fontSize,
            textAlign = if (alignStart) TextAlign.Start else TextAlign.Center,
            lineHeight = (fontSize.value + 4).sp,
        )
    }
}

/** 勾选单元格 */
@Composable
private fun RowScope.FamilyTableCheckCell(checked: Boolean, weight: Float) {
    // The weighted, full-height box fills its column even when the flag is false, which keeps the
    // neighbouring dividers in place.
    Box(
        modifier = Modifier
            .weight(weight)
            .fillMaxHeight(),
        contentAlignment = Alignment.Center
    ) {
        // A false flag draws nothing; a true flag draws a 16dp filled purple circle holding a
        // white check.
        if (checked) {
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .background(themeColorPurple, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // A line height equal to the font size keeps the glyph from adding line spacing
                // inside the 16dp circle.
                Text(
                    text = "✓",
                    color = Color.White,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 10.sp,
                )
            }
        }
    }
}

/**
 * A full-width bar with the border's thickness and color, placed between rows inside the table
 * Column.
 */
@Composable
private fun FamilyTableHDivider() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(TableBorderWidth)
            .background(TableBorderColor)
    )
}

/**
 * This fixed 1.5dp width sits outside the weight system, so the weights split only the width left
 * after the dividers. fillMaxHeight needs the parent row to have a fixed or intrinsic height.
 */
@Composable
private fun FamilyTableVDivider() {
    Box(
        modifier = Modifier
            .width(TableBorderWidth)
            .fillMaxHeight()
            .background(TableBorderColor)
    )
}

// ─── 文本组件 ──────────────────────────────────────────────

@Composable
private fun FamilyRuleSectionTitle(text: String, topPadding: Dp = 0.dp) {
    // The bottom gap is always 12dp; only the top gap varies, and it defaults to 0dp for the first
    // title.
    Text(
        text = text,
        modifier = Modifier.padding(top = topPadding, bottom = 12.dp),
        color = color333,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

@Composable
private fun FamilyRuleSubTitle(text: String, topPadding: Dp = 4.dp) {
    // Defaults to 4dp above and 8dp below; callers raise topPadding to separate numbered
    // subsections.
    Text(
        text = text,
        modifier = Modifier.padding(top = topPadding, bottom = 8.dp),
        color = color333,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

@Composable
private fun FamilyRuleBody(text: String, bottomPadding: Dp = 8.dp, startPadding: Dp = 0.dp) {
    // startPadding indents the whole wrapped paragraph, not just its first line; the 22sp line
    // height on 14sp text spaces out multi-line paragraphs.
    Text(
        text = text,
        modifier = Modifier.padding(start = startPadding, bottom = bottomPadding),
        color = color333,
        fontSize = 14.sp,
        lineHeight = 22.sp,
    )
}

@Composable
@Preview
private fun PreviewFamilyRulesPage() {
    // Renders the content directly, with no route or navigation.
    FamilyRulesPageContent()
}
