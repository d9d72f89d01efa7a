/*
 * Builds one scrolling rules screen in Jetpack Compose. The top-level composable passes a fixed
 * sequence of section titles, subtitles, body paragraphs and three tables to a shared scaffold.
 * Each table reads a private, hard-coded list of row data classes. It draws the list with the same
 * header, body, check and divider primitives, so each header's column weights must equal its body
 * rows' weights for the grid lines to align. The file-level border, shape and header tint values
 * are shared by every table and divider. The only state is the remembered scroll position, so
 * content changes are made by editing the lists and strings.
 */
package business.family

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
import androidx.compose.runtime.Composable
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
import library.extension.color333
import library.widget.scaffold.Scaffold
import library.widget.themeColorPurple

/**
 * Shared by each table outline and every inner divider, so the grid reads as one colour.
 */
private val TableBorderColor = themeColorPurple
/**
 * Serves both as the outline stroke and as divider thickness, so changing it keeps outline and
 * inner lines equal.
 */
private val TableBorderWidth = 1.5.dp
/**
 * The same shape feeds clip, border and background in each table, so the tinted header is cut to
 * the rounded corners.
 */
private val TableShape = RoundedCornerShape(8.dp)
/**
 * The header tint is the theme purple at 8% alpha, layered over the table's white background.
 */
private val TableHeaderBg = themeColorPurple.copy(alpha = 0.08f)

/**
 * 家族说明页面
 */
@Composable
fun FamilyRulesPageContent() {
    val paddingValues = PaddingValues(horizontal = 16.dp, vertical = 12.dp)

    // rememberScrollState keeps the scroll position across recompositions. onBack receives a
    // function reference to pop.
    Scaffold(
        title = "家族说明",
        //设置页面的脚手架的背景颜色
        containerColor = Color.White,
        // 内容区域的padding
        paddingValues = paddingValues,
        scrollState = rememberScrollState(),
        onBack = ::pop,
    ) {

        /*家族角色说明 */
        FamilyRuleSectionTitle("家族角色说明", topPadding = 0.dp)

        /**
         * 角色权限表格
         */
        FamilyRolePermissionTable()

        // Section titles add only bottom padding by default, so the gaps between sections come
        // from explicit spacers like this one.
        Spacer(Modifier.height(18.dp))

        /*入族条件及家族创建条件 */
        FamilyRuleSectionTitle("入族条件及家族创建条件")

        // Leading spaces inside the strings indent the text. startPadding is a separate indent
        // used only on some lines.
        FamilyRuleSubTitle("  是否经过房间认证")
        // bottomPadding 16dp overrides the default 8dp, so this block is set apart from the next
        // subtitle.
        FamilyRuleBody("  达人级及以上即通过房间认证，达人等级认证预计与 5 月中旬更新，敬请期待 ", bottomPadding = 16.dp)

        FamilyRuleSubTitle("  是否支付费用加入")
        FamilyRuleBody("  新：使用哩币开通，诚信度门槛：\"诚信很好\"、\"非常诚信\"、\"高度诚信\"三档。")
        FamilyRuleBody("  旧：新版本中不再有旧版本的支付费用加入、临时用户加入、24小时控提加入方式。", bottomPadding = 16.dp)

        FamilyRuleSubTitle("  优化后加入家族规则")
        FamilyRuleBody("  家族的加入遵循“自由加入 + 智能引导”的机制。当用户提交申请后，系统会通过多维度算法实时计算该用户的综合加入指数（包含活跃度、诚信度等），并将其展现给族长/长老参考。族长随后需结合指数与实际表现，通过一键核查迅速完成审核。", bottomPadding = 16.dp)

        Spacer(Modifier.height(10.dp))

        /*加入家族条件「仅老版本支付恒星方式加入 」 */
        FamilyRuleSectionTitle("加入家族条件「仅老版本支付恒星方式加入 」")

        FamilyRuleBody("1. 恒星支付费用加入周期")
        FamilyRuleBody("   如选择永久加入，家族等级将在5级的基础上统一变为花费100w恒星，并需要额外缴纳特惠活动的酬宾手续费 2w 恒星。")
        FamilyRuleBody("   如选择有效期加入，在现有的基础上恒星价格统一翻 5 倍")
        FamilyRuleBody("   家族等级将在现有基础上翻 10 倍，如由 5*50000 变为 10*3W")

        Spacer(Modifier.height(8.dp))

        FamilyRuleBody("2. 进入通道")
        FamilyRuleBody("   PC端")
        // startPadding 10dp adds to the leading spaces, so entry paths sit deeper than the
        // platform labels above them.
        FamilyRuleBody("   个人资料-家族-右上角「+」", startPadding = 10.dp)
        FamilyRuleBody("   APP端")
        FamilyRuleBody("   家族-个人资料下方「支付恒星方式加入」", startPadding = 10.dp)
        // The 14dp bottom padding is followed by the 8dp spacer below, so the gap before the next
        // section is 22dp.
        FamilyRuleBody("   个人资料-家族-「申请创建」", startPadding = 10.dp, bottomPadding = 14.dp)

        Spacer(Modifier.height(8.dp))

        /*家族等级、标志、活跃值分级说明 */
        FamilyRuleSectionTitle("家族等级、标志、活跃值分级说明")

        FamilyRuleBody("1.旧版本中每个家族等级、家族标志、活跃值还需要付费购买，新系统中简化了部分操作。")
        FamilyRuleBody("2.处于 5-9 级直接购买升级，满 5 级后再选择升级方式，将有两种方式升级。")
        FamilyRuleBody("3.自然增长方式升级跟手提升的家族等级进行比较，哪个等级高则采用哪个等级进行升级。")
        FamilyRuleBody("4.全部升级满级之后，狂欢、圣诞标志、大富一周标志则无法购买。如要购买需支付手续费。", bottomPadding = 10.dp)

        Spacer(Modifier.height(8.dp))

        /*家族规则及其他说明 */
        FamilyRuleSectionTitle("家族规则及其他说明")

        FamilyRuleBody("1. 创建家族或升级家族的哩币咨询李明")

        FamilyRuleSubTitle("2. 自然增长升级方式")
        // No spacer comes before the table, so its only gap from the subtitle is the subtitle's
        // 8dp bottom padding.
        FamilyLevelTable()

        Spacer(Modifier.height(20.dp))

        /*自然增长周礼值规则 */
        FamilyRuleSectionTitle("自然增长周礼值规则")

        FamilyRuleBody("1. 自然增长升级")
        FamilyRuleBody("    A级家族自然增长值 —— 根据上一自然周累积的点赞恒星统计规则如下：")
        // The extra 10dp start indent sets the formula apart from the two lines above it.
        FamilyRuleBody("   活跃值=单向点赞恒星×1×24%；双向点赞恒星×2×24%正数；双向点赞恒星×（负值 100%）", startPadding = 10.dp)

        FamilyRuleSubTitle("2. 统计官网直播间粉丝贡献榜信息，按周结算 mvp")
        FamilyRuleSubTitle("3. 周礼值基本规则，根据周贡献给予普通奖励：")
        FamilyWeeklyRewardTable()

        // Trailing space at the end of the scroll content, so the last table does not end flush
        // with the bottom.
        Spacer(Modifier.height(28.dp))
    }
}

// ─── 表格数据 ──────────────────────────────────────────────

private data class FamilyPermissionRow(
    val action: String, val chief: Boolean, val elder: Boolean, val member: Boolean
)

/**
 * Each row's booleans map to the chief, elder and member columns in that order. True draws a check
 * circle and false leaves the cell blank. List order is display order.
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
 * Every field is a String, so values show exactly as written, including "/" and empty text.
 */
private data class FamilyLevelRow(
    val level: String, val activity: String, val coins: String,
    val maxMembers: String, val elders: String, val tags: String
)

/**
 * The last entry is empty in every column but level. Its body cells draw empty text, so the row
 * still holds its 36dp minimum height.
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

private data class FamilyWeeklyRewardRow(val rank: String, val days: String)

/**
 * Each row's rank is shown in the first column and days in the second, in list order.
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
    // Modifiers apply in order: clip to the rounded shape, then the border, which draws after its
    // content and so lies over the white background and any tinted rows.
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
            // These header weights must match the body cells below. Weight divides the width left
            // after the fixed-width dividers, e.g. the first column gets 1.8 of 4.1 shares, about
            // 44%. The header row is fixed at 40dp.
            FamilyTableHeaderCell("权限", 1.8f)
            FamilyTableVDivider()
            FamilyTableHeaderCell("族长", 0.7f)
            FamilyTableVDivider()
            FamilyTableHeaderCell("长老", 0.7f)
            FamilyTableVDivider()
            FamilyTableHeaderCell("家族成员", 0.9f)
        }

        // Separates the header from the first data row. The outer border supplies the outline, so
        // no divider is drawn above the header.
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
                // The enclosing row's height(IntrinsicSize.Min) gives the fillMaxHeight cells and
                // dividers a definite height equal to the tallest cell. A wrapped permission text
                // therefore stretches every column's divider. heightIn keeps short rows at 40dp.
                FamilyTableBodyCell(row.action, 1.8f, alignStart = true)
                FamilyTableVDivider()
                FamilyTableCheckCell(row.chief, 0.7f)
                FamilyTableVDivider()
                FamilyTableCheckCell(row.elder, 0.7f)
                FamilyTableVDivider()
                FamilyTableCheckCell(row.member, 0.9f)
            }
            // A divider goes only between rows, since the outer border closes the bottom. With an
            // empty list, only the header and its divider would be drawn.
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
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(TableShape)
            .border(TableBorderWidth, TableBorderColor, TableShape)
            .background(Color.White, TableShape)
    ) {
        // This header uses intrinsic height with a 44dp minimum rather than a fixed height, so the
        // six narrow 10sp headings may wrap to two lines.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .heightIn(min = 44.dp)
                .background(TableHeaderBg),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weights sum to 5.64, so the activity column gets 1.45/5.64, about 26% of the
            // free width. Padding drops from the 6dp default to 2dp to leave room for text.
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

        FamilyLevelRows.forEachIndexed { index, row ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .heightIn(min = 36.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weights, 10sp size and 2dp padding repeat the header's exactly, so body
                // columns line up under their headings.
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
            // Same between-rows-only divider rule as the other tables.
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
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(TableShape)
            .border(TableBorderWidth, TableBorderColor, TableShape)
            .background(Color.White, TableShape)
    ) {
        // The header is fixed at 40dp, unlike the data rows, which grow with their text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(TableHeaderBg),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weights 1.4 and 1.0 give the first column about 58% of the free width. The body
            // cells below must reuse them.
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
                // Weights must match the header at the lines above, or the vertical divider will
                // not meet the header's divider.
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
    // A RowScope extension because weight exists only inside a Row. Padding comes after weight, so
    // it narrows the text area within the weighted width rather than adding to it.
    Box(
        modifier = Modifier
            .weight(weight)
            .fillMaxHeight()
            .padding(horizontal = horizontalPadding),
        contentAlignment = Alignment.Center
    ) {
        // Line height is the font size plus 3sp, e.g. 11sp gives 14sp. Text beyond two lines is
        // clipped, since no overflow is set.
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
    // alignStart switches both the box alignment and the text alignment, so wrapped lines also
    // stay left-aligned. Only the permission column sets it.
    Box(
        modifier = Modifier
            .weight(weight)
            .fillMaxHeight()
            .padding(horizontal = horizontalPadding, vertical = 8.dp),
        contentAlignment = if (alignStart) Alignment.CenterStart else Alignment.Center
    ) {
        // Line height is the font size plus 4sp, e.g. 12sp gives 16sp and 10sp gives 14sp.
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
    // The weighted box is drawn even when unchecked, so empty cells still take their column width
    // and the dividers stay aligned.
    Box(
        modifier = Modifier
            .weight(weight)
            .fillMaxHeight(),
        contentAlignment = Alignment.Center
    ) {
        if (checked) {
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .background(themeColorPurple, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // Line height equal to the font size removes extra line spacing, so the mark stays
                // centred in the 16dp circle.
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
 * A filled box one border-width tall. fillMaxWidth spans the table column.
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
 * A fixed width keeps the divider out of weight sharing. Its height comes from the parent row's
 * fixed or intrinsic height.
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
    // Adds only bottom spacing by default. The first section passes topPadding 0 explicitly.
    Text(
        text = text,
        modifier = Modifier.padding(top = topPadding, bottom = 12.dp),
        color = color333,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/**
 * The default 4dp top padding gives subtitles a small gap from the preceding body text.
 */
@Composable
private fun FamilyRuleSubTitle(text: String, topPadding: Dp = 4.dp) {
    Text(
        text = text,
        modifier = Modifier.padding(top = topPadding, bottom = 8.dp),
        color = color333,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/**
 * Pads only the start and bottom. 22sp line height on 14sp text spaces out wrapped paragraphs.
 */
@Composable
private fun FamilyRuleBody(text: String, bottomPadding: Dp = 8.dp, startPadding: Dp = 0.dp) {
    Text(
        text = text,
        modifier = Modifier.padding(start = startPadding, bottom = bottomPadding),
        color = color333,
        fontSize = 14.sp,
        lineHeight = 22.sp,
    )
}

/**
 * Renders the whole page, including the scaffold and the pop reference, exactly as the app does.
 */
@Composable
@Preview
private fun PreviewFamilyRulesPage() {
    FamilyRulesPageContent()
}
