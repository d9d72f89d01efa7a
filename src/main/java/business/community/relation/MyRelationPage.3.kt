package business.community.relation

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.my_relation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.account.model.singleton.AccountManager
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.background
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.setStatusAndNavigationBar

// Page body: CP card, general slots grid and privilege section, plus a CP rank bar
// pinned to the bottom when a CP bond with rank data exists.
@Composable
fun MyRelationPageContent(model: MyRelationPageViewModel) {
    setStatusAndNavigationBar(false)
    val home = model.home
    // A missing home, an empty slot or a slot without a bond all count as no CP.
    val hasCp = home?.cpSlot?.let { !it.empty && it.bond != null } ?: false
    val cpRank = model.home?.cpRank

    Box(
        modifier = Modifier.background(
            listOf(ColorA(0xFBE3F0), ColorA(0xF3E9FB))
        )
    ) {
        // The title bar and page background are transparent so the gradient of the enclosing Box
        // shows through.
        Scaffold(
            title = stringResource(Res.string.my_relation),
            titleBarColor = Color.Transparent,
            actions = {},
            bgColor = Color.Transparent
        ) {
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 7.dp)
            ) {
                // After a bond is created, the whole page reloads so the slots and rank reflect
                // it.
                CpRelationCard(
                    item = model.home?.cpSlot,
                    onCreate = remember(model) {
                        { showCreateRelationBondDialog(1) { model.load() } }
                    },
                    onOpen = remember { { RelationSpacePage.open(it.bondId) } }
                )
                HeightSpace(14.dp)
                GeneralSlotsGrid(
                    list = model.home?.generalSlots ?: emptyList(),
                    unlocking = model.unlockingSlot,
                    onCreate = remember(model) {
                        { showCreateRelationBondDialog(2) { model.load() } }
                    },
                    onUnlock = remember(model) { { model.unlockSlot(it) } },
                    onOpen = remember { { RelationSpacePage.open(it.bondId) } }
                )
                HeightSpace(20.dp)
                PrivilegeSection(
                    tab = model.privilegeTab,
                    onTabChange = remember(model) { { model.privilegeTab = it } }
                )
                // Extra space at the end keeps the content clear of the bottom rank bar
                if (hasCp && cpRank != null) HeightSpace(88.dp) else HeightSpace(28.dp)
            }
        }

        // The rank bar overlays the scroll content. This condition must stay identical to the one
        // choosing the 88.dp end spacer, or the last items end up hidden under the bar.
        if (hasCp && cpRank != null) {
            CpRankBottomBar(
                summary = cpRank,
                leftAvatar = AccountManager.account.avatarSmallUrl
                    ?: AccountManager.account.avatar,
                rightAvatar = model.home?.cpSlot?.bond?.partner?.let {
                    // Falls back to the full avatar when there is no small one, the same way as
                    // the own avatar.
                    it.avatarSmallUrl ?: it.avatar

                },
                onClick = remember(model, cpRank) {
                    {
                        // The partner is read when the click happens, not when the lambda is
                        // created, so it follows a reloaded home even though the lambda is only
                        // re-created when model or cpRank changes.
                        val partner = model.home?.cpSlot?.bond?.partner
                        showRelationBondBoostGiftDialog(
                            partner,
                            cpRank.bondId,
                            1
                        ) { model.load() }
                    }
                },
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}
