/*
 * Shows a profile's Dna impressions as square tiles and lets the user pick some of them.
 * DnaPage.Content sends the signed-in account's own, unshared page to DnaPageContent, where five
 * picks from a paged list are saved with UserApi.updateImpression. Every other case goes to
 * OthersDnaPageContent, where checked tiles are sent with UserApi.voteOtherImpression or an
 * anonymous notice is sent instead. Both screens track picks with two parallel structures:
 * clickedItems, a five-slot list of chosen Dna, and clickStates, which maps each list position to
 * its slot or to -1, while checkedCount mirrors the number of filled slots. DnaItem draws each
 * tile and picks its gradient from that slot number, and the private helpers further down work on
 * the same kind of structures through MutableState parameters.
 */
package business.me

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import business.account.model.singleton.AccountManager
import business.model.bean.Account
import library.extension.OnFirstLaunch
import library.polymer.polymerModel
import platform.RouteScreen
import platform.setStatusAndNavigationBar
import and.composeapp.generated.resources.Res
import platform.util.toast
import and.composeapp.generated.resources.vote_success
import and.composeapp.generated.resources.bg_dna
import and.composeapp.generated.resources.me_dna_checked
import and.composeapp.generated.resources.me_dna_send_to_ta
import and.composeapp.generated.resources.me_dna_set_tip
import and.composeapp.generated.resources.me_dna_title
import and.composeapp.generated.resources.me_dna_vote_tip
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.AccountAvatar
import business.common.CommonTitle
import business.common.RegisterBackPressed
import business.im.WelbelioClient
import business.me.model.ProfileModel
import business.meet.MeetDnaContent
import business.model.bean.Dna
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.JsonSaver
import library.extension.OnLaunch
import library.extension.noIndicationClickable
import library.extension.rememberDerivedStateOf
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.extension.roundCornerShape
import library.widget.appButtonColors
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.util.log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.model.api.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import and.composeapp.generated.resources.common_done
import and.composeapp.generated.resources.me_dna_check_five_word_tip
import and.composeapp.generated.resources.me_dna_invite_friend_vote_tip
import and.composeapp.generated.resources.me_dna_num_friend_voted
import and.composeapp.generated.resources.me_dna_to_share
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.toMutableStateList
import kotlinx.serialization.encodeToString
import library.extension.color999
import library.extension.jsonUtil
import library.polymer.Polymer
import library.polymer.PolymerModel
import library.request.ListPage
import library.request.Result
import and.composeapp.generated.resources.boy
import and.composeapp.generated.resources.girl
import and.composeapp.generated.resources.ic_dna_edit
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import library.widget.boyColor
import library.widget.girlColor
import platform.popWithResult
import and.composeapp.generated.resources.me_dna_num_vote
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.aspectRatio
import library.extension.background

/**
 * Route screen for the impression page. editable reaches only the owner's screen, while checkedIds
 * and shared reach only the viewer's screen.
 */
class DnaPage(
    val accountId: String,
    val editable: Boolean = false,
    var checkedIds: List<String> = listOf(),
    var shared: Boolean = false
) : RouteScreen() {

    companion object {
        /**
         * The same string is passed to popWithResult in handleBackOrRefresh and
         * handleBackOrRefreshNotConsumed, so the result is delivered under this route.
         */
        const val ROUTE = "dnaPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // The model is created on every composition path, but only DnaPageContent uses it for
        // paging and refreshing.
        val model = polymerModel("TAG_DnaPage")
        OnFirstLaunch {
            setStatusAndNavigationBar(true, false)
        }
        // The owner's editor is used only when both checks hold. For example, the signed-in
        // account opened with shared = true still lands on the viewer screen.
        if (AccountManager.accountId == accountId && !shared){
            DnaPageContent(accountId, editable, model)
        } else {
            OthersDnaPageContent(accountId, checkedIds, shared)
        }
    }
}

/**
 * Serves both as the impression count the viewer grid needs before it draws and as the cap on
 * checkedCount in the viewer's tile handlers.
 */
const val MAX_CHECKED_DNA = 5

@Composable
fun OthersDnaPageContent(
    accountId: String, checkedIds: List<String>, shared: Boolean,
) {
    // Starts true, meaning the viewer is still choosing tiles. It is passed to voteImpression,
    // which sets it to false after a successful vote and so swaps the grid for MeetDnaContent and
    // the vote button for the anonymous one.
    val editableState = rememberSaveableMutableStateOf(true)
    val editable by editableState
    // One slot per impression, filled with the impression checked at that position.
    val clickedItems = remember { mutableListOf<Dna?>(null, null, null, null, null) }
    // Starts empty. The tiles read it with getOrNull, so a position with no entry counts as
    // unchecked (-1).
    val clickStates = rememberSaveableMutableStateListOf<Int>()
    val checkedCountState = rememberSaveableMutableStateOf(0)
    var checkedCount by checkedCountState
    // The profile is kept through rememberSaveable with JsonSaver, so it outlives configuration
    // changes as a JSON value.
    val profileState = rememberSaveableMutableStateOf(ProfileModel(), JsonSaver<ProfileModel>())
    val profile by profileState
    val scope = rememberCoroutineScope()
    // Seeded from the shared argument. While it is true the whole bottom button column is left
    // out.
    val isSharedState = rememberSaveableMutableStateOf(shared)
    val isShared by isSharedState
    Box(modifier = Modifier.fillMaxSize().navigationBarsPadding()) {
        ResImage(
            res = Res.drawable.bg_dna,
            modifier = Modifier.fillMaxSize().align(Alignment.TopCenter),
            contentScale = ContentScale.Crop,
        )
        // The title bar has no back arrow here, so back presses only reach the RegisterBackPressed
        // handler at the end of this function.
        CommonTitle("", bgColor = Color.Transparent, hasNavBack = false, modifier = Modifier.statusBarsPadding()) {}
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeightSpace(82.dp + 14.dp)
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(Res.string.me_dna_title),
                    color = Color(0XCCFFFFFF),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            Row(
                modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                AccountAvatar(
                    account = profile.account, size = 54.dp
                )
                Column(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 5.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = profile.account?.name ?: "",
                        color = Color(0XE6FFFFFF),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                    HeightSpace(12.dp)
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        GenderAgeIcon(profile)
                    }
                }
            }
            // A profile without impressions yields an empty list, which fails the size check
            // below, so only the tip text is drawn.
            val impressions = profile.impressions ?: emptyList()
            if (editable) {
                HeightSpace(41.dp)
                // Positions 0 to 4 are read directly by index, so the grid is drawn only when
                // exactly five impressions are present. Any other count shows just the tip.
                if (impressions.size == MAX_CHECKED_DNA) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // Three tiles sit in the first row. The second row holds positions 3 and 4
                        // between half-weight spacers, so those two tiles sit centred under the
                        // three above them.
                        for (index in 0..2) {
                            Box((Modifier.weight(1f))) {
                                // The value is the entry at position index of clickStates, the
                                // slot this tile fills, or -1 when clickStates has fewer entries
                                // than that.
                                val selectedIndex = clickStates.getOrNull(index) ?: -1
                                val dna = impressions[index]
                                // A click on an unchecked tile takes the first null slot of
                                // clickedItems while fewer than five tiles are checked. For
                                // example, with tiles 0 and 3 in slots 0 and 1, clicking tile 1
                                // sets clickStates[1] = 2 and clickedItems[2], so it is drawn with
                                // gradient 2.
                                DnaItem(dna, selectedIndex) { item ->
                                    val isValidClick =
                                        editable && selectedIndex == -1 && checkedCount < MAX_CHECKED_DNA
                                    if (isValidClick) {
                                        val slot = clickedItems.indexOf(null)
                                        checkedCount++
                                        clickStates[index] = slot
                                        clickedItems[slot] = item
                                    } else if (selectedIndex != -1) {
                                        // When isValidClick is false and the tile is checked, it
                                        // is unchecked instead. Freeing its slot lets the next
                                        // checked tile reuse that slot number.
                                        checkedCount--
                                        clickStates[index] = -1
                                        clickedItems[selectedIndex] = null
                                    }
                                }
                            }
                        }
                    }
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // Half-weight spacers on both ends centre the two weight-1 tiles of the
                        // second row.
                        Box(Modifier.weight(0.5f)) {}
                        for (index in 3..4) {
                            Box((Modifier.weight(1f))) {
                                val selectedIndex = clickStates.getOrNull(index) ?: -1
                                val dna = impressions[index]
                                // Same toggle as the first row, applied to positions 3 and 4.
                                DnaItem(dna, selectedIndex) { item ->
                                    val isValidClick =
                                        editable && selectedIndex == -1 && checkedCount < MAX_CHECKED_DNA
                                    if (isValidClick) {
                                        val slot = clickedItems.indexOf(null)
                                        checkedCount++
                                        clickStates[index] = slot
                                        clickedItems[slot] = item
                                    } else if (selectedIndex != -1) {
                                        checkedCount--
                                        clickStates[index] = -1
                                        clickedItems[selectedIndex] = null
                                    }
                                }
                            }
                        }
                        Box(Modifier.weight(0.5f)) {}
                    }
                }
                // The tip is shown in choosing mode whether or not the grid was drawn.
                Text(
                    stringResource(Res.string.me_dna_set_tip),
                    modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 24.dp),
                    color = Color(0XE6FFFFFF),
                    fontSize = 16.sp
                )
            } else {
                // After voting, the weight-1 box takes the free height and shows the impressions
                // with their vote counts.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    MeetDnaContent(impressions, showVote = true)
                }
                // 174 dp equals the 54 dp bottom padding plus two 48 dp buttons and the 24 dp gap
                // between them, so the content ends above the button column.
                HeightSpace(174.dp)
            }
        }

        // In shared mode no buttons are drawn at all.
        if (!isShared) {
            // The vote button is only enabled while one to three impressions are checked.
            val canVote by rememberDerivedStateOf { checkedCount in 1..<4 }
            // The column is dimmed to half alpha whenever canVote is false. That applies to both
            // buttons, since checkedCount is not reset after a vote.
            Column(
                modifier = Modifier.padding(bottom = 54.dp)
                    .align(Alignment.BottomCenter)
                    .alpha(if (canVote) 1f else 0.5f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    modifier = Modifier.width(228.dp).height(48.dp)
                        .roundCornerShape(appButtonColors, 24.dp)
                        .noIndicationClickable(canVote) {
                            // While choosing, the checked tiles are sent; after a successful vote
                            // the same button sends the anonymous notice instead.
                            if (editable) {
                                voteImpression(scope, clickStates, accountId, clickedItems, editableState)
                            } else {
                                voteAnonymous(scope, accountId)
                            }
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    Text(
                        if (editable) stringResource(Res.string.me_dna_checked) else stringResource(
                            Res.string.me_dna_vote_tip
                        ),
                        color = Color.White,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                // The send button appears only after the vote, once editable has turned false.
                if (!editable) {
                    HeightSpace(24.dp)
                    Row(
                        modifier = Modifier.width(228.dp).height(48.dp)
                            .background(ColorA(0xFFFFFF, 0.24f), RoundedCornerShape(24.dp))
                            .noIndicationClickable {
                                log("DnaPage", "\u53d1\u9001\u7ed9TA\uff1a ${profile.account?.id}")
                                // The conversation step runs only once the profile has loaded an
                                // account. Before that, the click only logs.
                                val account = profile.account
                                if (account != null) {
                                    WelbelioClient.work { voteAndOpenConversation(this, account, scope) }
                                }
                            },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        Text(
                            stringResource(Res.string.me_dna_send_to_ta),
                            color = Color(0XFFEBA01E),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        }
    }
    // The profile and selection are loaded on the IO dispatcher after launch, with every state
    // holder and the scope handed to loadOthersDna.
    OnLaunch {
        scope.launch(Dispatchers.IO) {
            loadOthersDna(
                accountId, checkedIds, profileState, clickStates, clickedItems, checkedCountState, editableState,
                isSharedState, scope
            )
        }
    }
    // Returns editable: true while choosing tiles and false after a vote. DnaPageContent's handler
    // returns true in the case where it handles the press itself.
    RegisterBackPressed {
        editable
    }
}

// Helpers for reading and writing the editable, count and profile state, the DNA
// item click handling, and the impression and anonymous vote coroutines.
private fun readEditable(state: MutableState<Boolean>): Boolean = state.value

private fun writeEditable(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun readCount(state: MutableState<Int>): Int = state.value

private fun writeCount(state: MutableState<Int>, value: Int) { state.value = value }

private fun readProfile(state: MutableState<ProfileModel?>): ProfileModel? = state.value

private fun readFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }

// A selected item frees its slot; an unselected one takes the first free slot.
private fun checkItemState(
    clickedItems: MutableList<Dna?>,
    clickStates: SnapshotStateList<Int>,
    editable: MutableState<Boolean>,
    selectedCount: MutableState<Int>,
    oldState: Int,
    clickIndex: Int,
    item: Dna,
) {
    //编辑状态下才能点击item切换状态
    log("DnaPage", "item click : " + item?.tag + ", index=" + clickIndex + ", oldState = " + oldState + ", editable = " + readEditable(editable))
    // A non-negative oldState below five names the slot this item holds, so the item is deselected
    // by nulling that slot and marking its position -1.
    if (oldState >= 0 && oldState < clickedItems.size) {
        if (oldState in 0..<clickedItems.size)
            clickedItems[oldState] = null
        clickStates[clickIndex] = -1
        // The count is lowered in step with the freed slot.
        writeCount(selectedCount, readCount(selectedCount) - 1 )
        readCount(selectedCount).coerceAtLeast(0)
    } else {
        // at most 3 items can be selected
        if (readCount(selectedCount)>= 3) return
        // Takes the first free slot. For example, with [a, null, b, null, null] the item goes into
        // slot 1.
        val index = clickedItems.indexOfFirst { it == null }
        // indexOfFirst gives -1 when all five slots are full, and then nothing changes.
        if (index >= 0 && index < clickedItems.size) {
            // The list position records its slot, and DnaItem uses that slot number as the
            // gradient index.
            clickStates[clickIndex] = index
            clickedItems[index] = item
            writeCount(selectedCount, readCount(selectedCount) + 1 )
            readCount(selectedCount).coerceAtMost(maximumValue = clickedItems.size)
        }
    }
}

/**
 * Sends the checked impressions of another account, in tile order.
 */
fun voteImpression(
    scope: CoroutineScope,
    clickStates: SnapshotStateList<Int>,
    accountId: String,
    clickedItems: List<Dna?>,
    editable: MutableState<Boolean>,
) {
    scope.launch(Dispatchers.IO) {
        val selected = ArrayList<Dna>()
        // clickStates is walked by list position, and each entry indexes clickedItems, with
        // getOrNull dropping -1. For example, [2, -1, 0] collects clickedItems[2] and then
        // clickedItems[0].
        clickStates.forEach { idx -> clickedItems.getOrNull(idx)?.let { selected.add(it) } }
        // Nothing is sent when no tile is checked.
        if (selected.isNotEmpty()) {
            // Tags and ids stay index-aligned; a missing tag is sent as an empty string.
            val content = selected.map { it.tag ?: "" }
            val ids = selected.map { it.id }
            val ok = UserApi.voteOtherImpression(accountId, content, ids)
            // Only a successful vote ends choosing mode, and that state is written on the main
            // dispatcher. On failure the picks remain.
            if (ok) withContext(Dispatchers.Main) { writeEditable(editable, false) }
        }
    }
}

private fun voteAnonymous(
    scope: CoroutineScope,
    accountId: String,
) {
    // The request runs on IO, and its result is handled on the main dispatcher.
    scope.launch(Dispatchers.IO) {
        val ok = UserApi.anonymousSendNotityImpression(accountId)
        withContext(Dispatchers.Main) { onAnonymousVoted(ok) }
    }
}

// A successful anonymous vote is confirmed with a toast; a failure was already reported by the
// request.
private fun onAnonymousVoted(ok: Boolean) {
    // Shows the vote_success toast only when ok is true.
    if (ok) toast(Res.string.vote_success)
}

/**
 * Forwards a tile click to checkItemState only while editable is true; otherwise the click is
 * ignored.
 */
private fun onItemClick(
    oldState: Int,
    clickIndex: Int,
    editable: MutableState<Boolean>,
    clickedItems: MutableList<Dna?>,
    clickStates: SnapshotStateList<Int>,
    selectedCount: MutableState<Int>,
    item: Dna,
) {
    if (readEditable(editable)) {
        checkItemState(
            clickedItems,
            clickStates,
            editable,
            selectedCount,
            oldState = oldState,
            clickIndex = clickIndex,
            item = item,
        )
    }
}

/**
 * Same forwarding as onItemClick: the click is ignored unless editable is true.
 */
private fun onItemTap(
    oldState: Int,
    clickIndex: Int,
    editable: MutableState<Boolean>,
    clickedItems: MutableList<Dna?>,
    clickStates: SnapshotStateList<Int>,
    selectedCount: MutableState<Int>,
    item: Dna,
) {
    if (readEditable(editable)) {
        checkItemState(
            clickedItems,
            clickStates,
            editable,
            selectedCount,
            oldState = oldState,
            clickIndex = clickIndex,
            item = item,
        )
    }
}

/**
 * When not editing, launches shareDnaToFriend on IO with the launched coroutine as its scope. When
 * editing, launches showBackDialog on Main. It returns true in both cases.
 */
private fun toggleEditable(
    scope: CoroutineScope,
    editable: MutableState<Boolean>,
): Boolean {
    if (!readEditable(editable)) {
        scope.launch(Dispatchers.IO) {
            shareDnaToFriend(this)
        }
    } else {
        scope.launch(Dispatchers.Main) {
            showBackDialog()
        }
    }
    return true
}

/**
 * The owner's screen: outside edit mode it lists the saved impressions as coloured tiles, and in
 * edit mode it pages the full impression list so exactly five can be picked and saved.
 */
@Composable
fun DnaPageContent(accountId: String, _editable: Boolean, model: PolymerModel) {
    // Seeded from the route argument and then owned here.
    var editable by rememberSaveableMutableStateOf(_editable)
    // The five chosen impressions, one per slot; empty slots are null
    val clickedItems = rememberSaveable(
        saver = Saver<MutableList<Dna?>, String>(
            save = { jsonUtil.encodeToString(it.toList()) },
            restore = { jsonUtil.decodeFromString<List<Dna?>>(it).toMutableStateList() }
        )
    ) {
        // Five null slots to start, matching the five-pick limit shown as "n/5" in the title.
        mutableListOf(null, null, null, null, null)
    }
    // For each list position: the slot in clickedItems it fills, or -1
    val clickStates = rememberSaveableMutableStateListOf<Int>()
    // Drives the "n/5" label and the Done button, which acts only at exactly 5.
    var checkedCount by rememberSaveableMutableStateOf(0)
    var profile by rememberSaveableMutableStateOf(ProfileModel(), JsonSaver())
    // Filled from UserApi.getImpressionCount whenever the profile is fetched.
    var voteCount by rememberSaveableMutableStateOf(0)
    val scope = rememberCoroutineScope()
    // Set to true after a save. It forces the next request to refetch the profile and triggers the
    // LaunchedEffect refresh. Nothing here resets it to false, so after the first save every later
    // request re-reads the profile.
    var needRefreshProfile by rememberSaveableMutableStateOf(false)
    // Set by any tile click in edit mode. While it is true, onRequest only appends -1 entries for
    // new items instead of rebuilding clickStates, so loading another page keeps the picks.
    var hasChanged by rememberSaveableMutableStateOf(false)

    // Leaving edit mode clears every pick and reloads the saved view, and returns true. Outside
    // edit mode it returns false.
    RegisterBackPressed {
        if (editable) {
            editable = false
            hasChanged = false
            checkedCount = 0
            clickStates.clear()
            // The slots are nulled in place so the remembered list keeps exactly five entries.
            clickedItems.indices.forEach { clickedItems[it] = null }
            model.startRefreshing()
            true
        } else {
            false
        }
    }

    Box(Modifier.fillMaxSize().navigationBarsPadding()) {
        ResImage(
            Res.drawable.bg_dna,
            Modifier.fillMaxSize().align(Alignment.TopCenter),
            contentScale = ContentScale.Crop
        )

        Column(Modifier.fillMaxSize()) {
            HeightSpace(82.dp + 14.dp)
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(Res.string.me_dna_title),
                    color = Color(0xCCFFFFFF),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // Outside edit mode the title row also shows how many friends have voted.
                if (!editable) {
                    Text(
                        stringResource(
                            Res.string.me_dna_num_friend_voted,
                            voteCount.toString()
                        ),
                        color = color999,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Light
                    )
                }
            }
            // In edit mode a pick tip replaces the avatar row.
            if (editable) {
                Text(
                    stringResource(Res.string.me_dna_check_five_word_tip),
                    Modifier.fillMaxWidth().padding(24.dp, 12.dp, 0.dp, 0.dp),
                    color = color999,
                    fontSize = 15.sp
                )
            } else {
                Row(
                    Modifier.padding(24.dp, 24.dp, 24.dp, 0.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AccountAvatar(profile.account, 54.dp)
                    Column(Modifier.padding(horizontal = 12.dp, vertical = 5.dp)) {
                        Text(
                            profile.account?.name ?: "",
                            color = Color(0xE6FFFFFF),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                        HeightSpace(12.dp)
                        Text(
                            stringResource(Res.string.me_dna_invite_friend_vote_tip),
                            color = color999,
                            fontSize = 15.sp
                        )
                    }
                }
            }
            HeightSpace(22.dp)
            // The bottom padding of 78 dp equals the height of the Done box drawn over the bottom
            // edge.
            Polymer(
                model.polymerItems,
                Modifier.fillMaxSize().padding(14.dp, 0.dp, 14.dp, 78.dp),
                model.polymerState,
                onRequest = { _, cursor ->
                    if (cursor.isNullOrEmpty()) {
                        // An empty cursor means a fresh first page, so the old position marks are
                        // dropped.
                        clickStates.clear()
                    }
                    if (profile.account == null || editable || needRefreshProfile) {
                        // The profile is fetched only when none is loaded yet, while editing, or after a save.
                        // Each refresh in edit mode therefore re-reads it.
                        UserApi.getProfile(accountId, arrayListOf("impression_map"))?.data?.let {
                            // The fetched profile replaces the current one before the impressions
                            // are read below.
                            profile = it
                            // The vote count is requested with the fetched account id, or an empty
                            // id when the profile has no account.
                            val id = profile.account?.id ?: ""
                            withContext(Dispatchers.Main) {
                                UserApi.getImpressionCount(id).data?.friendCount?.let { count -> voteCount = count }
                            }
                        }
                    }
                    // Outside editing the list shows the profile's own impressions
                    val result = if (!editable) {
                        // Builds the list from the profile's saved impressions without a request.
                        val list = ArrayList<Dna>()
                        profile.impressions?.let { list.addAll(it) }
                        // The saved impressions are wrapped in a locally built Result with code 0,
                        // so Polymer receives the same type as a server page.
                        Result<ListPage<Dna>>().apply {
                            code = 0
                            message = ""
                            data = ListPage.create(list, "", false)
                        }
                    } else {
                        // In edit mode the full impression list is paged from the server with the
                        // given cursor.
                        UserApi.getImpressionList(pageToken = cursor ?: "")
                    }
                    if (!hasChanged) {
                        // Without local changes, the marks are rebuilt with one -1 entry per item.
                        clickStates.clear()
                        // The count covers items already in the model plus the new page. For
                        // example, 20 loaded items and a page of 20 give 40 entries.
                        val count = (result.data?.items?.size ?: 0) + model.polymerItems.size
                        repeat(count) { clickStates.add(-1) }
                        // Outside edit mode, saved impression i goes into slot i and its list
                        // position gets slot i, so each saved tile shows gradient i. Only the
                        // first five fit into the slots.
                        if (!editable) {
                            profile.impressions?.forEachIndexed { index, dna ->
                                if (index < clickedItems.size) {
                                    clickedItems[index] = dna
                                    var position = -1
                                    // The list position is found by matching ids; when ids repeat,
                                    // the last match wins.
                                    result.data?.items?.forEachIndexed { i, item ->
                                        if (item.id == dna.id) {
                                            position = i
                                        }
                                    }
                                    if (position >= 0 && position < clickStates.size) {
                                        clickStates[position] = index
                                    }
                                }
                            }
                            // The count is the number of saved impressions, even when there are
                            // more than five.
                            checkedCount = profile.impressions?.size ?: 0
                        }
                    } else {
                        // With local changes, existing marks are kept and only the new page's
                        // items get -1 entries.
                        repeat(result.data?.items?.size ?: 0) { clickStates.add(-1) }
                    }
                    result
                },
                emptyLayout = {}
            ) {
                register(Dna::class) {
                    // The tile's position comes from indexOf on the model's items, that is, the
                    // first equal item, or -1 when the items are not a MutableList.
                    val index = (model.polymerItems as? MutableList<Any>)?.indexOf(it) ?: -1
                    // A missing mark draws the tile plain.
                    val clickState = clickStates.getOrNull(index) ?: -1
                    DnaItem(it, clickState) { dna ->
                        if (!editable || index !in clickStates.indices) return@DnaItem
                        // A non-negative mark is the held slot, so the click frees it.
                        if (clickState >= 0) {
                            clickedItems[clickState] = null
                            clickStates[index] = -1
                            checkedCount--
                        } else {
                            val slot = clickedItems.indexOf(null)
                            // With all five slots full, the click changes nothing, but hasChanged
                            // is still set below.
                            if (slot >= 0) {
                                clickedItems[slot] = dna
                                clickStates[index] = slot
                                checkedCount++
                            }
                        }
                        hasChanged = true
                    }
                }
            }
            HeightSpace(78.dp)
        }

        // navBack repeats the edit-mode reset of the back handler, returning false after the reset
        // and true when not editing.
        CommonTitle(
            title = "",
            navBack = {
                // While editing, back leaves the edit mode instead of the page.
                if (editable) {
                    editable = false
                    hasChanged = false
                    checkedCount = 0
                    clickStates.clear()
                    clickedItems.indices.forEach { clickedItems[it] = null }
                    model.startRefreshing()
                    false
                } else {
                    true
                }
            },
            bgColor = Color.Transparent,
            titleDivider = false,
            modifier = Modifier.statusBarsPadding()
        ) {
            // The counter, for example "3/5", is shown only while editing.
            if (editable) {
                Text(
                    "$checkedCount/5",
                    Modifier.align(Alignment.CenterEnd),
                    color = Color.White,
                    fontSize = 15.sp
                )
            }
        }

        // The bottom action is dimmed unless exactly five slots are counted, and only then does it
        // get a click handler.
        Box(
            Modifier.fillMaxWidth()
                .height(78.dp)
                .padding(15.dp)
                .align(Alignment.BottomCenter)
                .alpha(if (checkedCount == 5) 1f else 0.5f),
            contentAlignment = Alignment.Center
        ) {
            Row(
                if (checkedCount == 5) {
                    Modifier.fillMaxSize()
                        .roundCornerShape(appButtonColors, 6.dp)
                        .noIndicationClickable {
                            // Done saves the five picks; once saved it leaves edit mode and raises
                            // needRefreshProfile. The reload itself happens in the LaunchedEffect below.
                            scope.launch {
                                // Outside edit mode the same button shares instead, running
                                // shareDnaToFriend on IO.
                                if (!editable) {
                                    withContext(Dispatchers.IO) { shareDnaToFriend(scope) }
                                } else if (UserApi.updateImpression(clickedItems.filterNotNull().map { it.id })) {
                                    // A failed update leaves edit mode and the picks unchanged.
                                    editable = false
                                    hasChanged = false
                                    needRefreshProfile = true
                                }
                            }
                        }
                } else {
                    Modifier.fillMaxSize().roundCornerShape(appButtonColors, 6.dp)
                },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(
                        if (editable) Res.string.common_done
                        else Res.string.me_dna_to_share
                    ),
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }

    // Restarts whenever needRefreshProfile changes, and refreshes only when the new value is true.
    LaunchedEffect(needRefreshProfile) {
        if (needRefreshProfile) {
            model.startRefreshing()
        }
    }

    OnLaunch {
        // The first load runs once at launch. Later loads come from the back reset, the save, and
        // paging.
        model.startRefreshing()
    }
}

// Leaves edit mode and reloads, or pops the page after a save; returns true when handled.
private fun handleBackOrRefresh(
    dnaToEdit: MutableList<Dna?>,
    currentDnaStatusList: SnapshotStateList<Int>,
    refreshModel: PolymerModel,
    isEditing: MutableState<Boolean>,
    hasLocalMutation: MutableState<Boolean>,
    localMutationCount: MutableState<Int>,
    shouldPopAfterSave: MutableState<Boolean>
): Boolean {
    // Leaving edit mode rebuilds five empty slots, drops all position marks, zeroes the count and
    // reloads.
    if (isEditing.value) {
        isEditing.value = false
        hasLocalMutation.value = false
        dnaToEdit.clear()
        repeat(5) { dnaToEdit.add(null) }
        currentDnaStatusList.clear()
        localMutationCount.value = 0
        refreshModel.startRefreshing()
        return true
    } else if (shouldPopAfterSave.value) {
        // After a save, back pops this route with the result true instead of just closing the
        // page.
        popWithResult("dnaPage", true)
        return true
    }
    return false
}
/**
 * Same toggle as the other checkItemState, but every change also marks hasLocalMutation, and there
 * is no three-pick cap.
 */
private fun checkItemState(
    dnaToEdit: MutableList<Dna?>,
    currentDnaStatusList: SnapshotStateList<Int>,
    isEditing: MutableState<Boolean>,
    localMutationCount: MutableState<Int>,
    hasLocalMutation: MutableState<Boolean>,
    state: Int,
    index: Int,
    item: Dna
) {
    log(
        message = "item click : ${item.tag}, index=$index, state = $state, editable = ${isEditing.value}",
        tag = "DnaPage"
    )
    // A valid slot index means the item is already selected: deselect it; otherwise put it in the first free slot.
    if (state in 0..<dnaToEdit.size) {
        if (state in 0..<dnaToEdit.size) {
            dnaToEdit[state] = null
        }
        // The item's list position is reset to unmarked.
        currentDnaStatusList[index] = -1
        // The count is lowered in step with the freed slot.
        localMutationCount.value = localMutationCount.value - 1
        localMutationCount.value.coerceAtLeast(0)
        hasLocalMutation.value = true
    } else {
        val emptyIndex = dnaToEdit.indexOfFirst { dna -> dna == null }
        // For example, with [a, b, null, null, null], an unselected item at list position 7 gets
        // slot 2: currentDnaStatusList[7] = 2 and dnaToEdit[2] = item. When no slot is free,
        // nothing changes and hasLocalMutation stays as it was.
        if (emptyIndex in 0..<dnaToEdit.size) {
            currentDnaStatusList[index] = emptyIndex
            dnaToEdit[emptyIndex] = item
            localMutationCount.value = localMutationCount.value + 1
            localMutationCount.value.coerceAtMost(dnaToEdit.size)
            hasLocalMutation.value = true
        }
    }
}
/**
 * Forwards to checkItemState only while isEditing is true.
 */
private fun onDnaItemClick(
    state:Int,
    index:Int,
    isEditing:MutableState<Boolean>,
    dnaToEdit: MutableList<Dna?>,
    currentDnaStatusList: SnapshotStateList<Int>,
    localMutationCount: MutableState<Int>,
    hasLocalMutation: MutableState<Boolean>,
    item: Dna,
) {
    if (isEditing.value) {
        checkItemState(
            dnaToEdit = dnaToEdit,
            currentDnaStatusList = currentDnaStatusList,
            isEditing = isEditing,
            localMutationCount = localMutationCount,
            hasLocalMutation = hasLocalMutation,
            state = state,
            index = index,
            item = item
        )
    }
}

/**
 * Does the same reset or pop as handleBackOrRefresh, but returns false after either action and
 * true only when neither applied.
 */
private fun handleBackOrRefreshNotConsumed(
    dnaToEdit: MutableList<Dna?>,
    currentDnaStatusList: SnapshotStateList<Int>,
    refreshModel: PolymerModel,
    isEditing: MutableState<Boolean>,
    hasLocalMutation: MutableState<Boolean>,
    localMutationCount: MutableState<Int>,
    shouldPopAfterSave: MutableState<Boolean>,
    event: Any
): Boolean {
    if (isEditing.value) {
        isEditing.value = false
        hasLocalMutation.value = false
        dnaToEdit.clear()
        repeat(5) { dnaToEdit.add(null) }
        currentDnaStatusList.clear()
        localMutationCount.value = 0
        refreshModel.startRefreshing()
        return false
    } else if (shouldPopAfterSave.value) {
        popWithResult("dnaPage", true)
        return false
    }
    return true
}
/**
 * Draws an edit icon in the bottom-end corner only while not editing.
 */
@Composable
private fun BoxScope.DnaEditIcon( isEditing:MutableState<Boolean>, dnaToEdit: MutableList<Dna?>, currentDnaStatusList: SnapshotStateList<Int>, localMutationCount: MutableState<Int>, refreshModel: PolymerModel){
    if (!isEditing.value) {
        ResImage(
            res = Res.drawable.ic_dna_edit,
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.BottomEnd)
                .noIndicationClickable {
                    // The icon exists only while isEditing is false, so this toggle always enters
                    // edit mode.
                    isEditing.value = !isEditing.value
                    if (isEditing.value) {
                        // Entering edit mode starts from five empty slots and no marks.
                        dnaToEdit.clear()
                        repeat(5) { dnaToEdit.add(null) }
                        currentDnaStatusList.clear()
                        localMutationCount.value = 0
                    }
                    // The list reloads after the toggle, so the request sees edit mode.
                    refreshModel.startRefreshing()
                },
        )
    }
}
/**
 * In edit mode, saves the picks on IO via dnaRefreshBlock. Otherwise runs dnaBackBlock on Main.
 */
private fun onDnaActionClick(
    scope:CoroutineScope,
    isEditing: MutableState<Boolean>,
    dnaToEdit: MutableList<Dna?>,
    refreshModel: PolymerModel,
    hasLocalMutation: MutableState<Boolean>,
    localMutationCount: MutableState<Int>,
    shouldPopAfterSave: MutableState<Boolean>
    ) {
    if (isEditing.value) {
        scope.launch(
            context = Dispatchers.IO, block = dnaRefreshBlock(
                dnaToEdit = dnaToEdit,
                refreshModel = refreshModel,
                isEditing = isEditing,
                hasLocalMutation = hasLocalMutation,
                localMutationCount = localMutationCount,
                shouldPopAfterSave = shouldPopAfterSave
            )
        )
    } else {
        scope.launch(
            Dispatchers.Main,
            block = dnaBackBlock(scope)
        )
    }
}
// Saves the five picks; on success edit mode ends, the list reloads and the next back pops the
// page with a result.
private fun dnaRefreshBlock(
    dnaToEdit: MutableList<Dna?>,
    refreshModel: PolymerModel,
    isEditing: MutableState<Boolean>,
    hasLocalMutation: MutableState<Boolean>,
    localMutationCount: MutableState<Int>,
    shouldPopAfterSave: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    if (UserApi.updateImpression(dnaToEdit.filterNotNull().map { it.id })) {
        // The state holders are written on the main dispatcher, after the IO request.
        withContext(Dispatchers.Main) {
            isEditing.value = false
            hasLocalMutation.value = false
            // The count becomes the number of filled slots, for example 5 after a full save.
            localMutationCount.value = dnaToEdit.count { it != null }
            // Arms the next back press to pop with a result, as handled in handleBackOrRefresh.
            shouldPopAfterSave.value = true
            refreshModel.startRefreshing()
        }
    }
}

private fun dnaBackBlock(scope: CoroutineScope): suspend CoroutineScope.() -> Unit = {
    popDnaPage()
}

@Composable
private fun GenderAgeIcon(
    model:ProfileModel?
){
    // Nothing is drawn without a profile.
    if (model==null) return
    // Account.GENDER_MALE selects boyColor and the boy icon; any other value, including a missing
    // account, selects girlColor and the girl icon.
    Row(
        modifier = Modifier
            .background(
                color = if (model.account?.gender == Account.GENDER_MALE) boyColor else girlColor,
                shape = RoundedCornerShape(9.dp)
            )
            .padding(start = 2.dp, end = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(
            res = if (model.account?.gender == Account.GENDER_MALE) Res.drawable.boy else Res.drawable.girl,
            modifier = Modifier.size(16.dp)
        )
        // Shows 0 when the account or its age is missing.
        Text(
            text = "${model.account?.age ?: 0}",
            fontSize = 10.sp,
            color = Color.White
        )
    }
}

/**
 * A negative state draws a plain tile; states 0..4 pick a gradient from dnaColors.
 */
@Composable
internal fun DnaItem(dna: Dna, state: Int, showVote: Boolean = false, action: ((Dna) -> Unit)) {
    // Five gradient pairs, one per slot 0 to 4, kept across recompositions.
    val dnaColors = remember {
        arrayOf(
            listOf(Color(0xFF74453B), Color(0xFF35374B)),
            listOf(Color(0xFF6C3B5A), Color(0xFF3E3E33)),
            listOf(Color(0xFF41556A), Color(0xFF393F38)),
            listOf(Color(0xFF304C4F), Color(0xFF37373A)),
            listOf(Color(0xFF69686C), Color(0xFF2C2A30))
        )
    }
    // The whole tile is clickable and hands its own Dna to action.
    Box(
        modifier = Modifier.noIndicationClickable { action(dna) }
            .then(
                if (state < 0) Modifier.padding(vertical = 7.5.dp, horizontal = 10.dp)
                else Modifier.padding(vertical = 0.5.dp, horizontal = 3.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.aspectRatio(1f).fillMaxSize()
                .then(
                    if (state < 0) Modifier.background(Color(0xFF1B1D20), RoundedCornerShape(16.dp))
                    else if (state in dnaColors.indices) {
                        Modifier.background(dnaColors[state], RoundedCornerShape(16.dp))
                    } else {
                        Modifier.background(Color(0xFF1B1D20), RoundedCornerShape(16.dp))
                    },
                )
                .border(1.dp, Color(0x2E979797), RoundedCornerShape(16.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = dna.tag ?: "",
                color = Color(0xD9FFFFFF),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
            if (showVote) {
                Text(
                    text = stringResource(
                        Res.string.me_dna_num_vote,
                        if (dna.votes > 999) "999+" else dna.votes.toString()
                    ),
                    color = Color(0xFFBCBCBC),
                    fontSize = 14.sp,
                )
            }
        }
    }
}
