/*
 * Renders the party centre screen and loads its data from the network. PartyCenterPage is a route
 * whose Content passes its id and account to PartyCenterPageContent. That function holds the page
 * state in saveable state holders: the view toggle, the director flag, the selected data period,
 * the agency and centre info, and the row list. It hands these holders to PartyCenterPageBody, to
 * the tab click handler and to the view toggle handler, and each of them calls
 * partyCenterPageContentLoadData on Dispatchers.IO. That loader reads the two flags to choose
 * between anchor data and agency data and writes the results back into the same holders, so any
 * change it makes recomposes the body.
 */
package business.me.party

import androidx.compose.runtime.Composable
import business.me.AppPreview
import business.model.bean.Account
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.edit_icon
import and.composeapp.generated.resources.party_center
import and.composeapp.generated.resources.toggle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.home.RealNameVerifyPage
import business.home.verifySuccess
import business.me.model.GiftSenderRank
import business.me.model.bean.AgencyInfoBean
import business.me.model.bean.PartyCenterInfo
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.JsonSaver
import library.extension.OnFirstLaunch
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.widget.RowVertical
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import unnamed.AppConfiguration
import and.composeapp.generated.resources.background_top_party
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import business.account.model.singleton.widget.AccountAvatar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import library.extension.background
import library.widget.middleTextColor
import and.composeapp.generated.resources.checking
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.text.style.TextAlign
import library.widget.lightTextColor
import library.widget.themeColor
import org.jetbrains.compose.resources.StringResource
import platform.util.showComposeDialog
import and.composeapp.generated.resources.arrow_right
import androidx.compose.runtime.remember
import org.jetbrains.compose.resources.DrawableResource
import and.composeapp.generated.resources.find_title_activity
import and.composeapp.generated.resources.no_more
import and.composeapp.generated.resources.remove_from_agency
import and.composeapp.generated.resources.start_stream
import and.composeapp.generated.resources.streamer_task
import androidx.compose.foundation.layout.navigationBarsPadding
import business.model.bean.Task
import kotlin.collections.emptyList
import library.widget.redDotColor
import library.widget.themeColorPurple
import business.im.WelbelioClient
import platform.widget.CircleNetImage
import and.composeapp.generated.resources.automatic_reply
import and.composeapp.generated.resources.ic_voice_room_profit
import and.composeapp.generated.resources.ic_voice_room_rate
import and.composeapp.generated.resources.ic_voice_room_reply
import and.composeapp.generated.resources.ic_voice_room_say_hi
import and.composeapp.generated.resources.ic_voice_room_star_scout
import and.composeapp.generated.resources.past_7_days
import and.composeapp.generated.resources.profit_with_draw
import and.composeapp.generated.resources.say_hi
import and.composeapp.generated.resources.streamer_rate
import and.composeapp.generated.resources.streamer_scout
import and.composeapp.generated.resources.today
import and.composeapp.generated.resources.yesterday
import business.me.AnchorGradePage
import business.me.AutoReplyPage
import business.me.withdraw.VoiceProfitPage
import business.model.api.getAgencyData
import business.model.api.getAgencyInfo
import business.model.api.getPartyCenterInfo
import business.model.api.getVoiceRoomList
import business.model.api.getVoiceRoomStreamerList
import androidx.compose.foundation.layout.ColumnScope
import library.extension.toIntCeil
import and.composeapp.generated.resources.add_points
import and.composeapp.generated.resources.me_page_checked
import and.composeapp.generated.resources.me_page_pending
import and.composeapp.generated.resources.wait_to_accept
import business.me.LevelPrivilegePage
import business.message.room.voice.getCharmUpgradeIc
import business.message.room.voice.getRichUpgradeIc
import library.widget.backgroundColor
import library.widget.lightThemeColor

/**
 * Route screen for one account's party centre; id is compared with the signed-in account id to
 * decide whether the page is one's own, and account, which may be null, supplies the header.
 */
class PartyCenterPage(val id: String, val account: Account?) : RouteScreen() {

    companion object {
        /**
         * Route key for this screen; the route property below returns this same value.
         */
        const val ROUTE = "partyCenterPage"
    }

    /**
     * Each instance reports the shared ROUTE constant rather than a per-account value, so the id
     * and account travel only in the constructor.
     */
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // All rendering and loading is delegated to the top-level composable, so the screen object
        // carries no state of its own.
        PartyCenterPageContent(id, account)
    }
}






/**
 * Party centre screen. The anchor view shows the account's own data for the chosen period (today,
 * yesterday, past 7 days) and its voice-room rows; a guild owner viewing his own page can toggle
 * to the room-owner view, which shows the guild's data and its streamers. The management, menu,
 * task and activity sections are shown on one's own page only. The footer starts a stream on one's
 * own page, and removes the account from the agency on anyone else's.
 */
@Composable
fun PartyCenterPageContent(
    id: String, account: Account?
) {
    // Own page only when the route id equals the signed-in account id; this decides the management
    // and menu sections and the footer action.
    val isSelf = id == AccountManager.accountId
    // Scope bound to this composition; the tab, toggle and footer handlers launch their work in
    // it.
    val scope = rememberCoroutineScope()
    // Both flags must hold for the room-owner view: the toggle and the account being a director.
    val showOwner = rememberSaveableMutableStateOf(false)
    // Evaluated only when the state is first created: a director viewing his own page. Because the
    // value is saved, it is not recomputed if the profile changes while the page is alive.
    val isOwner = rememberSaveableMutableStateOf(AccountManager.profile.is_director && isSelf)
    // The two info holders use JsonSaver so the loaded beans can be saved with the rest of the
    // page state; both start null until the first load returns.
    val partyCenterInfo = rememberSaveableMutableStateOf<PartyCenterInfo?>(null, JsonSaver())
    val agencyInfoBean = rememberSaveableMutableStateOf<AgencyInfoBean?>(null, JsonSaver())
    // The data period tab: 0 today, 1 yesterday, 2 past 7 days.
    val dataIndex = rememberSaveableMutableStateOf(0)
    // Rows for the management section; the loader clears and refills this list on each load.
    val users = rememberSaveableMutableStateListOf<GiftSenderRank>()

    // The first load runs on Dispatchers.IO with the initial flags, so a director starts in the
    // anchor view until the toggle is pressed.
    OnFirstLaunch {
        launch(Dispatchers.IO) {
            partyCenterPageContentLoadData(users, id, agencyInfoBean, showOwner, isOwner, dataIndex, partyCenterInfo)
        }
    }
    Box(
        modifier = Modifier.fillMaxSize().background(ColorA(0xF9F9F9)),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn before the Scaffold so it sits underneath its transparent backgrounds.
        BackgroundImage()
        // The title bar and content background are transparent so the background image drawn
        // beneath shows through. The bottom padding of 90dp leaves room at the end of the
        // scrolling content under the footer, which is drawn on top of it.
        Scaffold(
            stringResource(Res.string.party_center),
            titleBarBackgroundColor = Color.Transparent,
            contentBackgroundColor = Color.Transparent,
            contentPadding = PaddingValues(start = 15.dp, end = 15.dp, top = 10.dp, bottom = 90.dp),
            contentScrollState = rememberScrollState(),
            actions = {
                if (isOwner.value) {
                    // Toggle shown only to a director on his own page; each tap flips showOwner
                    // and reloads the data.
                    RowVertical(
                        modifier = Modifier.padding(end = 15.dp).noIndicationClickable {
                            toggleAndLoadPartyCenter(
                                scope, showOwner, users, id, agencyInfoBean, isOwner, dataIndex, partyCenterInfo
                            )
                        }
                    ) {
                        // The label names the current view: 厅主 for the room-owner view, 主播 for the
                        // anchor view.
                        Text(
                            if (showOwner.value) "厅主" else "主播",
                            color = darkTextColor,
                            fontSize = 14.sp
                        )
                        ResImage(
                            Res.drawable.toggle,
                            modifier = Modifier.padding(start = 3.dp).size(16.dp),
                            colorFilter = ColorFilter.tint(darkTextColor)
                        )
                    }
                }
            }
        ) {
            // The body receives the same state holders under other parameter names: keepMode is
            // showOwner, btnDate is isOwner, online is partyCenterInfo, pair is users and
            // connectId is id. Reloads started from the body therefore update this page's state.
            PartyCenterPageBody(
                account = account,
                showManagement = isSelf,
                showMenu = isSelf,
                agencyInfo = agencyInfoBean,
                rankTabPosition = dataIndex,
                tabColor = ColorA(0xFA6400),
                scope = scope,
                keepMode = showOwner,
                btnDate = isOwner,
                online = partyCenterInfo,
                pair = users,
                connectId = id,
            )
        }
        // The footer is hidden only when a non-director views another account; a director sees it
        // on every page.
        if (isSelf || AccountManager.profile.is_director) {
            FooterButton(isSelf) {
                // The action runs on the main dispatcher; on one's own page it enters the voice
                // room, otherwise it removes the shown account using the loaded agency info.
                scope.launch(Dispatchers.Main) {
                    if (isSelf) enterMyVoiceRoom() else removeAccountFromAgency(account, agencyInfoBean)
                }
            }
        }
    }
}

// Selects a data period and reloads the data and rows for it.
private fun partyCenterTabClick(
    index: Int,
    scope: CoroutineScope,
    rankTabPosition: MutableState<Int>,
    pair: SnapshotStateList<GiftSenderRank>,
    connectId: String,
    agencyInfo: MutableState<AgencyInfoBean?>,
    keepMode: MutableState<Boolean>,
    btnDate: MutableState<Boolean>,
    online: MutableState<PartyCenterInfo?>,
) {
    // Tapping the tab already selected does nothing, so no duplicate request is started.
    if (rankTabPosition.value == index) return
    rankTabPosition.value = index
    // The index is written before the load starts, because the loader reads the period from this
    // same state.
    scope.launch(Dispatchers.IO) {
        partyCenterPageContentLoadData(pair, connectId, agencyInfo, keepMode, btnDate, rankTabPosition, online)
    }
}

@Composable
private fun AccountInfoSection(account: Account, bean: AgencyInfoBean?) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Avatar at 60dp, followed by the name and, on a second line, a gradient 主播 badge and the
        // agency name.
        AccountAvatar(account = account, size = 60.dp)
        Column(
            modifier = Modifier.padding(start = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = account.name,
                fontSize = 17.sp,
                color = darkTextColor,
                modifier = Modifier
            )
            Row(
                modifier = Modifier.padding(top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "主播",
                    fontSize = 11.sp,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .background(
                            colors = listOf(ColorA(0xFFC446), ColorA(0xFF52C9)),
                            shape = RoundedCornerShape(10.dp)
                        )
                        .padding(horizontal = 6.dp, vertical = 1.dp)
                )
                // The agency name is left empty until the agency info has loaded.
                Text(
                    text = bean?.name ?: "",
                    fontSize = 12.sp,
                    color = middleTextColor,
                    modifier = Modifier
                )
            }
        }
    }
}

/**
 * 数据分区标题：标签名 + “数据”，点击图标查看指标说明
 */
@Composable
private fun DataSectionHeader(
    headerRes: List<StringResource>,
    index: Int,
) {
    Row(
        modifier = Modifier.padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(4.dp, 12.dp)
                .background(themeColor, RoundedCornerShape(2.dp))
        )
        
        // index selects the period label; with the three tabs it is 0 to 2, and an index outside
        // the list would throw.
        Text(
            text = "${stringResource(headerRes[index])}数据",
            modifier = Modifier.padding(start = 4.dp, end = 6.dp),
            color = darkTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        
        // Tapping the small icon opens the dialog that explains the metrics.
        ResImage(
            Res.drawable.checking,
            Modifier
                .size(10.dp)
                .noIndicationClickable(onClick = { showDataInfoDialog() }),
        )
    }
}

/**
 * 显示统计指标说明弹窗（Compose版本）
 */
private fun showDataInfoDialog() {
    // Builds the dialog content directly; the lambda's parameter is ignored, so nothing in the
    // content can dismiss the dialog itself.
    showComposeDialog(
        content = { _ ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(8.dp))
                    .padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "主播身份数据说明",
                    modifier = Modifier.padding(bottom = 13.dp),
                    color = darkTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // Each line pairs a bold metric name with its plain description.
                ItemText("-收礼咩币数：", "本公会派对厅内的收礼咩币数；")
                ItemText("-送礼用户数：", "本公会派对厅内对我送礼的用户数；")
                ItemText("-500+咩币送礼用户数：", "本公会派对厅内对我送礼大于等于500咩币的用户数；")
                ItemText("-排麦时长：", "本公会派对厅内的排麦小时数；")
                ItemText("-开麦时长：", "本公会派对厅内的排麦中开麦的小时数；")
                ItemText("-公屏消息树：", "在绑定厅管所负责的房间内发送消息的次数；")
                ItemText("-私聊人数：", "与我进行私聊会话的用户数；")
                ItemText("-sayhi使用次数：", "通过sayhi功能匹配成功的用户数；")
                ItemText("-密友送礼咩币数：", "收到密友赠送的礼物的咩币总数；")
            }
        }
    )
}

// Semi-bold label followed by its plain description.
@Composable
private fun ItemText(first: String, second: String) {
    // Only the first string gets the SemiBold span, so the label stands out from its description
    // within one wrapping text.
    val text = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
            append(first)
        }
        append(second)
    }
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth(),
        color = darkTextColor,
        fontSize = 15.sp
    )
}

/**
 * 数据系列标签项
 */
@Composable
private fun DataTabItem(
    nameRes: StringResource,
    mainColor: Color,
    checked: Boolean,
    onclick: () -> Unit,
) {
    // The selected tab takes mainColor for both its border and its text; the others use a light
    // border and dark text.
    Text(
        text = stringResource(nameRes),
        modifier = Modifier
            .noIndicationClickable(onClick = onclick)
            .border(
                0.8.dp,
                if(checked) mainColor else lightTextColor,
                RoundedCornerShape(16.dp)
            )
            .padding(horizontal = 12.dp, vertical = 4.dp),
        color = if(checked) mainColor else darkTextColor,
        fontSize = 13.sp,
    )
}

/**
 * 数据网格单元格，item 为空时显示透明占位
 */
@Composable
private fun RowScope.DataGridCell(
    item: Pair<String, Any?>?,
) {
    // weight(1f) gives the three cells in a row equal width; a null item keeps its slot with a
    // transparent background, so the columns stay aligned.
    Column(
        modifier = Modifier
            .weight(1f)
            .height(85.dp)
            .background(
                if(item != null) ColorA(0xF6F7F9) else Color.Transparent,
                RoundedCornerShape(6.dp)
            )
            .padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The label takes the remaining height through its weight, which pushes the value to the
        // bottom of the 85dp cell.
        item?.run {
            Text(
                text = first,
                modifier = Modifier.weight(1f),
                color = darkTextColor,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )

            // The value can be a count, a rate or hours from secondsToHoursDouble; it is printed
            // with toString.
            Text(
                text = second.toString(),
                color = middleTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * 我的管理/用户数据区-列标题
 */
@Composable
private fun ManagementSectionHeader(
    showOwner: Boolean,
    isOwner: Boolean,
    agencyId: String
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(4.dp, 12.dp)
                .background(themeColor, RoundedCornerShape(2.dp))
        )
        // The title reads 我的管理 only in the room-owner view of a director, matching the condition
        // the loader uses; otherwise it reads 我的用户.
        Text(
            text = if (showOwner && isOwner) "我的管理" else "我的用户",
            modifier = Modifier
                .padding(start = 4.dp)
                .weight(1F),
            color = darkTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        // The click lambda is remembered with all three inputs as keys, so a new lambda is created
        // whenever the view or the agency id changes.
        val onClick = remember(showOwner, isOwner, agencyId) {
            {
                if (showOwner && isOwner) {
                    navigate(MyVoiceRoomManagePage(agencyId))
                } else {
                    navigate(MyVoiceRoomUserPage())
                }
            }
        }
        Row(
            modifier = Modifier.noIndicationClickable(onClick = onClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "全部数据",
                color = lightTextColor,
                fontSize = 12.sp
            )
            ResImage(
                Res.drawable.arrow_right,
                modifier = Modifier
                    .padding(start = 3.dp)
                    .size(10.dp)
            )
        }
    }
}

/**
 * 我的管理/用户数据区-item
 */
@Composable
private fun RowScope.MenuItemRow(
    item: Pair<Pair<DrawableResource, StringResource>, () -> Unit>?,
    onClick: () -> Unit
) {
    // A null item still takes one weighted slot and stays clickable, so a short last row keeps the
    // column widths of a full row.
    Column(
        modifier = Modifier
            .weight(1f)
            .noIndicationClickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Icon above its label; both come from the item's inner pair.
        if (item != null) {
            ResImage(
                item.first.first,
                modifier = Modifier
                    .padding(bottom = 7.dp)
                    .size(30.dp)
            )
            Text(
                text = stringResource(item.first.second),
                color = darkTextColor,
                fontSize = 12.sp
            )
        }
    }
}

@Composable
private fun TaskSection() {
    // White card with the section title; it is placed after the menu on one's own page.
    Column(
        modifier = Modifier.padding(top = 12.dp).fillMaxWidth().background(
            Color.White, RoundedCornerShape(8.dp)
        ).padding(15.dp)
    ) {
        Text(
            stringResource(Res.string.streamer_task),
            modifier = Modifier.padding(bottom = 15.dp),
            color = darkTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )

        val task = emptyList<Task>()

        if (task.isEmpty()) {
            Text(
                stringResource(Res.string.no_more),
                modifier = Modifier.fillMaxWidth(),
                color = lightTextColor,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        } else {
            task.forEach {
                PartyTaskItem(it)
            }
        }
    }
}

@Composable
private fun ActivitySection() {
    // Card that shows the activity title with the no_more text beneath it.
    Column(
        modifier = Modifier.padding(top = 12.dp).fillMaxWidth().background(
            Color.White, RoundedCornerShape(8.dp)
        ).padding(15.dp)
    ) {
        Text(
            stringResource(Res.string.find_title_activity),
            modifier = Modifier.padding(bottom = 13.dp),
            color = darkTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )

        Text(
            stringResource(Res.string.no_more),
            modifier = Modifier.fillMaxWidth(),
            color = lightTextColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * One row of the management list: avatar, name, level badge, accumulated score and action buttons.
 * owner selects the room-owner wording and actions.
 */
@Composable
fun MyVoiceRoomUser(rank: GiftSenderRank, owner: Boolean) {
    Row(
        modifier = Modifier
            .padding(top = 15.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Avatar and name come from the account the loader attached to the row; both are blank
        // when no account was found for it.
        CircleNetImage(
            model = rank.account?.avatar,
            size = 45.dp
        )
        Column(
            modifier = Modifier
                .padding(start = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "${rank.account?.name ?: ""}",
                color = middleTextColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
            LevelImage(rank, owner)
            // With owner the line reads as gifts received (收), otherwise as gifts sent (送),
            // followed by the row's score.
            Text(
                text = "累计${if (owner) "收" else "送"}礼${rank.score}\u54a9\u5e01",
                modifier = Modifier
                    .padding(top = 4.dp),
                color = ColorA(0xFA6400),
                fontSize = 11.sp
            )
            // Keyed on rank so the chat lambda is rebuilt when the row changes; isGift is passed
            // to openMemberChat through WelbelioClient.work.
            val chat = remember(rank) {
                { isGift: Boolean -> WelbelioClient.work { openMemberChat(rank, isGift) } }
            }
            // The owner only gets the chat action; others can also send a gift
            val operationMap = if (owner) {
                listOf(
                    "私聊" to remember(chat) { { chat(false) } },
                )
            } else {
                listOf(
                    "私聊" to remember(chat) { { chat(false) } },
                    "送礼" to remember(chat) { { chat(true) } },
                )
            }
            Row(
                modifier = Modifier
                    .padding(top = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.Top
            ) {
                // One button per entry, in list order: 私聊 first, then 送礼 outside the room-owner
                // view.
                operationMap.forEach { item ->
                    ActionButtonItem(item.first, item.second)
                }
            }

        }
    }
}

// Excerpt of the PartyCenterPage file: the part that builds the party center's tab
// labels, data rows and menu entries, holds the state setters, and previews the page.
// Used from the other parts of the file:
//   @Composable fun PartyCenterPageContent(id: String, account: Account)

private fun getPartyCenterMenuItems(): List<Pair<Pair<DrawableResource, StringResource>, () -> Unit>> = buildList {
    // Each entry pairs an icon and a label with the navigation it triggers; the list has five
    // entries, which makes exactly one menu row of five.
    add((Res.drawable.ic_voice_room_profit to Res.string.profit_with_draw) to {
        navigate(VoiceProfitPage())
    })
    add((Res.drawable.ic_voice_room_rate to Res.string.streamer_rate) to {
        navigate(AnchorGradePage())
    })
    add((Res.drawable.ic_voice_room_star_scout to Res.string.streamer_scout) to {
        navigate(StreamerScoutPage())
    })
    add((Res.drawable.ic_voice_room_say_hi to Res.string.say_hi) to {
        navigate(SayHiListPage())
    })
    add((Res.drawable.ic_voice_room_reply to Res.string.automatic_reply) to {
        navigate(AutoReplyPage())
    })
}

/**
 * Tab order defines the period index held in dataIndex: 0 today, 1 yesterday, 2 past 7 days.
 */
private fun getPartyCenterTabs() = buildList {
    add(Res.string.today)
    add(Res.string.yesterday)
    add(Res.string.past_7_days)
}

/**
 * Returns ten label-value pairs for either view. Missing info gives null values, and durations
 * default to 0 hours.
 */
private fun getPartyCenterData(showOwner: Boolean, partyCenterInfo: PartyCenterInfo?): List<Pair<String, Any?>> = buildList {
    // Room-owner view: guild-wide totals, including the user counts for 2 hours or more on the mic
    // and visitor dwell time.
    if (showOwner) {
        add("厅内收礼咪币数" to partyCenterInfo?.get_diamond)
        add("送礼用户数" to partyCenterInfo?.send_gift_users_num)
        add("送礼≥500咪币的用户数" to partyCenterInfo?.send_500_gift_users_num)
        // Durations are seconds from the bean, converted to hours with one decimal.
        add("总开麦时长" to (partyCenterInfo?.open_mic_duration ?: 0).secondsToHoursDouble())
        add("总排麦时长" to (partyCenterInfo?.sort_mic_duration ?: 0).secondsToHoursDouble())
        add("公屏消息数" to partyCenterInfo?.chat_room_msg_num)
        add("开麦2小时以上" to partyCenterInfo?.open_mic_2_hour_user_num)
        add("排麦2小时以上" to partyCenterInfo?.sort_mic_2_hour_user_num)
        add("入厅游客数" to partyCenterInfo?.enter_user_num)
        add("平均停留小时" to (partyCenterInfo?.user_dwell_time ?: 0).secondsToHoursDouble())
    } else {
        // Anchor view: the account's own gift, mic and chat metrics, including the 3-minute reply
        // figures.
        add("收礼咪币数" to partyCenterInfo?.get_diamond)
        add("送礼用户数" to partyCenterInfo?.send_gift_users_num)
        add("送礼≥500咪币的用户数" to partyCenterInfo?.send_500_gift_users_num)
        add("开麦时长" to (partyCenterInfo?.open_mic_duration ?: 0).secondsToHoursDouble())
        add("排麦时长" to (partyCenterInfo?.sort_mic_duration ?: 0).secondsToHoursDouble())
        add("公屏消息数" to partyCenterInfo?.chat_room_msg_num)
        add("私聊人数" to partyCenterInfo?.private_chat_user_num)
        add("3分钟会话轮次有效回复率" to partyCenterInfo?.three_minutes_reply_rate)
        add("3分钟会话轮次" to partyCenterInfo?.three_minutes_reply_num)
        add("3分钟会话轮次用户数" to partyCenterInfo?.three_minutes_reply_users_num)
    }
}

/**
 * Converts seconds to hours and truncates, not rounds, to one decimal place.
 */
fun Int.secondsToHoursDouble(): Double {
    // Floating-point division, so 5400 gives 1.5 rather than the integer 1.
    val hours = this / 3600.0
    // Multiplying by 10 and converting to Int drops everything after the first decimal: 3700
    // seconds gives 1.0277, then 10.277, then 10, then 1.0. Because toInt truncates toward zero,
    // -5400 gives -1.5.
    return (hours * 10).toInt() / 10.0
}

@AppPreview
@Composable
private fun Preview() {
    // The empty id is compared with the signed-in account id to decide whether the preview shows
    // one's own page.
    PartyCenterPageContent("", AccountManager.account)
}

private fun updatePartyCenterInfo(partyCenterInfo: MutableState<PartyCenterInfo>, it: PartyCenterInfo) {
    partyCenterInfo.value = it
}

private fun updateAgencyInfoBean(agencyInfoBean: MutableState<AgencyInfoBean>, it: AgencyInfoBean) {
    agencyInfoBean.value = it
}

private fun readFirstFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeFirstFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readSecondFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeSecondFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readPartyCenterInfo(state: MutableState<PartyCenterInfo?>): PartyCenterInfo? = state.value

private fun readPageNumber(state: MutableState<Int>): Int = state.value

private fun writePageNumber(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun readAgencyInfo(state: MutableState<AgencyInfoBean?>): AgencyInfoBean? = state.value

private fun setAgencyInfoBean(state: MutableState<AgencyInfoBean?>, value: AgencyInfoBean?) {
    state.value = value
}

private fun setPartyCenterInfo(state: MutableState<PartyCenterInfo?>, value: PartyCenterInfo?) {
    state.value = value
}

/**
 * Loads the centre data and the row list for the current flags and period, writing each result
 * into the given state. The anchor branch runs unless both flags are true. A null response sets
 * the info to null and leaves the list empty.
 */
internal suspend fun partyCenterPageContentLoadData(
    giftList: SnapshotStateList<GiftSenderRank>,
    agencyId: String,
    agencyInfo: MutableState<AgencyInfoBean?>,
    firstFlag: MutableState<Boolean>,
    secondFlag: MutableState<Boolean>,
    pageNumber: MutableState<Int>,
    partyCenterInfo: MutableState<PartyCenterInfo?>
) {
    // Agency info is fetched on every load, whichever branch follows.
    val agencyInfoResult = getAgencyInfo()
    // pageNum and topNum are never reassigned, so every load passes 1 and 3 to the list call
    // whatever period is selected.
    var pageNum = 1
    var topNum = 3
    // Stored before the branch: the room-owner branch reads the agency id back from this state
    // right away.
    setAgencyInfoBean(agencyInfo, agencyInfoResult?.data)
    // Same condition as the body's keepMode && btnDate: unless both the toggle and the director
    // flag are set, the anchor data is loaded.
    if (!readFirstFlag(firstFlag) || !readSecondFlag(secondFlag)) {
        var page = readPageNumber(pageNumber)
        // The selected period index, 0 to 2, is passed unchanged together with the route id.
        var result = getPartyCenterInfo(page, agencyId)
        setPartyCenterInfo(partyCenterInfo, result?.data)
        val listResult = getVoiceRoomList(pageNum, topNum, null)
        // The list is cleared only after the list call returns, so the old rows stay on screen
        // while the request runs.
        giftList.clear()
        var gifts = listResult?.data?.items ?: listOf()
        // Each row's account is looked up in accountMap by the row's id; a row with no entry gets
        // a null account.
        for (gift in gifts) {
            gift.account = listResult?.data?.accountMap?.get(gift.id)
        }
        giftList.addAll(gifts)
    } else {
        // Both flags set: load the agency's data for the next page and its streamers
        val agencyId1 =
            readAgencyInfo(agencyInfo)?.id ?: ""

        var userId = agencyId1
        // Here the period index is passed plus one, so today, yesterday and past 7 days are sent
        // as 1, 2 and 3.
        var currPage = readPageNumber(pageNumber) + 1
        // Uses the id from the freshly loaded agency info, not the route id; if that info is null,
        // an empty string is sent.
        var res = getAgencyData(
            userId,
            currPage
        )

        // The agency response goes into the same holder as the anchor data, so the grid reads
        // whichever branch ran last.
        setPartyCenterInfo(partyCenterInfo, res?.data)

        // Streamer list for the room-owner view, called with the same fixed 1 and 3 as the anchor
        // list.
        val streamerResult = getVoiceRoomStreamerList(pageNum, topNum, null)

        giftList.clear()
        val gifts = streamerResult?.data?.items ?: listOf()
        for (gift in gifts) {
            gift.account = streamerResult?.data?.accountMap?.get(gift.id)
            // Besides the account, each streamer row gets its chat user count from
            // chat_user_num_map by id, or 0 when absent.
            gift.userNum = streamerResult?.data?.chat_user_num_map?.get(gift.id) ?: 0
        }
        giftList.addAll(gifts)
    }
}

/**
 * Flips the view flag and reloads; a director's tap on the title bar action calls it.
 */
private fun toggleAndLoadPartyCenter(
    scope: CoroutineScope,
    firstFlag: MutableState<Boolean>,
    giftList: SnapshotStateList<GiftSenderRank>,
    agencyId: String,
    agencyInfo: MutableState<AgencyInfoBean?>,
    secondFlag: MutableState<Boolean>,
    pageNumber: MutableState<Int>,
    partyCenterInfo: MutableState<PartyCenterInfo?>
) {
    // The flag is written before the launch so the loader already sees the new view when it picks
    // its branch.
    writeFirstFlag(firstFlag, !readFirstFlag(firstFlag))
    // The flip happens at once, so the grid labels change before the matching data arrives.
    scope.launch(Dispatchers.IO) {
        partyCenterPageContentLoadData(
            giftList,
            agencyId,
            agencyInfo,
            firstFlag,
            secondFlag,
            pageNumber,
            partyCenterInfo
        )
    }
}

/**
 * Scaffold content of the party centre page: the account header, the data
 * tabs and grid, and, when enabled, the management and menu sections.
 */
@Composable
private fun ColumnScope.PartyCenterPageBody(
    account: Account?,
    showManagement: Boolean,
    showMenu: Boolean,
    agencyInfo: MutableState<AgencyInfoBean?>,
    rankTabPosition: MutableState<Int>,
    tabColor: Color,
    scope: CoroutineScope,
    keepMode: MutableState<Boolean>,
    btnDate: MutableState<Boolean>,
    online: MutableState<PartyCenterInfo?>,
    pair: SnapshotStateList<GiftSenderRank>,
    connectId: String,
) {
    // Falls back to the signed-in account when no account was routed in; the agency name appears
    // once its info has loaded.
    AccountInfoSection(
        account ?: AccountManager.account, agencyInfo.value
    )
    // Created on every recomposition; DataSectionHeader and the tab row both read from this list.
    val tabs = getPartyCenterTabs()
    Column(
        modifier = Modifier.padding(top = 12.dp).fillMaxWidth()
            .background(Color.White, RoundedCornerShape(8.dp)).padding(15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header label follows the selected tab index.
        DataSectionHeader(tabs, rankTabPosition.value)
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each tab's index becomes the period written to rankTabPosition; selecting a tab
            // reloads both the data and the rows.
            tabs.forEachIndexed { index, tab ->
                DataTabItem(tab, tabColor, rankTabPosition.value == index, onclick = {
                    partyCenterTabClick(
                        index,
                        scope,
                        rankTabPosition,
                        pair,
                        connectId,
                        agencyInfo,
                        keepMode, btnDate, online
                    )
                })
            }
        }
        // The labels follow the same both-flags condition as the loader, so the labels and the
        // loaded data describe the same view.
        val dataList = getPartyCenterData(
            keepMode.value && btnDate.value,
            online.value
        )
        // Data grid, three cells per row
        val rows = (dataList.size / 3f).toIntCeil()
        // Each row reads dataList at rowIndex * 3 + column. getOrNull pads past the end with null,
        // so ten entries put index 9 alone in the fourth row beside two empty cells.
        repeat(rows) { rowIndex ->
            Row(
                modifier = Modifier.padding(top = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                repeat(3) {
                    // Row 1, column 2 reads index 5.
                    val item = dataList.getOrNull(rowIndex * 3 + it)
                    DataGridCell(item)
                }
            }
        }
    }
    // The management list, the menu, the tasks and the activities are built only when
    // showManagement is true; the menu and the two sections after it also need showMenu.
    if (showManagement) {
        Column(
            modifier = Modifier.padding(top = 12.dp).fillMaxWidth()
                .background(Color.White, RoundedCornerShape(8.dp)).padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The agency id is empty until agency info loads; the header passes it on when it
            // navigates in the room-owner view.
            ManagementSectionHeader(
                keepMode.value,
                btnDate.value, agencyInfo.value?.id ?: ""
            )
            // Rows use the room-owner wording and actions only when both flags are set, as in the
            // loader.
            pair.forEach { user ->
                MyVoiceRoomUser(user, keepMode.value && btnDate.value)
            }
        }
        if (showMenu) {
            Column(
                modifier = Modifier.padding(top = 12.dp).fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(8.dp))
                    .padding(horizontal = 15.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Rebuilt on each recomposition; with five entries and five per row it yields a
                // single row.
                val items = getPartyCenterMenuItems()
                // Menu grid, five items per row
                val menuRows = (items.size / 5f).toIntCeil()
                repeat(menuRows) { rowIndex ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(20.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // A missing entry still produces a weighted slot, so a partly filled row
                        // keeps its alignment.
                        repeat(5) {
                            val menuItem = items.getOrNull(rowIndex * 5 + it)
                            // The click handler calls the entry's navigation if it exists; for an
                            // empty slot it does nothing.
                            MenuItemRow(menuItem, onClick = { menuItem?.second?.invoke() })
                        }
                    }
                }
            }
            // The task and activity cards follow the menu on one's own page.
            TaskSection()
            ActivitySection()
        }
    }
}

// With owner set the charm level icon is shown, otherwise the rich level icon.
@Composable
private fun LevelImage(rank: GiftSenderRank, owner: Boolean) {
    // A missing account or level info falls back to level 0 for the icon lookup.
    ResImage(
        if (owner) {
            getCharmUpgradeIc(rank.account?.charmInfo?.charmLevel ?: 0)
        } else {
            getRichUpgradeIc(rank.account?.richInfo?.richLevel ?: 0)
        },
        Modifier.padding(vertical = 4.dp).size(width = 69.dp, height = 24.dp)
            .noIndicationClickable {
                // Tapping opens the privilege page with 1 in the room-owner case and 0 otherwise,
                // matching the icon shown.
                navigate(LevelPrivilegePage(if (owner) 1 else 0))
            }
    )
}

@Composable
private fun ActionButtonItem(text: String, onClick: () -> Unit) {
    // The click modifier comes before background and padding, so the whole padded pill responds to
    // taps.
    Text(
        text = text,
        modifier = Modifier.noIndicationClickable { onClick.invoke() }
            .background(backgroundColor, RoundedCornerShape(12.dp)).padding(horizontal = 10.dp, vertical = 4.dp),
        color = middleTextColor,
        fontSize = 14.sp
    )
}

@Composable
fun PartyTaskItem(task: Task, color: Color = lightThemeColor) {
    // The name and award text take the remaining width through their weight; the status badge sits
    // at the end of the row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment
                .Start
        ) {
            Text(
                text = task.name, color = darkTextColor, fontSize = 14.sp, fontWeight = FontWeight.Medium
            )
            Text(
                text = stringResource(resource = Res.string.add_points, task.award),
                color = lightTextColor,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium
            )
        }

        // The badge uses the same colour for its text and its border; it defaults to
        // lightThemeColor.
        TaskStatusBadge(task.status, color)
    }
}

@Composable
private fun TaskStatusBadge(status: Int, color: Color) {
    // 0 and 1 each have their own text; every other value, including negative ones, shows the
    // checked text.
    val statusText = when (status) {
        0 -> stringResource(Res.string.wait_to_accept)
        1 -> stringResource(Res.string.me_page_pending)
        else -> stringResource(Res.string.me_page_checked)
    }
    Text(
        text = statusText, modifier = Modifier.border(
            width = 1.dp, color = color, RoundedCornerShape(12.dp)
        ).padding(horizontal = 13.dp, vertical = 5.dp), color = color, fontSize = 10.sp, fontWeight = FontWeight.Medium
    )
}

@Composable
private fun BackgroundImage() {
    // The height follows the full width at a fixed aspect ratio, and Crop scales the image to fill
    // that box.
    ResImage(
        res = Res.drawable.background_top_party,
        modifier = Modifier.fillMaxWidth().aspectRatio(1.2931035f),
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun BoxScope.FooterButton(isMyself: Boolean, onClick: () -> Unit) {
    // Aligned to the bottom centre of the enclosing Box, above the navigation bar inset. Both the
    // label and the colour depend on isMyself: start stream in purple on one's own page, remove
    // from agency in red otherwise.
    Text(
        stringResource(if (isMyself) Res.string.start_stream else Res.string.remove_from_agency),
        modifier = Modifier
            .navigationBarsPadding()
            .align(Alignment.BottomCenter)
            .noIndicationClickable(onClick = onClick)
            .background(
                if (isMyself) themeColorPurple else redDotColor, RoundedCornerShape(27.dp)
            ).padding(horizontal = 57.dp, vertical = 16.dp),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
    )
}
