package business.message.conversation.team

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.common.EmojiManager
import business.emoji.model.bean.DrawableEmoji
import business.emoji.model.bean.Emoji
import business.emoji.model.bean.PackedEmoji
import business.gift.showTeamSendGiftDialog
import business.im.extension.getTargetTeam
import business.model.bean.Account
import business.vip.showRechargeCoinBottomDialog
import imlib.model.content.message.EmotionContent
import java.util.LinkedHashMap

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import library.extension.getColor666
import library.extension.noIndicationClickable
import library.widget.getRedDotColor
import library.widget.image.ResImage

import org.jetbrains.compose.resources.DrawableResource

// Drawable emojis are inserted into the input text; packed emojis are sent
// directly, flagged in the extras unless they come from pack "1".
private fun sendEmojiSelection(
    model: TeamIMPageModel,
    inputTextState: MutableState<TextFieldValue>,
    emoji: Emoji
) {
    when (emoji) {
        is DrawableEmoji -> {
            // Replaces the whole value, so the cursor and selection come from insertEmoji's
            // result.
            inputTextState.value = EmojiManager.insertEmoji(inputTextState.value, emoji.text)
        }

        is PackedEmoji -> {
            // A null name or url is sent as an empty string.
            model.sendMessage(
                8, EmotionContent.create(
                    emoji.packId, emoji.name.orEmpty(), emoji.url.orEmpty()
                ),
                if (emoji.packId != "1") {
                    // Packs other than "1" are marked with the "damie_emoji" extra. Pack "1" gets
                    // an empty map, so the extra is absent rather than "false".
                    hashMapOf("damie_emoji" to "true")
                } else {
                    LinkedHashMap()
                }
            )
        }
    }
}


// 显示送礼弹窗
private fun TeamIMPageModel.showSendGiftDialog(targetAccount: Account) {
    val conversation = conversation ?: return
    val targetTeam = conversation.getTargetTeam() ?: return
    // Nothing shows when there is no conversation or target team. The sender falls back to the
    // current account when there is no team member. Each gift callback starts its own MainScope
    // coroutine.
    showTeamSendGiftDialog(
        targetAccount,
        { MainScope().launch { teamGiftTask(targetTeam, this@showSendGiftDialog) } },
        targetTeam,
        teamMember?.member ?: AccountManager.getAccount(),
        null,
        4,
        targetTeam.id,
        groupList = listOf("群聊"),
        newStyle = true,
        null,
        rechargeDialogCallback = { type -> showRechargeCoinBottomDialog(type, "送礼弹窗") })
}


/**
 * 底部功能面板项
 */
@Composable
fun BottomPanelItem(
    drawable: DrawableResource,
    name: String,
    groundColor: Color = Color.White,
    colorFilter: ColorFilter? = null,
    showRedDot: Boolean = false,
    onClick: () -> Unit,
) = Column(
    verticalArrangement = Arrangement.spacedBy(1.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    Box(contentAlignment = Alignment.TopStart) {
        Box(
            Modifier
                .padding(5.dp)
                .size(48.dp)
                .background(groundColor, RoundedCornerShape(6.dp))
                .noIndicationClickable { onClick() }, contentAlignment = Alignment.Center
        ) {
            ResImage(drawable, modifier = Modifier.size(32.dp), colorFilter = colorFilter)
        }
        // Drawn after the tile so the dot paints over it. TopEnd puts it in the outer 5dp padding
        // corner: a 14dp box on a 58dp tile.
        if (showRedDot) Box(
            Modifier
                .padding(3.dp)
                .size(8.dp)
                .background(getRedDotColor(), CircleShape)
                .align(Alignment.TopEnd)
        )
    }
    Text(name, color = getColor666(), fontSize = 12.sp)
}
