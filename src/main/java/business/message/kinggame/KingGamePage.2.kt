package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_king_game_arrow_top
import and.composeapp.generated.resources.king_game_act_king
import and.composeapp.generated.resources.king_game_choose_challenge
import and.composeapp.generated.resources.king_game_do_challenge
import and.composeapp.generated.resources.king_game_nick_setting
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.EmojiManager
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.replaceMentionStyle
import org.jetbrains.compose.resources.stringResource

@Composable
private fun getScreenTitle(model: KingGamePageViewModel): String = when {
    // Nickname setup takes precedence, so its title shows whatever the game status is.
    model.setNickname -> stringResource(Res.string.king_game_nick_setting)
    model.gameStatus == 0 -> stringResource(Res.string.king_game_act_king)
    model.gameStatus == 1 -> stringResource(Res.string.king_game_choose_challenge)
    // Any status other than 0, 1 or 2 gives an empty title.
    model.gameStatus == 2 -> stringResource(Res.string.king_game_do_challenge)
    else -> ""
}

@Composable
private fun RenderMainContent(model: KingGamePageViewModel) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .systemBarsPadding()
            .clipToBounds(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this area all height left in the Column.
            Box(
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                if (model.setNickname) SetNicknameCard(this, model)
            }
        }
        // Drawn after the Column, so it sits above the content and is pinned to the bottom of the
        // outer Box.
        RenderBottomChatButton(this, model)
    }
}

@Composable
private fun RenderBottomChatButton(scope: BoxScope, model: KingGamePageViewModel) = with(scope) {
    // Keyed on model so the click lambda stays the same across recompositions until the model
    // changes.
    val onEnterRoom = remember(model) { { model.openIMPage() } }
    // The background is drawn between the two paddings: the outer one is margin around the pill,
    // the inner one insets its content.
    Box(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(start = 36.dp, end = 36.dp, bottom = 55.dp)
            .fillMaxWidth()
            .height(45.dp)
            .background(color = Color(0xFF460434), RoundedCornerShape(22.dp))
            .padding(horizontal = 17.dp)
            .noIndicationClickable(onClick = onEnterRoom),
        contentAlignment = Alignment.CenterStart
    ) {
        // The emoji size matches fontSize, and the inline content map lets the emoji placeholders
        // render; the preview is kept to one ellipsized line.
        Text(
            text = EmojiManager.emojiContent(model.lastMessageInfo, 15.sp).replaceMentionStyle(),
            color = Color(0xFFC67D9D),
            fontSize = 15.sp,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            inlineContent = EmojiManager.emojiInlineContentMap()
        )
        ResImage(
            res = Res.drawable.ic_king_game_arrow_top,
            modifier = Modifier.align(Alignment.CenterEnd).size(21.dp)
        )
    }
}
