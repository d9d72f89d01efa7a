package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_act_dialog_close
import and.composeapp.generated.resources.king_game_my_nickname
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.HeightSpace
import library.extension.background
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource

/**
 * Nickname card centred in the page and lifted above the soft keyboard.
 */
@Composable
fun BoxScope.SetNicknameCard(model: KingGamePageViewModel) {
    // Captured here and handed to the confirm button, which is given the keyboard controller
    // alongside the model.
    val controller = LocalSoftwareKeyboardController.current
    // imePadding comes first in the chain, so the whole centred card moves up while the soft
    // keyboard is open. heightIn sets only a minimum of 233dp, so the card grows with its content.
    Box(
        modifier = Modifier.imePadding().align(Alignment.Center)
            .padding(start = 36.dp, end = 36.dp)
            .fillMaxWidth().heightIn(233.dp)
            .background(listOf(Color(0xFF480038), Color(0xFF850B3B)), RoundedCornerShape(22.dp)).consumeClick()
    ) {
        // Clearing the flag through the model is the only close action on the card itself.
        ResImage(
            Res.drawable.ic_act_dialog_close, modifier = Modifier
                .align(Alignment.TopEnd).padding(top = 8.dp, end = 12.dp)
                .size(22.dp).noIndicationClickable { model.setSetNickname(false) }
        )
        Column(
            modifier = Modifier.align(Alignment.Center)
                .padding(20.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RenderNicknameCardTitle()
            HeightSpace(2.dp)
            RenderNicknameCardSubtitle()
            HeightSpace(21.dp)
            RenderGenderInfo(model)
            HeightSpace(7.dp)
            RenderNicknameInputField(model)
            HeightSpace(36.dp)
            RenderConfirmButton(model, controller)
            HeightSpace(20.dp)
        }
    }
}

@Composable
private fun RenderNicknameCardTitle() {
    // The full-width box centres the title, while the column places every other row at the start
    // edge.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Text(
            text = stringResource(Res.string.king_game_my_nickname),
            color = Color(0xFFFFE9F3),
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
