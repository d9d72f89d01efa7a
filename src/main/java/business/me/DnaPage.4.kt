package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_dna
import and.composeapp.generated.resources.common_done
import and.composeapp.generated.resources.me_dna_check_five_word_tip
import and.composeapp.generated.resources.me_dna_invite_friend_vote_tip
import and.composeapp.generated.resources.me_dna_num_friend_voted
import and.composeapp.generated.resources.me_dna_title
import and.composeapp.generated.resources.me_dna_to_share
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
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
import business.me.model.ProfileModel
import business.model.api.UserApi
import business.model.bean.Dna
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import library.extension.HeightSpace
import library.extension.JsonSaver
import library.extension.OnLaunch
import library.extension.color999
import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.extension.roundCornerShape
import library.polymer.Polymer
import library.polymer.PolymerModel
import library.request.ListPage
import library.request.Result
import library.widget.appButtonColors
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource

@Composable
fun DnaPageContent(accountId: String, _editable: Boolean, model: PolymerModel) {
    // The parameter only seeds the state; after that, editable is saved and changed locally.
    var editable by rememberSaveableMutableStateOf(_editable)
    // The five chosen impressions, one per slot; empty slots are null
    val clickedItems = rememberSaveable(
        saver = Saver<MutableList<Dna?>, String>(
            save = { jsonUtil.encodeToString(it.toList()) },
            restore = { jsonUtil.decodeFromString<List<Dna?>>(it).toMutableStateList() }
        )
    ) {
        // Five slots, matching the "n/5" counter and the Done button that only works at five; a
        // null entry is a free slot.
        mutableListOf(null, null, null, null, null)
    }
    // For each list position: the slot in clickedItems it fills, or -1
    val clickStates = rememberSaveableMutableStateListOf<Int>()
    var checkedCount by rememberSaveableMutableStateOf(0)
    var profile by rememberSaveableMutableStateOf(ProfileModel(), JsonSaver())
    var voteCount by rememberSaveableMutableStateOf(0)
    val scope = rememberCoroutineScope()
    var needRefreshProfile by rememberSaveableMutableStateOf(false)
    var hasChanged by rememberSaveableMutableStateOf(false)

    // Back while editing discards the picks, leaves edit mode and reloads. Returning true consumes
    // the back press; returning false lets normal back handling run.
    RegisterBackPressed {
        if (editable) {
            editable = false
            hasChanged = false
            checkedCount = 0
            clickStates.clear()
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
            Polymer(
                model.polymerItems,
                Modifier.fillMaxSize().padding(14.dp, 0.dp, 14.dp, 78.dp),
                model.polymerState,
                onLoad = { _, cursor ->
                    if (cursor.isNullOrEmpty()) {
                        // A null or empty cursor means the first page, so the old position map no
                        // longer applies.
                        clickStates.clear()
                    }
                    if (profile.account == null || editable) {
                        // The profile is fetched only when none is loaded yet or while editing.
                        // Each refresh in edit mode therefore re-reads it.
                        UserApi.getProfile(accountId, arrayListOf("impression_map"))?.data?.let {
                            profile = it
                            val id = profile.account?.id ?: ""
                            // voteCount is Compose state, so it is written on the main dispatcher.
                            withContext(Dispatchers.Main) {
                                UserApi.getVoteCount(id)?.data?.let { count -> voteCount = count }
                            }
                        }
                    }
                    // Outside editing the list shows the profile's own impressions
                    val result = if (!editable) {
                        // Outside edit mode no request is made; the profile's impressions are
                        // wrapped as a single locally built page with code 0.
                        val list = ArrayList<Dna>()
                        profile.impressions?.let { list.addAll(it) }
                        Result<ListPage<Dna>>().apply {
                            code = 0
                            message = ""
                            data = ListPage.create(list, "", false)
                        }
                    } else {
                        UserApi.getImpressionList(cursor = cursor ?: "")
                    }
                    if (!hasChanged) {
                        clickStates.clear()
                        // One -1 per item already in the list plus one per item in this page, so
                        // every shown position has an entry before any slot is marked. For
                        // example, 20 items shown plus a page of 10 gives 30 entries.
                        val count = (result.data?.items?.size ?: 0) + model.polymerItems.size
                        repeat(count) { clickStates.add(-1) }
                        if (!editable) {
                            // Only the first five impressions fill slots. Each slot is matched to
                            // a list position by id; the last matching item wins, and an
                            // impression not in the page leaves every position at -1.
                            profile.impressions?.forEachIndexed { index, dna ->
                                if (index < clickedItems.size) {
                                    clickedItems[index] = dna
                                    var position = -1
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
                            checkedCount = profile.impressions?.size ?: 0
                        }
                    } else {
                        // Once the user has changed the selection, a later page only extends
                        // clickStates, so the slots already chosen keep their positions.
                        repeat(result.data?.items?.size ?: 0) { clickStates.add(-1) }
                    }
                    result
                },
                empty = {}
            ) {
                register(Dna::class) {
                    // The position is found by equality in polymerItems. If the list is not a
                    // MutableList or the item is missing, this gives -1, and getOrNull then treats
                    // it as unselected.
                    val index = (model.polymerItems as? MutableList<Any>)?.indexOf(it) ?: -1
                    val clickState = clickStates.getOrNull(index) ?: -1
                    DnaItem(it, clickState) { dna ->
                        if (!editable || index !in clickStates.indices) return@DnaItem
                        // Tapping a selected item frees its slot, so a later pick can reuse that
                        // slot.
                        if (clickState >= 0) {
                            clickedItems[clickState] = null
                            clickStates[index] = -1
                            checkedCount--
                        } else {
                            // A new pick takes the lowest free slot. When all five are taken, the
                            // tap is ignored, yet hasChanged is still set.
                            val slot = clickedItems.indexOf(null)
                            if (slot >= 0) {
                                clickedItems[slot] = dna
                                clickStates[index] = slot
                                checkedCount++
                            }
                        }
                        // This marks the selection as user-owned, so the next onLoad keeps it.
                        hasChanged = true
                    }
                }
            }
            HeightSpace(78.dp)
        }

        CommonTitle(
            title = "",
            onBack = {
                if (editable) {
                    editable = false
                    hasChanged = false
                    checkedCount = 0
                    clickStates.clear()
                    clickedItems.indices.forEach { clickedItems[it] = null }
                    model.startRefreshing()
                }
            },
            background = Color.Transparent,
            showDivider = false,
            statusBarPadding = true
        ) {
            // The "n/5" counter is shown only while editing.
            if (editable) {
                Text(
                    "$checkedCount/5",
                    Modifier.align(Alignment.CenterEnd),
                    color = Color.White,
                    fontSize = 15.sp
                )
            }
        }

        // The button is dimmed, and has no click handler, until exactly five slots are filled.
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
                            // Done only leaves edit mode and raises needRefreshProfile. The reload
                            // itself happens in the LaunchedEffect below.
                            scope.launch {
                                if (editable) {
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

    // Keyed on the flag, this effect restarts only when the value changes. Nothing here sets it
    // back to false.
    LaunchedEffect(needRefreshProfile) {
        if (needRefreshProfile) {
            model.startRefreshing()
        }
    }

    // This is the initial load. onLoad fetches the profile, because profile.account starts null.
    OnLaunch {
        model.startRefreshing()
    }
}
