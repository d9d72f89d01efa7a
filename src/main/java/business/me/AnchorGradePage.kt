/*
 * Renders the anchor grade screen from AnchorGradePageModel. A header card holds the account
 * avatar, the weekly total grade and three sub-grades; below it come a row of five grade tabs, the
 * badge for the selected grade and a three-column grid of seven privileges. Tapping a tab writes
 * the model's selectedIndex, which is Compose state, so the badge, the caption and every privilege
 * cell recompose from levelRight at that index. Cells pair the icon and label list from
 * getRightPairs with one HeptaData per grade, and RightItem and getRightAlpha read that tuple by
 * the cell's position, so list order and the index branches must stay aligned. Tapping the weekly
 * score opens AnchorGradeRulePage.
 */
package business.me

import androidx.compose.runtime.Composable
import and.composeapp.generated.resources.navigate_back_white
import library.widget.titlebar.NavigationIcon
import platform.pop
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.anchor_grade_bg
import and.composeapp.generated.resources.anchor_grade_card
import and.composeapp.generated.resources.anchor_grade_level_a
import and.composeapp.generated.resources.anchor_grade_level_b
import and.composeapp.generated.resources.anchor_grade_level_c
import and.composeapp.generated.resources.anchor_grade_level_s
import and.composeapp.generated.resources.anchor_grade_level_ss
import and.composeapp.generated.resources.anchor_grade_text
import and.composeapp.generated.resources.anchor_grade_refresh_text
import and.composeapp.generated.resources.anchor_grade_this_week_mark
import and.composeapp.generated.resources.anchor_grade_level_text
import and.composeapp.generated.resources.anchor_grade_operation_ability
import and.composeapp.generated.resources.anchor_grade_room_atmosphere
import and.composeapp.generated.resources.anchor_grade_interaction
import and.composeapp.generated.resources.anchor_grade_right_sayhi_text
import and.composeapp.generated.resources.anchor_grade_right_chat_text
import and.composeapp.generated.resources.anchor_grade_right_diary_withdraw
import and.composeapp.generated.resources.anchor_grade_right_edit_nick_count
import and.composeapp.generated.resources.anchor_grade_right_level_task
import and.composeapp.generated.resources.anchor_grade_right_feed_weight
import and.composeapp.generated.resources.anchor_grade_right_come_soon
import and.composeapp.generated.resources.anchor_grade_right_not_get
import and.composeapp.generated.resources.anchor_grade_withdraw_detail
import and.composeapp.generated.resources.anchor_grade_chat_detail
import and.composeapp.generated.resources.anchor_grade_sayhi_detail
import and.composeapp.generated.resources.anchor_grade_show_badge
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.grade_right_badge
import and.composeapp.generated.resources.grade_right_chat
import and.composeapp.generated.resources.grade_rights_title
import and.composeapp.generated.resources.grade_right_sayhi
import and.composeapp.generated.resources.grade_right_withdraw
import and.composeapp.generated.resources.grade_right_edit_name
import and.composeapp.generated.resources.grade_right_task
import and.composeapp.generated.resources.grade_right_timeline
import and.composeapp.generated.resources.vip_detail_right_badge_title
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.model.bean.HeptaData
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.themeColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.titlebar.defaultTitleStyleInverse
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import platform.navigate

/**
 * Route wrapper that only hosts AnchorGradePageContent; the instance route and the companion ROUTE
 * carry the same literal.
 */
class AnchorGradePage : RouteScreen() {

    override val route: String = "anchorGradePage"

    @Composable
    override fun Content() {
        AnchorGradePageContent()
    }

    companion object {
        const val ROUTE = "anchorGradePage"
    }
}

/**
 * Private entry that builds the page with its default model.
 */
@Composable
private fun Preview() = AnchorGradePageContent()


/**
 * 主播等级页面
 */
@Composable
fun AnchorGradePageContent(model: AnchorGradePageModel = viewModel { AnchorGradePageModel() }) = with(model) {

    // Dark fill behind everything; the Scaffold below gets transparent content and title bar
    // backgrounds, so this colour and the header image show through.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorA(0x0F1018))
    ) {
        // Declared before the Scaffold so it is drawn underneath the title bar and the top
        // content; FillWidth derives its height from the screen width.
        ResImage(
            res = Res.drawable.anchor_grade_bg,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )

        // The back icon calls pop to leave the screen.
        Scaffold(
            title = stringResource(Res.string.anchor_grade_text),
            titleStyle = defaultTitleStyleInverse,
            navigationIcon = {
                NavigationIcon(
                    Res.drawable.navigate_back_white,
                    onClick = ::pop
                )
            },
            contentBackgroundColor = Color.Transparent,
            actions = {},
            titleBarBackgroundColor = Color.Transparent
        ) {
            // The whole body scrolls as one column, including the fixed-height privilege panel.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
            ) {
                // Fixed 345 by 142 dp card: the card image fills it, the user row is pinned
                // top-start and the score row bottom-center, so their placement depends on this
                // size.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(345.dp, 142.dp)
                ) {
                    ResImage(
                        res = Res.drawable.anchor_grade_card,
                        modifier = Modifier.fillMaxSize()
                    )

                    UserInfoRow(model)

                    // Three 106 dp columns plus two 1 dp dividers add up to exactly 320 dp, the
                    // width given here, so the score columns fill the row with no slack.
                    Row(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(vertical = 12.dp)
                            .width(320.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        OperationAbilityColumn(model)
                        Box(
                            modifier = Modifier
                                .size(1.dp, 30.dp)
                                .background(ColorA(0xD5D5D5))
                                .alpha(0.3f)
                        )
                        RoomAtmosphereColumn(model)
                        Box(
                            modifier = Modifier
                                .size(1.dp, 30.dp)
                                .background(ColorA(0xD5D5D5))
                                .alpha(0.3f)
                        )
                        InteractionColumn(model)
                    }
                }

                Row(
                    modifier = Modifier
                        .padding(start = 15.dp, top = 20.dp, end = 3.dp)
                        .height(30.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Each tab passes its own index. Clicking assigns that index to the model's
                    // selectedIndex, a mutableStateOf, which recomposes the badge, the caption and
                    // the grid for the chosen grade.
                    tabs.forEachIndexed { index, title ->
                        TabItem(title, index, selectedIndex) { selectedIndex = index }
                    }
                }

                // Badge and caption follow selectedIndex rather than the account's grade; they
                // start on the account's grade only because the model sets selectedIndex from it
                // in init.
                SelectedGradeInfo(selectedIndex, tabs)

                // A lazy grid inside a verticalScroll column needs a bounded height; the fixed 434
                // dp height of this panel provides it, and the title image plus three grid rows
                // must fit within it.
                Column(
                    modifier = Modifier
                        .padding(start = 15.dp, top = 20.dp, end = 15.dp)
                        .fillMaxWidth()
                        .height(434.dp)
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(
                                    ColorA(0x262730),
                                    ColorA(0x171E24)
                                )
                            ),
                            RoundedCornerShape(12.dp)
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    ResImage(
                        res = Res.drawable.grade_rights_title,
                        modifier = Modifier
                            .padding(top = 24.dp)
                            .align(Alignment.CenterHorizontally)
                    )

                    // getRightPairs is composable because it resolves string resources, so it is
                    // called again on each recomposition of this panel rather than kept.
                    val rightPairs = getRightPairs()
                    // Seven pairs in three fixed columns give rows of 3, 3 and 1 cells.
                    LazyVerticalGrid(
                        modifier = Modifier
                            .padding(start = 20.dp, top = 24.dp, end = 20.dp)
                            .align(Alignment.CenterHorizontally),
                        columns = GridCells.Fixed(3),
                        verticalArrangement = Arrangement.spacedBy(15.dp),
                    ) {
                        // The grid position doubles as the privilege id: RightItem and
                        // getRightAlpha branch on this index. selectedIndex must stay within 0 to
                        // 4, the size of levelRight, or this lookup throws.
                        items(rightPairs.size) { index ->
                            RightItem(levelRight[selectedIndex], rightPairs[index], index)
                        }
                    }
                }

                Text(
                    text = stringResource(Res.string.anchor_grade_refresh_text),
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .align(Alignment.CenterHorizontally),
                    color = ColorA(0xDADADA),
                    fontSize = 12.sp,
                )
            }
        }
    }
}

/**
 * Extension on BoxScope so the row can align itself to the card's top-start corner.
 */
@Composable
private fun BoxScope.UserInfoRow(model: AnchorGradePageModel) {
    Row(
        modifier = Modifier
            .align(Alignment.TopStart)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {

        // Only the avatar here is taken from the account; the name text below is a fixed literal.
        AccountAvatar(
            account = AccountManager.account,
            size = 60.dp,
            modifier = Modifier.padding(start = 6.dp, top = 6.dp, end = 8.dp, bottom = 6.dp),
        )

        Column(
            modifier = Modifier.padding(top = 18.dp, bottom = 5.dp),
        ) {

            Text(
                text = "主播名称",
                color = ColorA(0xFFF198),
                fontWeight = FontWeight.SemiBold,
                fontSize = 17.sp,
            )

            // The whole score row, text and arrow alike, is the tap target; it opens
            // AnchorGradeRulePage with no ripple.
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .noIndicationClickable { AnchorGradeRulePage().navigate() },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The week label is joined to a formatted level string whose argument is the
                // account's totalGrade, or -- while gradeInfo is null.
                Text(
                    text = stringResource(Res.string.anchor_grade_this_week_mark) + stringResource(
                        Res.string.anchor_grade_level_text,
                        model.gradeInfo?.totalGrade ?: "--"
                    ),
                    color = ColorA(0xDADADA),
                    fontSize = 12.sp,
                )

                ResImage(
                    res = Res.drawable.arrow_right,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(12.dp),
                    colorFilter = ColorFilter.tint(ColorA(0xDADADA))
                )
            }
        }
    }
}

/**
 * Shows creditsGrade followed by the 级 suffix, so a missing gradeInfo reads --级; the 106 dp width
 * is shared with the other two columns.
 */
@Composable
private fun OperationAbilityColumn(model: AnchorGradePageModel) {
    Column(
        modifier = Modifier.width(106.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "${model.gradeInfo?.creditsGrade ?: "--"}级",
            color = Color.White,
            fontSize = 15.sp,
        )

        Text(
            text = stringResource(Res.string.anchor_grade_operation_ability),
            modifier = Modifier.padding(top = 4.dp),
            color = ColorA(0xDADADA),
            fontSize = 12.sp,
        )
    }
}

/**
 * Same layout as OperationAbilityColumn, fed by activeGrade.
 */
@Composable
private fun RoomAtmosphereColumn(model: AnchorGradePageModel) {
    Column(
        modifier = Modifier.width(106.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "${model.gradeInfo?.activeGrade ?: "--"}级",
            color = Color.White,
            fontSize = 15.sp,
        )

        Text(
            text = stringResource(Res.string.anchor_grade_room_atmosphere),
            modifier = Modifier.padding(top = 4.dp),
            color = ColorA(0xDADADA),
            fontSize = 12.sp,
        )
    }
}

/**
 * Third score column, fed by relationGrade, taking the last 106 dp of the score row.
 */
@Composable
private fun InteractionColumn(model: AnchorGradePageModel) {
    Column(
        modifier = Modifier.width(106.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "${model.gradeInfo?.relationGrade ?: "--"}级",
            color = Color.White,
            fontSize = 15.sp,
        )

        Text(
            text = stringResource(Res.string.anchor_grade_interaction),
            modifier = Modifier.padding(top = 4.dp),
            color = ColorA(0xDADADA),
            fontSize = 12.sp,
        )
    }
}

/**
 * Selection is decided only by comparing index with selectedIndex, so the tab holds no state of
 * its own and reports clicks through onClick.
 */
@Composable
private fun TabItem(title: String, index: Int, selectedIndex: Int, onClick: () -> Unit) {
    // Only the first tab has no start gap; every later tab gets 16 dp.
    Column(
        modifier = Modifier
            .padding(start = if (index != 0) 16.dp else 0.dp)
            .noIndicationClickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Selected tabs are white, 16 sp and semibold; the others are grey, 14 sp and normal
        // weight.
        Text(
            text = title,
            color = if (index == selectedIndex) {
                Color.White
            } else {
                ColorA(0xDADADA)
            },
            fontSize = if (index == selectedIndex) {
                16.sp
            } else {
                14.sp
            },
            fontWeight = if (index == selectedIndex) {
                FontWeight.SemiBold
            } else {
                FontWeight.Normal
            },
        )

        // The 12 by 3 dp underline is always laid out and is only made transparent when
        // unselected, so tab height never changes and the row does not jump on selection.
        Box(
            modifier = Modifier
                .padding(top = 1.dp)
                .size(12.dp, 3.dp)
                .background(
                    color = if (index == selectedIndex) {
                        themeColor
                    } else {
                        Color.Transparent
                    },
                    shape = RoundedCornerShape(1.5.dp)
                )
        )
    }
}

/**
 * Extension on ColumnScope so both children can center themselves horizontally.
 */
@Composable
private fun ColumnScope.SelectedGradeInfo(selectedIndex: Int, tabs: List<String>) {
    // Indexes 0 to 3 map to the C, B, A and S badges; 4 and any other value fall through to SS, so
    // an out-of-range index still shows a badge.
    ResImage(
        res = when (selectedIndex) {
            0 -> Res.drawable.anchor_grade_level_c
            1 -> Res.drawable.anchor_grade_level_b
            2 -> Res.drawable.anchor_grade_level_a
            3 -> Res.drawable.anchor_grade_level_s
            else -> Res.drawable.anchor_grade_level_ss
        }, modifier = Modifier
            .padding(top = 8.dp, bottom = 12.dp)
            .align(Alignment.CenterHorizontally)
            .size(160.dp)
    )

    // getOrNull leaves the caption empty instead of throwing when the index is outside tabs.
    Text(
        text = tabs.getOrNull(selectedIndex) ?: "",
        modifier = Modifier.align(Alignment.CenterHorizontally),
        color = Color.White,
        fontSize = 14.sp,
    )
}

/**
 * Fixed order of the seven cells by resource: badge, sayhi, chat, withdraw, edit_name, task,
 * timeline. A privilege is identified only by this position in RightItem and getRightAlpha.
 */
@Composable
private fun getRightPairs(): List<Pair<DrawableResource, String>> = listOf(
    Res.drawable.grade_right_badge to stringResource(Res.string.vip_detail_right_badge_title),
    Res.drawable.grade_right_sayhi to stringResource(Res.string.anchor_grade_right_sayhi_text),
    Res.drawable.grade_right_chat to stringResource(Res.string.anchor_grade_right_chat_text),
    Res.drawable.grade_right_withdraw to stringResource(Res.string.anchor_grade_right_diary_withdraw),
    Res.drawable.grade_right_edit_name to stringResource(Res.string.anchor_grade_right_edit_nick_count),
    Res.drawable.grade_right_task to stringResource(Res.string.anchor_grade_right_level_task),
    Res.drawable.grade_right_timeline to stringResource(Res.string.anchor_grade_right_feed_weight),
)

/**
 * data is one grade's row from levelRight: first, sixth and seventh are flags, and second to fifth
 * are counts. index decides which field the cell reads.
 */
@Composable
private fun RightItem(
    data: HeptaData<Boolean, Int, Int, Int, Int, Boolean, Boolean>,
    pair: Pair<DrawableResource, String>,
    index: Int,
) {
    // Dimmed to 0.6 by getRightAlpha when the grade lacks this privilege.
    Column(
        modifier = Modifier
            .size(84.dp, 108.dp)
            .alpha(getRightAlpha(data, index)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ResImage(
            res = pair.first,
            modifier = Modifier
                .size(44.dp)
        )

        Text(
            text = pair.second,
            modifier = Modifier.padding(top = 8.dp),
            color = ColorA(0xFDF19A),
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp,
        )

        // Each branch reads one tuple field: index 0 reads first, 1 second, 2 third, 3 fourth, 4
        // fifth and 5 sixth. Index 6 and beyond only show the coming-soon text, so seventh is
        // never read here.
        when (index) {
            0 -> {
                Text(
                    text = if (data.first) {
                        stringResource(Res.string.anchor_grade_show_badge)
                    } else {
                        stringResource(Res.string.anchor_grade_right_not_get)
                    },
                    color = ColorA(0xDADADA),
                    fontSize = 11.sp,
                )
            }

            // The count is passed as a string into the formatted resource; for example, grade A
            // passes 200.
            1 -> {
                Text(
                    text = stringResource(Res.string.anchor_grade_sayhi_detail, data.second.toString()),
                    color = ColorA(0xDADADA),
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center,
                )
            }

            // Same pattern with third; grade C passes 180.
            2 -> {
                Text(
                    text = stringResource(Res.string.anchor_grade_chat_detail, data.third.toString()),
                    color = ColorA(0xDADADA),
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center,
                )
            }

            // Same pattern with fourth; grade S passes 250.
            3 -> {
                Text(
                    text = stringResource(
                        Res.string.anchor_grade_withdraw_detail,
                        data.fourth.toString(),
                    ),
                    color = ColorA(0xDADADA),
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center,
                )
            }

            4 -> {
                // A positive rename count is appended right after the label with no separator, so
                // SS with fifth 2 shows the label followed by 2. C and B hold 0 and show the
                // not-obtained text instead.
                val s = if (data.fifth > 0) {
                    stringResource(Res.string.anchor_grade_right_edit_nick_count) + data.fifth.toString()
                } else {
                    stringResource(Res.string.anchor_grade_right_not_get)
                }

                Text(
                    text = s,
                    color = ColorA(0xDADADA),
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center,
                )
            }

            5 -> {
                // With the task flag set nothing appears under the label; only the missing case
                // gets text.
                if (!data.sixth) {
                    Text(
                        text = stringResource(Res.string.anchor_grade_right_not_get),
                        color = ColorA(0xDADADA),
                        fontSize = 11.sp,
                    )
                }
            }

            else -> {
                // Covers index 6, the last cell, whatever the tuple holds.
                Text(
                    text = stringResource(Res.string.anchor_grade_right_come_soon),
                    color = ColorA(0xDADADA),
                    fontSize = 11.sp,
                )
            }
        }
    }
}

/**
 * Returns 0.6 when the cell's privilege is off for the grade and 1 otherwise; && binds tighter
 * than ||, so each line is one index-and-condition pair. Cells 1 to 3 never dim. For C (false,
 * 100, 180, 100, 0, false, false), cells 0, 4, 5 and 6 dim; for SS only cell 6 dims, because
 * seventh is false in every row of levelRight.
 */
@Composable
private fun getRightAlpha(
    data: HeptaData<Boolean, Int, Int, Int, Int, Boolean, Boolean>,
    index: Int,
): Float = if (index == 0 && !data.first ||    //铭牌
    index == 4 && data.fifth == 0 ||        //改名
    index == 5 && !data.sixth ||            //任务
    index == 6 && !data.seventh
) {
    0.6f
} else {
    1f
}
