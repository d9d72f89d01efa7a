package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_king_game_gender_female
import and.composeapp.generated.resources.ic_king_game_gender_male
import and.composeapp.generated.resources.king_game_female
import and.composeapp.generated.resources.king_game_male
import and.composeapp.generated.resources.king_game_nickname_remark
import and.composeapp.generated.resources.king_game_nickname_set_hint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.isChinese
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource

@Composable
private fun RenderNicknameCardSubtitle() {
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(Res.string.king_game_nickname_remark),
            color = Color(0xFF9B5C78),
            fontSize = 13.sp
        )
    }
}

@Composable
private fun RenderGenderInfo(model: KingGamePageViewModel) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A selfGender of 1 shows male. Every other value, including unset ones, falls back to
        // female. The label below uses the same rule.
        ResImage(
            res = if (model.selfGender == 1) {
                Res.drawable.ic_king_game_gender_male
            } else {
                Res.drawable.ic_king_game_gender_female
            },
            modifier = Modifier.size(21.dp)
        )

        Text(
            text = if (model.selfGender == 1) {
                stringResource(Res.string.king_game_male)
            } else {
                stringResource(Res.string.king_game_female)
            },
            color = Color(0xFFC67D9D),
            fontSize = 15.sp
        )
    }
}

@Composable
private fun RenderNicknameInputField(model: KingGamePageViewModel) {
    // With 12dp padding on every side, the 41dp height leaves 17dp for the text line.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(41.dp)
            .background(Color(0xFF460434), shape = RoundedCornerShape(8.dp))
            .padding(12.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        BasicTextField(
            value = model.inputNickname,
            onValueChange = {
                if ((it.composition?.length ?: 0) == 0) {
                    //没有拼音组合符号
                    val filteredText = it.text.filter { char -> isChinese(char) }
                    model.inputNickname =
                        it.copy(text = if (filteredText.length > 10) filteredText.take(10) else filteredText)
                } else {
                    //有拼音中
                    model.inputNickname =
                        it.copy(text = if (it.text.length > 10) it.text.take(10) else it.text)
                }

                model.isPlaceholderVisible = model.inputNickname.text.isEmpty()
            },
            modifier = Modifier
                .fillMaxSize(),
            textStyle = TextStyle(
                color = Color(0xFFFFE9F3),
                fontSize = 15.sp
            ),
            cursorBrush = SolidColor(Color.White),
        )

        // The placeholder is drawn over the field inside the same Box. Its visibility is
        // recomputed here only after each edit.
        if (model.isPlaceholderVisible) {
            Text(
                text = stringResource(Res.string.king_game_nickname_set_hint),
                color = Color(0xFF9B5C78),
                fontSize = 15.sp
            )
        }

        // The counter shows the current text length against the cap of 10 enforced in
        // onValueChange. During composition it also counts uncommitted letters.
        Text(
            modifier = Modifier.align(Alignment.CenterEnd),
            text = "${model.inputNickname.text.length}/10",
            color = Color(0xFF9B5C78),
            fontSize = 13.sp
        )
    }

}
