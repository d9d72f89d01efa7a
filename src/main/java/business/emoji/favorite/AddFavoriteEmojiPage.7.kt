package business.emoji.favorite

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_delete
import and.composeapp.generated.resources.emoji_delete_warn
import and.composeapp.generated.resources.move
import and.composeapp.generated.resources.number_deleted
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.dialog.showAlertDialog
import library.widget.redDotColor
import org.jetbrains.compose.resources.stringResource

/**
 * Bottom bar with the move and delete buttons, shown only while emojis are being checked.
 */
@Composable
fun CheckingBottomBar(model: AddFavoriteEmojiPageViewModel) {
    // When not checking, nothing is composed, so the bar takes no space.
    if (model.isChecking) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(Color.White)
                .padding(horizontal = 15.dp),
            contentAlignment = Alignment.Center
        ) {
            // SpaceBetween puts move at the start and delete at the end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                MoveButton(model)
                DeleteButton(model)
            }
        }
    }
}

@Composable
private fun MoveButton(model: AddFavoriteEmojiPageViewModel) {
    Text(
        stringResource(Res.string.move),
        modifier = Modifier.noIndicationClickable {
            // The click stays attached while the text is greyed out, so the handler checks
            // isEnableButton again; the grey color alone does not block the action.
            if (model.isEnableButton) {
                model.setMoveState()
            }
        },
        color = if (model.isEnableButton) color333 else color999,
        fontSize = 15.sp
    )
}

@Composable
private fun DeleteButton(model: AddFavoriteEmojiPageViewModel) {
    // With a count above zero, the label shows how many emojis will be deleted. With zero
    // selected, it falls back to the plain delete text.
    val text: String = if (model.selectedEmojisSize > 0) {
        stringResource(
            Res.string.number_deleted,
            model.selectedEmojisSize
        )
    } else {
        stringResource(Res.string.common_delete)
    }

    Text(
        text,
        modifier = Modifier.noIndicationClickable {
            // As with the move button, a disabled delete does nothing on tap, and no dialog is
            // opened.
            if (model.isEnableButton) {
                // 显示删除的二次确认弹窗
                showDeleteConfirmationDialog(model)
            }
        },
        color = if (model.isEnableButton) redDotColor else color999,
        fontSize = 15.sp
    )
}

/**
 * 显示删除表情的二次确认弹窗
 */
private fun showDeleteConfirmationDialog(model: AddFavoriteEmojiPageViewModel) {
    showAlertDialog(
        null,
        Res.string.emoji_delete_warn,
        Res.string.common_delete,
        {
            // Selected emojis are deleted only from this confirm callback, never straight from the
            // tap.
            model.deleteSelectedEmojis()
        },
        Res.string.common_cancel,
        null,
        Color.White,
        listOf(redDotColor)
    )
}
