package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.ic_king_game_set_nickname
import and.composeapp.generated.resources.king_game_custom_set
import and.composeapp.generated.resources.king_game_nick_setting
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.extension.HeightSpace
import library.extension.background
import library.extension.noIndicationClickable
import org.jetbrains.compose.resources.stringResource

// Confirm button: hides the keyboard and saves the current level and nickname
@Composable
private fun RenderConfirmButton(model: KingGamePageViewModel, keyboardController: SoftwareKeyboardController?) {
    Box(
        modifier = Modifier.fillMaxWidth().height(41.dp)
            .background(arrayListOf(Color(0xFFFF297E), Color(0xFFEC1266)), RoundedCornerShape(8.dp))
            .noIndicationClickable {
                // The keyboard is hidden before the config is saved, so it is already dismissed by
                // the time any resulting state change takes effect.
                keyboardController?.hide()
                // The current level is passed along with the nickname, so confirming a nickname
                // leaves the level as it is.
                model.updateGameConfig(model.mLevel, model.inputNickname.text)
            }
            .imePadding(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(Res.string.common_ok),
            color = Color(0xFFFFDFEC),
            fontSize = 17.sp
        )
    }
}

@Composable
fun DrawerContent(model: KingGamePageViewModel) {
    // One scope is shared by the nickname and level cards; it belongs to this composition and is
    // cancelled when the drawer leaves it.
    val scope = rememberCoroutineScope()
    Box(
        modifier = Modifier.width(250.dp).fillMaxHeight()
            .background(arrayListOf(Color(0xFF480038), Color(0xFF850B3B)))
    ) {
        Column(
            modifier = Modifier.align(Alignment.TopStart)
                .padding(start = 12.dp, top = 84.dp, end = 12.dp)
        ) {
            RenderNicknameSettingCard(model, scope)
            HeightSpace(22.dp)
            Text(
                text = stringResource(Res.string.king_game_custom_set),
                color = Color(0xFFC67D9D),
                fontSize = 15.sp
            )
            HeightSpace(5.dp)
            RenderLevelSelectionCard(model, scope)
            HeightSpace(20.dp)
            RenderExitCard(model)
        }
    }
}

@Composable
private fun RenderNicknameSettingCard(model: KingGamePageViewModel, scope: CoroutineScope) {
    CardPanel {
        MenuItem(
            Res.drawable.ic_king_game_set_nickname,
            stringResource(Res.string.king_game_nick_setting),
            false,
            false
        ) {
            // The flag is set right away; the nickname is then loaded in the drawer's scope, so a
            // load still running is cancelled if the drawer is disposed.
            model.setNickname = true
            scope.launch {
                model.initNickname()
            }
        }
    }
}
