package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.king_game_apply_have_sent
import and.composeapp.generated.resources.king_game_best_time
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.contact.addFollow
import business.message.conversation.ConversationIMPageModel
import imlib.model.bean.IMember
import library.extension.background
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateOf
import library.widget.lightTextColor
import org.jetbrains.compose.resources.stringResource
import platform.util.toast

@Composable
private fun RenderBestTimeSection(
    model: ConversationIMPageModel
) {
    // 最佳时间提醒
    Text(
        text = stringResource(Res.string.king_game_best_time),
        color = lightTextColor,
        fontSize = 13.sp,
        modifier = Modifier.padding(top = 6.dp)
    )

    // 按钮
    var isSent by rememberSaveableMutableStateOf(false)
    // The alpha comes before background, so the gradient fades too. The top padding sits outside
    // the gradient, and the inner padding sits inside it. The click handler is remembered per
    // model, so recomposition doesn't rebuild it unless the model changes.
    Row(
        modifier = Modifier.padding(top = 15.dp)
            .alpha(if (isSent) 0.5f else 1f)
            .background(
                arrayListOf(
                    Color(0xFFFF297E),
                    Color(0xFFEC1266),
                ),
                RoundedCornerShape(16.dp)
            )
            .padding(horizontal = 40.dp, vertical = 5.dp)
            .noIndicationClickable(onClick =
                remember(model) {
                    {
                        handleFollowClick(model) {
                            // The toast shows only through the success callback. A skipped or
                            // failed follow shows nothing.
                            toast("关注成功")
                        }
                    }
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = if (isSent) {
                // The label and the 0.5 alpha both follow isSent, which survives recreation.
                stringResource(Res.string.king_game_apply_have_sent)
            } else {
                "关注"
            },
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

// Follows the conversation target when it is a member and both sides are known
private fun handleFollowClick(model: ConversationIMPageModel, onSuccess: () -> Unit) {
    // Both must be non-null for the !! dereferences below.
    if (
        model.conversation?.target != null &&
        model.conversation?.sender != null
    ) {
        // A target that isn't an IMember is silently ignored, and onSuccess never runs.
        val member = (model.conversation?.target as? IMember)
        member?.let {
            addFollow(
                target = member,
                me = model.conversation!!.sender!!,
                viewModelScope = model.viewModelScope,
                onAddFollowSuccess = onSuccess
            )
        }
    }
}
