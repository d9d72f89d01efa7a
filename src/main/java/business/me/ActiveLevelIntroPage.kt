/*
 * Draws a static page explaining growth levels: a background image, a transparent title bar, and
 * five numbered sections of fixed text inside a scrolling scaffold. Small text helpers share one
 * colour and size scheme. The fourth section builds a bordered table from ActiveLevelRuleRows,
 * looking up each row's icon with getActiveUpgradeBg and its title with getActiveTitle by level.
 * Apart from the scroll state, nothing is stored.
 */
package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_active_rule_frame
import and.composeapp.generated.resources.bg_level_privilege
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.room.voice.getActiveTitle
import business.message.room.voice.getActiveUpgradeBg
import library.extension.ColorA
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.titlebar.TitleStyle
import library.widget.titlebar.defaultTitleTextStyleInverse

/**
 * Route screen that shows ActiveLevelIntroPageContent under the route key ROUTE.
 */
class ActiveLevelIntroPage : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        ActiveLevelIntroPageContent()
    }

    companion object {
        const val ROUTE = "activeLevelIntroPage"
    }
}

/**
 * Gray shared by all body and bullet text.
 */
private val RuleBodyColor = ColorA(0xDADADA)
/**
 * Shared by the table's outer border and every divider inside it, so all lines match.
 */
private val TableBorderColor = ColorA(0x66FFFFFF)
/**
 * Colour for the growth-value column of the table.
 */
private val GrowthValueColor = ColorA(0x5BA3E8)

/**
 * 成长等级规则说明页 - 入口
 */
@Composable
fun ActiveLevelIntroPageContent() {
    // The background image is placed first and the scaffold after it, so the transparent title bar
    // and content draw over the image.
    Box(
        modifier = Modifier.fillMaxSize().background(ColorA(0x0F1018)),
        contentAlignment = Alignment.TopStart
    ) {
        // The width fills the screen and the height follows the fixed aspect ratio, so the image
        // keeps its proportions on any screen width.
        ResImage(
            Res.drawable.bg_level_privilege,
            modifier = Modifier.fillMaxWidth().aspectRatio(0.9375f)
        )

        // With an empty navigationIcon, no back button is shown in the title bar.
        Scaffold(
            title = "成长等级",
            titleStyle = TitleStyle(defaultTitleTextStyleInverse),
            navigationIcon = {},
            titleBarBackgroundColor = Color.Transparent,
            actions = {},
            contentBackgroundColor = Color.Transparent,
            contentPadding = PaddingValues(15.dp),
            contentScrollState = rememberScrollState()
        ) {
            // Sections stack in numbered order, and each carries its own top and bottom padding,
            // so spacing between them lives inside the section helpers.
            WhatIsSection()
            HowToGetSection()
            UsageSection()
            LevelTitleSection()
            DisplaySection()
            // Final gap after the last section so the scroll ends with some space below it.
            Spacer(modifier = Modifier.height(30.dp))
        }
    }
}

/** 预览 */
@Composable
private fun Preview() {
    ActiveLevelIntroPageContent()
}

/**
 * Each section is a title followed by body or bullet text. The 18dp bottom padding separates it
 * from the next section's title.
 */
@Composable
private fun WhatIsSection() {
    SectionTitle(text = "1、什么是成长值等级?")
    BodyText(
        text = "成长值是你在达咩社区活跃度的直接体现。通过完成成长任务，即可累积成长值。成长值越高，代表您在达咩的活跃度！",
        modifier = Modifier.padding(top = 12.dp, bottom = 18.dp)
    )
}

@Composable
private fun HowToGetSection() {
    SectionTitle(text = "2、如何获得活跃成长值?")
    BodyText(
        text = "成长值共有6个等级，每个等级都有不同的样式勋章您可以通过以下方式轻松获取成长值：",
        modifier = Modifier.padding(top = 12.dp)
    )
    // The bullet's title and body are joined into one string, so they share a single style.
    BulletText(
        title = "做任务：",
        body = "完成“每日任务”、“每周任务”和“成就任务”，即可获得对应的成长值奖励。",
        modifier = Modifier.padding(top = 10.dp, bottom = 18.dp)
    )
}

@Composable
private fun UsageSection() {
    SectionTitle(text = "3、成长值有什么用处?")
    BulletText(
        title = "解锁进度奖励：",
        body = "成长值等级提升，即可解锁对应档位的奖励（包含发帖权益、装扮解锁等）",
        modifier = Modifier.padding(top = 12.dp)
    )
    BulletText(
        title = "提升等级称号：",
        body = "累积总成长值可以提升您的成长等级，等级越高，称号越酷！",
        modifier = Modifier.padding(top = 10.dp, bottom = 18.dp)
    )
}

@Composable
private fun LevelTitleSection() {
    SectionTitle(text = "4、等级与称号说明")
    BodyText(
        text = "您的总成长值将决定您的成长等级。等级越高，在好友排名中越靠前，还能解锁专属权益（敬请期待）！",
        modifier = Modifier.padding(top = 12.dp, bottom = 12.dp)
    )
    // The table follows the body text directly and has no bottom padding of its own.
    ActiveLevelRuleTable()
}

@Composable
private fun DisplaySection() {
    // This top padding separates the title from the table above it, since the previous section
    // ends without bottom spacing.
    SectionTitle(
        text = "5、等级展示",
        modifier = Modifier.padding(top = 18.dp)
    )
    BodyText(
        text = "在个人主页会展示活跃度等级，快去升级让更多人看到吧！",
        modifier = Modifier.padding(top = 12.dp, bottom = 12.dp)
    )
    // 规则框背景图
    ResImage(
        Res.drawable.bg_active_rule_frame,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(2.8991597f),
        contentScale = ContentScale.FillWidth
    )

    // Gap after the frame image, before the scaffold's closing spacer.
    Spacer(modifier = Modifier.height(24.dp))
}

/**
 * White 14sp medium title. Callers pass any padding through modifier.
 */
@Composable
private fun SectionTitle(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * Body paragraph in the shared gray at 12sp, with 18sp line height for wrapped lines.
 */
@Composable
private fun BodyText(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = RuleBodyColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 18.sp
    )
}

/**
 * Row made of a dot glyph and the text. weight(1f) gives the text the remaining width, so wrapped
 * lines stay in the text column instead of running under the dot.
 */
@Composable
private fun BulletText(
    title: String,
    body: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = "\u00b7",
            modifier = Modifier.padding(end = 4.dp),
            color = RuleBodyColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = title + body,
            modifier = Modifier.weight(1f),
            color = RuleBodyColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 18.sp
        )
    }
}

/**
 * Builds the table: a 36dp header row, a divider, then one row per ActiveLevelRuleRows entry.
 * Dividers go only between rows, so the outer border closes the bottom.
 */
@Composable
private fun ActiveLevelRuleTable() {
    val tableModifier = Modifier
        .fillMaxWidth()
        .border(0.5.dp, TableBorderColor)

    Column(
        modifier = tableModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The header weights 0.9, 1, 0.7 and 1.6 must match the body-cell weights in
            // ActiveLevelRuleTableRow, or the columns will not line up.
            TableHeaderCell(text = "等级图标", weight = 0.9f)
            TableVDivider()
            TableHeaderCell(text = "等级称号", weight = 1f)
            TableVDivider()
            TableHeaderCell(text = "成长值", weight = 0.7f)
            TableVDivider()
            TableHeaderCell(text = "核心权益", weight = 1.6f)
        }

        HorizontalDivider(thickness = 0.5.dp, color = TableBorderColor)

        // With six rows lastIndex is 5, so dividers follow rows 0 to 4 only.
        ActiveLevelRuleRows.forEachIndexed { index, row ->
            ActiveLevelRuleTableRow(row = row)
            if (index != ActiveLevelRuleRows.lastIndex) {
                HorizontalDivider(thickness = 0.5.dp, color = TableBorderColor)
            }
        }
    }
}

@Composable
private fun ActiveLevelRuleTableRow(row: ActiveLevelRuleRow) {
    // IntrinsicSize.Min sizes the row to its tallest cell, so the icon box and vertical dividers
    // using fillMaxHeight stretch to the full row. heightIn keeps each row at least 52dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .heightIn(min = 52.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Box(
            modifier = Modifier
                .weight(0.9f)
                .fillMaxHeight()
                .padding(horizontal = 4.dp, vertical = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            // The medal image for the row's level comes from getActiveUpgradeBg.
            ResImage(
                getActiveUpgradeBg(row.level),
                modifier = Modifier.size(36.dp)
            )
        }
        TableVDivider()
        TableBodyCell(text = getActiveTitle(row.level), weight = 1f)
        TableVDivider()
        // The growth value is shown as stored in the row, in the highlight colour.
        TableBodyCell(text = row.growthValue, weight = 0.7f, color = GrowthValueColor)
        TableVDivider()
        // The privilege cell uses 10sp instead of the 11sp default used by the other cells.
        TableBodyCell(text = row.privilege, weight = 1.6f, fontSize = 10.sp)
    }
}

/**
 * The RowScope receiver is needed so the cell can use weight inside the header row.
 */
@Composable
private fun RowScope.TableHeaderCell(
    text: String,
    weight: Float
) {
    Text(
        text = text,
        modifier = Modifier
            .weight(weight)
            .fillMaxWidth()
            .padding(horizontal = 2.dp),
        color = Color.White,
        fontSize = 11.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
    )
}

/**
 * Body cell with the same weight rule as the header. Colour and font size can be overridden per
 * column.
 */
@Composable
private fun RowScope.TableBodyCell(
    text: String,
    weight: Float,
    color: Color = Color.White,
    fontSize: TextUnit = 11.sp
) {
    Text(
        text = text,
        modifier = Modifier
            .weight(weight)
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 6.dp),
        color = color,
        fontSize = fontSize,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        lineHeight = 14.sp
    )
}

@Composable
private fun TableVDivider() {
    // fillMaxHeight follows the row height: the fixed 36dp in the header and the intrinsic height
    // in body rows.
    VerticalDivider(
        modifier = Modifier.fillMaxHeight(),
        thickness = 0.5.dp,
        color = TableBorderColor
    )
}

/** 成长等级规则表单行数据 */
private data class ActiveLevelRuleRow(
    val level: Int,
    val growthValue: String,
    val privilege: String
)

/**
 * Six rows for levels 0 to 5. The growth strings equal ACTIVE_LEVEL_THRESHOLDS in
 * ActiveLevelPrivilege and must be edited together with it for the table to match the level math.
 */
private val ActiveLevelRuleRows = listOf(
    ActiveLevelRuleRow(level = 0, growthValue = "0", privilege = "暂无权益"),
    ActiveLevelRuleRow(level = 1, growthValue = "100", privilege = "勋章"),
    ActiveLevelRuleRow(level = 2, growthValue = "500", privilege = "勋章、聊天气泡"),
    ActiveLevelRuleRow(level = 3, growthValue = "1500", privilege = "勋章、聊天气泡、帖子装扮"),
    ActiveLevelRuleRow(level = 4, growthValue = "4000", privilege = "勋章、聊天气泡、帖子装扮、头像框"),
    ActiveLevelRuleRow(level = 5, growthValue = "10000", privilege = "勋章、聊天气泡、帖子装扮、头像框")
)
