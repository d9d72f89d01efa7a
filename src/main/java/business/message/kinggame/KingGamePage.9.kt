package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_kinggame_invite_center_btn
import and.composeapp.generated.resources.king_game_invite_join
import and.composeapp.generated.resources.king_game_invited_count
import and.composeapp.generated.resources.king_game_wait_join
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.util.toast

/**
 * 邀请按钮与双方昵称卡片
 */
@Composable
fun InvitePanel(model: KingGamePageViewModel) {
    Box(modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center) {
        InviteButton(model)
        // With no questioner yet, both cards show; once one is set, only that player's card stays.
        // The left card always holds whoever goes first in the game.
        if (model.questioner.isEmpty() || model.questioner == model.selfAccountId) {
            NicknameCard(if (model.isMeFirstInGame()) model.mNickname else model.friendNickname,
                model, Modifier.align(Alignment.CenterStart).padding(start = 15.dp).size(100.dp))
        }
        if (model.questioner.isEmpty() || model.questioner == model.mFriendAccountId) {
            NicknameCard(if (model.isMeFirstInGame()) model.friendNickname else model.mNickname,
                model, Modifier.align(Alignment.CenterEnd).padding(end = 15.dp).size(100.dp))
        }
    }
}

/**
 * 中间的邀请按钮：可邀请时发送邀请，否则提示等待加入
 */
@Composable
fun InviteButton(model: KingGamePageViewModel) {
    Box(modifier = Modifier.padding(horizontal = 27.dp)
        .height(100.dp).fillMaxWidth().aspectRatio(1f),
        contentAlignment = Alignment.Center){
        ResImage(
            resource = Res.drawable.ic_kinggame_invite_center_btn,
            modifier = Modifier.fillMaxSize()
        )
        Box(modifier = Modifier.size(130.dp).background(
            Color(0xFFFF1A72), CircleShape
        ).noIndicationClickable{}, contentAlignment = Alignment.Center) {
            // Resolved here because stringResource is composable and cannot be called inside the
            // click lambda below.
            val waitJoin = stringResource(Res.string.king_game_wait_join)
            Box(modifier = Modifier.size(110.dp)
                .background(if(model.countDownValue > 0) {
                    Color(0xFFA9084E)
                } else {
                    Color(0xFFFF3A88)
                }, CircleShape).noIndicationClickable{
                    // An invite is sent only from "CpSpacePage" with no countdown running and no
                    // earlier successful invite. Every other case, including "tavernPage", just
                    // shows the wait-to-join toast.
                    if (model.fromPage == "CpSpacePage" && model.countDownValue == 0L && model.lastInviteSuccess == 0L) {
                        model.sendInviteMessage()
                    } else {
                        waitJoin.toast()
                    }
            }, contentAlignment = Alignment.Center) {
                Text(
                    text = when {
                        // A running countdown takes precedence over the page-specific label.
                        model.countDownValue > 0 -> stringResource(Res.string.king_game_invited_count, model.countDownValue)
                        model.fromPage == "tavernPage" -> waitJoin
                        else -> stringResource(Res.string.king_game_invite_join)
                    },
                    color = Color(0xFFFFDEEC),
                    fontSize = 17.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 2
                )
            }
        }
    }
}
