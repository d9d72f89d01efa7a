package business.me

import and.composeapp.generated.resources.Res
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
import androidx.compose.runtime.Composable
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

const val MAX_CHECKED_DNA = 5

@Composable
fun OthersDnaPageContent(
    accountId: String, checkedIds: List<String>, shared: Boolean,
) {
    val editableState = rememberSaveableMutableStateOf(true)
    val editable by editableState
    // One slot per impression, filled with the impression checked at that position.
    val clickedItems = remember { mutableListOf<Dna?>(null, null, null, null, null) }
    val clickStates = rememberSaveableMutableStateListOf<Int>()
    val checkedCountState = rememberSaveableMutableStateOf(0)
    var checkedCount by checkedCountState
    // The profile is saved through JsonSaver, so it survives recreation without reloading.
    val profileState = rememberSaveableMutableStateOf(ProfileModel(), JsonSaver<ProfileModel>())
    val profile by profileState
    val scope = rememberCoroutineScope()
    val isSharedState = rememberSaveableMutableStateOf(shared)
    val isShared by isSharedState
    Box(modifier = Modifier.fillMaxSize().navigationBarsPadding()) {
        ResImage(
            resource = Res.drawable.bg_dna,
            modifier = Modifier.fillMaxSize().align(Alignment.TopCenter),
            contentScale = ContentScale.Crop,
        )
        CommonTitle("", backgroundColor = Color.Transparent, showBack = false, statusBarPadding = true) {}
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
            // A null impressions list is treated as empty.
            val impressions = profile.impressions ?: emptyList()
            if (editable) {
                HeightSpace(41.dp)
                // impressions[index] below reads positions 0 to 4, so the grid is only built when
                // exactly five impressions are loaded; with none or any other count, no tiles
                // show.
                if (impressions.size == MAX_CHECKED_DNA) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        for (index in 0..2) {
                            Box((Modifier.weight(1f))) {
                                // The value is the entry at position index of clickStates, which
                                // records tile indices in click order, or -1 when clickStates has
                                // fewer entries than that.
                                val selectedIndex = clickStates.getOrNull(index) ?: -1
                                val dna = impressions[index]
                                DnaItem(dna, selectedIndex) { item ->
                                    val isValidClick =
                                        editable && selectedIndex == -1 && checkedCount < MAX_CHECKED_DNA
                                    if (isValidClick) {
                                        checkedCount++
                                        clickStates.add(index)
                                        clickedItems[index] = item
                                    } else if (selectedIndex != -1) {
                                        checkedCount--
                                        clickStates.remove(index)
                                        clickedItems[index] = null
                                    }
                                }
                            }
                        }
                    }
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // The spacers give this row a total weight of 0.5 + 1 + 1 + 0.5 = 3, the
                        // same as the three tiles above, so the two tiles here match their width
                        // and sit centred.
                        Box(Modifier.weight(0.5f)) {}
                        for (index in 3..4) {
                            Box((Modifier.weight(1f))) {
                                val selectedIndex = clickStates.getOrNull(index) ?: -1
                                val dna = impressions[index]
                                DnaItem(dna, selectedIndex) { item ->
                                    val isValidClick =
                                        editable && selectedIndex == -1 && checkedCount < MAX_CHECKED_DNA
                                    if (isValidClick) {
                                        checkedCount++
                                        clickStates.add(index)
                                        clickedItems[index] = item
                                    } else if (selectedIndex != -1) {
                                        checkedCount--
                                        clickStates.remove(index)
                                        clickedItems[index] = null
                                    }
                                }
                            }
                        }
                        Box(Modifier.weight(0.5f)) {}
                    }
                }
                Text(
                    stringResource(Res.string.me_dna_set_tip),
                    modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 24.dp),
                    color = Color(0XE6FFFFFF),
                    fontSize = 16.sp
                )
            } else {
                // Weight lets the read-only impressions fill the height left between the header
                // and the reserved bottom space.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    MeetDnaContent(impressions, showTitle = false, showVotes = true)
                }
                // This matches the space the bottom buttons take: 54 bottom padding + 48 + 24 gap
                // + 48 = 174.
                HeightSpace(174.dp)
            }
        }

        // When the page is shared, neither the vote button nor the send button is shown.
        if (!isShared) {
            // The vote button is only enabled while one to three impressions are checked.
            val canVote by rememberDerivedStateOf { checkedCount in 1..<4 }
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
                            // The same button checks impressions while editable and votes
                            // anonymously otherwise, and its label switches with it.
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
                if (!editable) {
                    HeightSpace(24.dp)
                    Row(
                        modifier = Modifier.width(228.dp).height(48.dp)
                            .background(ColorA(0xFFFFFF, 0.24f), RoundedCornerShape(24.dp))
                            .noIndicationClickable {
                                log("DnaPage", "\u53d1\u9001\u7ed9TA\uff1a ${profile.account?.id}")
                                val account = profile.account
                                // The profile may not be loaded yet; a tap before then does
                                // nothing.
                                if (account != null) {
                                    WelbelioClient.work { sendDnaToTa(account, scope) }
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
    OnLaunch {
        // Loading runs off the main thread and is handed the state holders so it can fill in the
        // profile, selections, count, editable and shared flags.
        scope.launch(Dispatchers.IO) {
            loadOthersDna(
                accountId, checkedIds, profileState, clickStates, clickedItems, checkedCountState, editableState,
                isSharedState, scope
            )
        }
    }
    // The lambda reads editable through its state delegate each time it is called, so the handler
    // sees the current value rather than the one at first composition.
    RegisterBackPressed {
        editable
    }
}
