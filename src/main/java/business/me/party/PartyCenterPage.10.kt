/*
 * Builds the party centre page for one account id from the centre info, the agency info and a rank
 * list, with a 厅主/主播 switch on the account's own page and an action button at the bottom. loadData
 * and the toggle choose the view through showOwner and dataIndex. Those two values then pick the
 * rank list's title, its role, its total count and what loadList fetches next. The toggle refills
 * users with a fresh first list, and loadList moves dataIndex on by one for each further page. The
 * footer either runs PartyDataManager.uploadPartyCenterHandle on one's own page or reports another
 * account to the IM client.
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
import androidx.compose.runtime.mutableStateOf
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
import kotlinx.coroutines.Job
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

// Party centre screen: owner/anchor toggle in the top bar, ranking lists in the content
// and an action button pinned to the bottom.
@Composable
fun PartyCenterPageContent(
    id: String, account: Account?
) {
    val verified = verifySuccess
    val isOfficial = AccountManager.profile.isOfficialAnchor
    val profile = AccountManager.profile
    // Either verifySuccess or a profile verifyStatus of 2 counts as verified, and management also
    // needs an official anchor.
    val canManage = (verified || profile.account?.verifyStatus == 2) && isOfficial
    // isSelf decides whether the toggle shows and which footer action runs.
    val isSelf = id == AccountManager.accountId
    val scope = rememberCoroutineScope()
    // Holds the running toggle load, so a new tap can cancel it before starting its own.
    var toggleJob by remember { mutableStateOf<Job?>(null) }
    val bgOverlay = ColorA(0xFA6400)
    // With showOwner false the page shows guild data: title 公会榜, guild_xc_list_count as the total
    // and top4_guild_pay as the next page. With it true the page shows the index-rank side.
    var showOwner by rememberSaveableMutableStateOf(true)
    // Only its initial value is set in this function: an owner must be a director, on their own
    // page, and able to manage.
    var isOwner by rememberSaveableMutableStateOf(AccountManager.profile.is_director && isSelf && canManage)
    var partyCenterInfo by rememberSaveableMutableStateOf<PartyCenterInfo?>(null, JsonSaver())
    // dataIndex is the rank list's page: 0 at first, and loadList adds one before each fetch. For
    // owners, 1 means the guild list and 2 the exclusive list.
    var dataIndex by rememberSaveableMutableStateOf(0)
    // The rank rows passed to PartyTitleListCard; the toggle clears and refills them.
    val users = rememberSaveableMutableStateListOf<GiftSenderRank>()
    // Fetched for non-owners and for owners whose info has role 1, and again on every toggle.
    var agencyInfoBean by rememberSaveableMutableStateOf<AgencyInfoBean?>(null, JsonSaver())

    // Fetches the centre info, then picks the starting view. An owner with role 1 gets agency
    // info, showOwner false and dataIndex 1. An owner with another role and a non-empty owner_rank
    // gets dataIndex 2, and with an empty owner_rank keeps dataIndex as it was. Anyone else gets
    // agency info, showOwner true and dataIndex 0.
    suspend fun loadData() {
        // Called without reset here, unlike the toggle, which passes reset = true.
        partyCenterInfo = PartyCenterViewModel.getPartyCenterInfo(id)

        if (!isOwner) {
            val rst = PartyCenterViewModel.requestAgencyInfo(id, "")
            agencyInfoBean = rst.data
        }
        if (isOwner) {
            if (partyCenterInfo?.role == 1) {
                agencyInfoBean = PartyCenterViewModel.requestAgencyInfo(id, "").data
                showOwner = false
                dataIndex = 1
            } else {
                showOwner = true
                // The size test treats a missing owner_rank as empty.
                if ((partyCenterInfo?.owner_rank?.size
                        ?: 0) > 0
                ) dataIndex = 2
            }

        } else {
            showOwner = true
            dataIndex = 0
        }
    }

    // loadData runs from OnFirstLaunch, and every state it sets is saveable.
    OnFirstLaunch {
        loadData()
    }
    Box(
        modifier = Modifier.fillMaxSize().background(ColorA(0xF9F9F9)),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn first in the Box, so the image lies under the Scaffold, whose content background
        // is transparent.
        BackgroundImage()
        Scaffold(
            stringResource(Res.string.party_center),
            initialPadding = PaddingValues(
                start = 15.dp, end = 15.dp, top = 30.dp, bottom = 50.dp
            ),
            contentBackgroundColor = Color.Transparent,
            contentScrollState = rememberScrollState(),
            topBarRight = {
                if (isSelf) {
                    // Each tap cancels the previous toggle run, so only the newest view's data
                    // ends up in users. The run is on Main, and the page model's calls suspend
                    // within it.
                    val toggleClick: () -> Unit = {

                        toggleJob?.cancel()
                        toggleJob = scope.launch(Dispatchers.Main) {
                            // The view flips before loading. Switching to the guild side restarts
                            // the list at page 0, while the owner side keeps its dataIndex.
                            showOwner = !showOwner
                            // Clearing agencyInfoBean here makes the null check below fetch it
                            // again on each toggle.
                            agencyInfoBean = null
                            if (!showOwner) {
                                dataIndex = 0
                            }
                            users.clear()
                            // The three loads all pass reset = true and are awaited one after
                            // another before users is refilled.
                            val info =
                                PartyCenterViewModel.getPartyCenterInfo(
                                    id,
                                    reset = true
                                )

                            partyCenterInfo = info
                            val usersInfo =
                                PartyCenterViewModel.getPartyCenterXici(
                                    id,
                                    showOwner,
                                    reset = true
                                )
                            val sitOderOwner =
                                PartyCenterViewModel.getPartyCenterOwner(
                                    id,
                                    reset = true
                                )

                            if (agencyInfoBean == null) {
                                val rst = PartyCenterViewModel.requestAgencyInfo(id, "")
                                agencyInfoBean = rst.data
                            }
                            // After a switch to the guild side dataIndex is 0, so users gets the
                            // xici list. Back on the owner side, dataIndex 0 gives the owner list
                            // and dataIndex 2 gives senior_director_rank.
                            if (dataIndex == 0) {
                                if (showOwner) {
                                    sitOderOwner?.let { users.addAll(it) }
                                } else {
                                    usersInfo?.let { users.addAll(it) }
                                }

                            } else {
                                if (showOwner) {
                                    info?.senior_director_rank?.let { users.addAll(it) }
                                } else {
                                    agencyInfoBean?.top3_guild_pay?.let { users.addAll(it) }
                                }

                            }

                        }

                    }
                    // The label reads 厅主 only while an owner is shown the owner view; in every
                    // other case it reads 主播, owners included.
                    val showCx = showOwner && isOwner
                    RowVertical(
                        modifier = Modifier.noIndicationClickable(onClick = toggleClick)
                    ) {
                        Text(
                            if (showCx) "厅主" else "主播",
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
            }) {

            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // Gets the view flags and the loaded info, so it redraws when a load or a toggle
                // changes them.
                PartyTitleCard(
                    account, isSelf, showOwner, isOwner, partyCenterInfo, agencyInfoBean
                )
                Spacer(Modifier.height(4.dp))

                // dataIndex is increased before anything is chosen, so the first call from 0 asks
                // for page 1. On the guild side page 1 returns top4_guild_pay and any later page
                // an empty list. On the owner side a non-owner gets empty lists after page 1.
                PartyTitleListCard(loadList = {
                    dataIndex++
                    Log.eTag("====index",dataIndex)
                    if (!showOwner) {
                        if (dataIndex > 1) {
                            emptyList()
                        } else {
                            agencyInfoBean?.top4_guild_pay
                        }

                    } else if (showOwner && !isOwner && dataIndex > 1) {
                        emptyList()
                    } else {
                        // Asks for the new page with the current view. The card's total comes from
                        // index_rank_count on the owner side and guild_xc_list_count on the guild
                        // side, or 0 when that info is missing.
                        val usersInfo = PartyCenterViewModel.getPartyCenterXici(
                            id, showOwner = showOwner, index = dataIndex
                        )

                        usersInfo
                    }
                }, totalCount = {
                    if (showOwner) partyCenterInfo?.index_rank_count ?: 0
                    else agencyInfoBean?.guild_xc_list_count ?: 0
                }, page = dataIndex, title = {
                    when {
                        // An owner at dataIndex 1 also sees 公会榜, and at 2 sees 专属榜, the only case
                        // passed role 2. Everyone else sees 声音榜, with 个人 on their own page.
                        !showOwner -> "公会榜"
                        isOwner && dataIndex == 1 -> "公会榜"
                        isOwner && dataIndex == 2 -> "专属榜"
                        else -> if (isSelf) "个人声音榜" else "声音榜"
                    }
                }, total = 50, users = users, role = if (isOwner && dataIndex == 2) 2 else 0

                )
            }

        }
        // The footer action. On one's own page, with the risk-control switch on and verifyStatus
        // not 2, it opens real-name verification. Otherwise uploadPartyCenterHandle runs on IO
        // with forceOwner false.
        val clicked: () -> Unit = {
            if (isSelf) {
                val fkSetting = AppConfiguration.fkSetting
                // With risk control switched on, real-name verification comes first
                if ((fkSetting?.switch).orFalse() && AccountManager.account.verifyStatus != 2
                ) {
                    navigate(
                        RealNameVerifyPage()
                    )
                } else {

                    scope.launch(Dispatchers.IO) {
                        PartyDataManager.uploadPartyCenterHandle(forceOwner = false)
                    }
                }
            } else {
                // On another account's page the work runs on IO and stops when account is null.
                scope.launch(Dispatchers.IO) {
                    if (account == null) return@launch
                    // A mic id already in userIdSet is not sent to updateAudioSetFailedList again,
                    // so each id goes out in a one-element list at most once while it stays in the
                    // set.
                    if (!userIdSet.contains(account.micId.toInt())) {
                        userIdSet.add(account.micId.toInt())
                        val list = ArrayList<Int>()
                        list.add(account.micId.toInt())
                        AppManager.imClient.updateAudioSetFailedList(accounts = list)
                    }

                    // checkOwnerList runs only once agency info has loaded, with this account's id
                    // and the guild id as text.
                    agencyInfoBean?.let {
                        AppManager.imClient.checkOwnerList(
                            accIds = LinkedList(listOf(account.accountId.toLong())),
                            agencyId = "${it.guild_id}"
                        )
                    }
                }
            }
        }
        // Gets isSelf as canManage. Placed after the Scaffold in the Box, it draws above the
        // content at the bottom start.
        FooterButton(canManage = isSelf, clicked)
    }

}

@Composable
private fun BackgroundImage() {
    // Loads problem_contribution_bg.png through getLoveVoiceUrl at full width and 295 dp high.
    AutoLoadImageWithLoading(
        getLoveVoiceUrl("problem_contribution_bg.png"),
        Modifier.fillMaxWidth().height(295.dp)
    )
}

@Composable
private fun BoxScope.FooterButton(
    canManage: Boolean,
    clicked: () -> Unit
) {
    // 50 percent on the top corners gives fully rounded top ends and square bottom corners.
    val shape = androidx.compose.foundation.shape.RoundedCornerShape(
        topStartPercent = 50,
        topEndPercent = 50
    )
    // On one's own page with isPartyOwner() true, the orange 编辑 button shows. Otherwise the icon
    // button reads 编辑 on one's own page and 申请开黑 on another account's page. Both buttons call
    // clicked.
    if (canManage && PartyDataManager.isPartyOwner()) {
        RoundedMainButton(

            onClick = clicked,
            mainText = "编辑",
            width = 120.dp,
            height = 40.dp,
            mainTextSize = 14.sp,
            roundAll = false,

            modifier = Modifier.align(Alignment.BottomStart)

                .background(Color(0xFFFFA100).ColorA(), shape = shape).padding(
                    horizontal = 16.dp,
                    vertical = 12.dp
                )
        )
    } else {
        RoundedLeftIconButton(
            icon = Res.drawable.edit_icon,
            mainText = if (!canManage) "申请开黑" else "编辑",
            width = 120.dp,
            height = 40.dp,
            mainTextSize = 14.sp,
            roundAll = false,
            iconSize = 15.dp,
            background1 = Brush.linearGradient(
                0f to Color(0xFFFFA100),
                0.16f to Color(0xFFFFAB14),
                0.83f to Color(0xFFFFBE50),
                1f to Color(0xFFFFC966),
            ),
            background2 = Brush.verticalGradient(
                listOf(
                    Color(0xFFFFA100),
                    Color(0xFFFFAB14),
                    Color(0xFFFFBE50),
                    Color(0xFFFFC966),
                )
            ),
            modifier = Modifier.align(Alignment.BottomStart).padding(
                horizontal = 16.dp,
                vertical = 12.dp
            ),
            onClick = clicked
        )
    }
}

// Selects the given index and launches the matching background work on the IO dispatcher.
private fun partyCenterPageContentLambda13(
    index: Int,
    scope: CoroutineScope,
    selectedIndex: MutableState<Int>,
    list: SnapshotStateList<Any>,
    key: String,
    state1: MutableState<Any?>,
    state2: MutableState<Any?>,
    state3: MutableState<Any?>,
    state4: MutableState<Any?>
) {
    // The selection step runs first. partyCenterPageContentJob then returns a block, and apply
    // launches it in scope on IO with default start, so this function returns without waiting for
    // it.
    partyCenterPageContentLambda7(selectedIndex, index)
    partyCenterPageContentJob(list, key, state1, state2, state3, selectedIndex, state4).apply {
        scope.launch(context = Dispatchers.IO, start = CoroutineStart.DEFAULT, block = this)
    }
}
