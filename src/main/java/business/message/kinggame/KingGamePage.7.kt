package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_exit
import and.composeapp.generated.resources.ic_king_game_close
import and.composeapp.generated.resources.ic_king_game_level1_gentle
import and.composeapp.generated.resources.ic_king_game_level2_hot
import and.composeapp.generated.resources.ic_king_game_level3_violent
import and.composeapp.generated.resources.king_game_couple_zone_exclusive
import and.composeapp.generated.resources.king_game_level_gentle
import and.composeapp.generated.resources.king_game_level_hot
import and.composeapp.generated.resources.king_game_level_violent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import business.community.widget.LoadingPanel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.HeightSpace
import org.jetbrains.compose.resources.stringResource
import platform.pop
import platform.util.toast

@Composable
private fun RenderLevelSelectionCard(model: KingGamePageViewModel, scope: CoroutineScope) {
    CardPanel {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            MenuItem(
                resource = Res.drawable.ic_king_game_level1_gentle,
                title = stringResource(Res.string.king_game_level_gentle),
                isVip = false,
                isSelect = model.mLevel == 1,
                onClick = remember(model, scope) { {
                    // Only the level changes; the current nickname is passed through unchanged.
                    model.updateGameConfig(1, model.mNickname) {
                        scope.launch { selectLevel1(model) }
                    }
                } }
            )
            HeightSpace(28.dp)
            MenuItem(
                resource = Res.drawable.ic_king_game_level2_hot,
                title = stringResource(Res.string.king_game_level_hot),
                isVip = model.fromPage == "CpSpacePage",
                isSelect = model.mLevel == 2,
                onClick = remember(model, scope) { {
                    model.updateGameConfig(2, model.mNickname) {
                        scope.launch { selectLevel2(model) }
                    }
                } }
            )
            HeightSpace(28.dp)
            val coscupleZone = stringResource(Res.string.king_game_couple_zone_exclusive)
            // Level 3 can only be chosen when the game was opened from the couple space page
            MenuItem(
                resource = Res.drawable.ic_king_game_level3_violent,
                title = stringResource(Res.string.king_game_level_violent),
                isVip = model.fromPage == "CpSpacePage",
                isSelect = model.mLevel == 3,
                isLock = model.fromPage == "CpSpacePage",
                onClick = remember(model, scope, coscupleZone) { {
                    // fromPage is checked again at click time, so the level-3 config is never sent
                    // from other pages, whatever the item shows.
                    if (model.fromPage == "CpSpacePage") {
                        model.updateGameConfig(3, model.mNickname) {
                            scope.launch { selectLevel3(model) }
                        }
                    } else {
                        coscupleZone.toast()
                    }
                } }
            )
        }
    }
}

@Composable
private fun RenderExitCard(model: KingGamePageViewModel) {
    CardPanel {
        MenuItem(
            resource = Res.drawable.ic_king_game_close,
            title = stringResource(Res.string.common_exit),
            isVip = false,
            isSelect = false,
            onClick = remember(model) { {
                handleExitGame(model)
            } }
        )
    }
}

private fun handleExitGame(model: KingGamePageViewModel) {
    when {
        // This branch is checked before the friend test, so an exit from the couple space page
        // never shows the leave dialog, even when the other side is not a friend.
        model.fromPage == "CpSpacePage" -> {
            model.isLoading = true
            // The page is popped only inside the callback, so the loading panel stays up until the
            // status update reports back. The flag is cleared before pop().
            model.updateGameStatus(3, true) {
                model.isLoading = false
                model.trackKingGamePageLeave()
                pop()
            }
        }
        !model.isFriend() -> {
            // Non-friends must confirm first. The leave work then runs on the IO dispatcher in
            // viewModelScope rather than the composition scope.
            showLeaveDialog(model) { leaveTimestamp ->
                model.viewModelScope.launch(Dispatchers.IO) {
                    exitGameLeave(model, leaveTimestamp)
                }
            }
        }
        else -> {
            model.isLoading = true
            model.updateGameStatus(3, true) {
                model.isLoading = false
                model.trackKingGamePageLeave()
                pop()
            }
        }
    }
}

@Composable
fun LoadPanel(model:KingGamePageViewModel){
    LoadingPanel(
        isVisible = model.isLoading,
        onDismiss = remember(model){{
            // Dismissing only hides the panel. Any pending status callback still runs and pops the
            // page.
            model.isLoading = false
        }}
    )
}
