/*
 * Shows the fan club bottom sheet. It draws at once from model.fansClubInfo and
 * model.selfFansClubMemberInfo, then loads a FansClubDetail into local state whose fields take
 * over once it arrives. A viewer who has joined sees level and experience. Others get a join
 * button that calls joinFansClub and then reloads the detail. Tapping a member avatar closes the
 * sheet and opens that member's card.
 */
package business.message.room.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.room.voice.model.bean.FansClubDetail
import kotlinx.coroutines.launch
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.button.LongButton
import library.widget.dialog.showBottomDialog
import platform.widget.CircleNetImage

/**
 * 粉丝团面板（麦位上房主的粉丝团入口）：团名、房主、成员数与成员预览；
 * 已加入时显示自己的等级与经验，未加入时可按 [VoiceRoomIMPageModel.joinFansClubPrice] 加入。
 * 点成员头像打开成员卡片。
 */
fun showFansClubDialog(comboModel: ComboViewModel, model: VoiceRoomIMPageModel) {
    showBottomDialog { dismiss ->
        FansClubDialogContent(comboModel, model, dismiss)
    }
}

@Composable
private fun FansClubDialogContent(comboModel: ComboViewModel, model: VoiceRoomIMPageModel, dismiss: () -> Unit) {
    // Belongs to this sheet only. It stays null until loadFansClubDetail fills it, and each read
    // below falls back to the model's data while it is null.
    val detail = remember { mutableStateOf<FansClubDetail?>(null) }
    val scope = rememberCoroutineScope()
    // Keyed on the club id, so the detail reloads if the room's club changes while the sheet is
    // open.
    LaunchedEffect(model.fansClubInfo?.id) { model.loadFansClubDetail(detail) }
    val club = detail.value?.fansClub ?: model.fansClubInfo
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .navigationBarsPadding()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            CircleNetImage(club?.anchorAccount?.avatar, 44.dp)
            Column {
                Text(club?.name.orEmpty(), color = color333, fontSize = 16.sp, fontWeight = FontWeight.Medium)
                Text("${club?.memberCount ?: 0}名成员", color = color999, fontSize = 12.sp)
            }
        }
        val self = detail.value?.fansClubMember ?: model.selfFansClubMemberInfo
        if (model.isJoinedFansClub && self != null) {
            // With no next level, or at the top level, only the current experience shows.
            // Otherwise it reads as a fraction, e.g. exp 120 and a next minExp of 200 give
            // 120/200.
            val next = detail.value?.nextLevel
            Text(
                text = if (next == null || next.isTopLevel) "Lv.${self.level}  经验 ${self.exp}"
                else "Lv.${self.level}  经验 ${self.exp}/${next.minExp}",
                color = color333,
                fontSize = 14.sp,
            )
        }
        val members = detail.value?.previewClubMembers.orEmpty()
        if (members.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // At most eight avatars are shown, however long the preview list is.
                members.take(8).forEach { member ->
                    CircleNetImage(
                        member.memberAccount?.avatar,
                        32.dp,
                        Modifier.noIndicationClickable {
                            // The sheet is dismissed first, then the member card opens on its own.
                            dismiss()
                            openVoiceRoomMemberCard(member.memberId, comboModel, model)
                        },
                    )
                }
            }
        }
        if (!model.isJoinedFansClub) {
            val clubId = club?.id.orEmpty()
            // The button stays disabled while neither the detail nor the model provides a club id.
            LongButton(
                text = "加入粉丝团（${model.joinFansClubPrice}咩币）",
                modifier = Modifier.fillMaxWidth(),
                enabled = clubId.isNotEmpty(),
            ) {
                // Runs in the composition's scope, so closing the sheet cancels a pending join or
                // reload. The detail reloads only after joinFansClub returns.
                scope.launch {
                    model.joinFansClub(clubId)
                    model.loadFansClubDetail(detail)
                }
            }
        }
    }
}
