package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.fans_club_heart_icon
import and.composeapp.generated.resources.ic_conversation_more
import and.composeapp.generated.resources.ic_voice_room_collapse
import and.composeapp.generated.resources.notification_friendship_ok_text
import and.composeapp.generated.resources.plus_sign
import and.composeapp.generated.resources.voice_room_attention
import and.composeapp.generated.resources.voice_room_cancel_attention_hint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.mall.getUrlBaseMemory
import business.message.room.voice.model.singleton.VoiceRoomManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import library.extension.ColorA
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.dialog.showAlertDialog
import library.widget.getLightTextColor
import library.widget.getThemeColorPurple
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.pop
import platform.widget.CircleNetImage

/**
 * 顶部栏：房主头像与成长等级徽章、房间名与ID、关注/粉丝团按钮，
 * 右侧为在线人数、折叠图标和更多图标
 */
@Composable
fun Topbar(comboModel: ComboViewModel, model: VoiceRoomIMPageModel) {
    Row(
        modifier = Modifier.statusBarsPadding().fillMaxWidth().padding(horizontal = 16.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        //左侧 weight=1: 头像+名称
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            val room = model.chatRoom
            val owner = room?.creator
            // Held in a Ref so that topbarBadgeClick receives the same holder as the avatar image
            // and reads the avatar resolved here, including the seat fallback below.
            val ownerAvatar = Ref.ObjectRef<String>()
            ownerAvatar.element = getUrlBaseMemory(
                owner?.avatar,
                owner?.avatarSmallUrl,
                owner?.avatarStaticUrl
            ) ?: ""
            // 头像为空时 — 回退到房主座位数据（type=1 房主位或 memberRole=2 房主身份）
            if (ownerAvatar.element.isEmpty()) {
                // The seat with type 1 is preferred. A seat whose memberRole is 2 is used only
                // when no type 1 seat exists, and find takes the first match in either case.
                val ownerMember = model.ownerSeats.find { it.type == 1 }?.member
                    ?: model.ownerSeats.find { it.memberRole == 2 }?.member
                ownerAvatar.element = getUrlBaseMemory(
                    ownerMember?.avatar,
                    ownerMember?.avatarSmallUrl,
                    ownerMember?.avatarStaticUrl
                ) ?: ""
            }
            // The room's sub_topic is used first, then the conversation's target name. If both are
            // missing the title is empty.
            val topicBase: String = model.chatRoom?.sub_topic ?: ""
            val baseTitle: String = topicBase.ifEmpty {
                model.conversation?.targetName ?: ""
            }
            // Titles longer than 6 characters are cut and get an ellipsis, so "ABCDEFGH" becomes
            // "ABCDEF…". A title of exactly 6 characters stays as it is.
            val topTitle = if(baseTitle.length > 6) "${baseTitle.take(6)}…" else baseTitle
            Row(
                modifier = Modifier.padding(end = 5.dp).roundCornerShape(ColorA(0, 0.6f), 35.dp).padding(horizontal = 3.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 头像 + 成长等级徽章(房主)
                Box(modifier = Modifier) {
                    // 房主头像
                    CircleNetImage(ownerAvatar.element, avatarSize=32.dp, modifier = Modifier.padding(bottom = 5.dp).clip(CircleShape))
                    // 成长等级徽章
                    PartyHostLevelBadge(
                        level = model.hostGrowthLevel,
                                modifier = Modifier.align(Alignment.BottomCenter).noIndicationClickable {
                            topbarBadgeClick(model, baseTitle, ownerAvatar)
                        }
                    )
                }

                Column(modifier = Modifier.weight(1f).padding(horizontal = 8.dp), verticalArrangement = Arrangement.spacedBy(2.dp), horizontalAlignment = Alignment.Start) {
                    // 房间名
                    if (topTitle.isNotEmpty()) {
                        Text(topTitle, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Medium, overflow = TextOverflow.Ellipsis, maxLines = 1)
                        //房间号
                        Text("ID:${model.chatRoom?.number}", color = getLightTextColor(), fontSize = 10.sp)
                    }
                }
                // The follow and fans club button is hidden when my own seat has memberRole 2. It
                // is still shown when mySeat is null.
                if(model.mySeat?.memberRole != 2) {
                    val followed = model.isFollowed
                    //粉丝团/关注按钮
                    Box(modifier = Modifier.padding(end=2.dp).background(if(followed) ColorA(0xFCCA00, 0.3f) else getThemeColorPurple(),RoundedCornerShape(13.dp)).padding(horizontal = 7.dp, vertical = 4.dp), contentAlignment = Alignment.Center) {
                        if(followed) {
                            ResImage(Res.drawable.fans_club_heart_icon, modifier = Modifier.size(width = 24.dp, height = 18.dp))
                            // After joining, the fans club level is shown, otherwise a plus sign.
                            // Either one opens the fans club dialog.
                            Text(text= if(model.isJoinedFansClub)"${model.selfFansClubMemberInfo?.level}" else stringResource(Res.string.plus_sign), modifier = Modifier.noIndicationClickable { showFansClubDialog(comboModel, model) }, color = Color.White, fontSize = 10.sp, fontWeight=FontWeight.Medium)
                        } else {
                            Text(text= stringResource(Res.string.voice_room_attention), modifier = Modifier.noIndicationClickable {
                                // isFollowed is read again when the text is clicked, not taken
                                // from the followed value captured during composition. A follow
                                // that has already taken effect therefore asks for confirmation
                                // before cancelling.
                                if(model.isFollowed) {
                                    showAlertDialog(
                                        Res.string.voice_room_cancel_attention_hint,
                                        null,
                                        Res.string.notification_friendship_ok_text,
                                        {
                                            // A null or empty targetId makes the confirm do
                                            // nothing. The request runs on IO in the model's
                                            // scope, so it is cancelled with the view model.
                                            model.conversation?.targetId?.takeUnless { it.isNullOrEmpty() }?.let {
                                                model.viewModelScope.launch(Dispatchers.IO) {
                                                    cancelAttention(it, model)
                                                }
                                            }
                                        },
                                        Res.string.common_cancel
                                    )
                                } else {
                                    // A null or empty targetId makes the follow tap do nothing.
                                    model.conversation?.targetId?.takeUnless { it.isNullOrEmpty() }?.let {
                                        model.viewModelScope.launch(Dispatchers.IO) {
                                            addAttention(it, model)
                                        }
                                    }
                                }
                            }, color = Color.White, fontSize = 10.sp, fontWeight=FontWeight.Medium)
                        }
                    }
                }
            }
        }
        //右侧 - 在线人数 + 折叠图标 + 更多图标
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            //在线人数
            OnlineAvatars(comboModel, model)
            WidthSpace(5.dp)
            ResImage(Res.drawable.ic_voice_room_collapse, modifier = Modifier.size(26.dp).background(ColorA(0, 0.35f), CircleShape).noIndicationClickable {
                // The floating icon is switched on before pop leaves the page.
                VoiceRoomManager.setShowFloatingIcon(true)
                pop()
            })
            WidthSpace(5.dp)
            // The padding comes after clickable, so the tap target stays the full 26dp while only
            // the drawn icon is inset by 2dp.
            ResImage(Res.drawable.ic_conversation_more,colorFilter = ColorFilter.tint(Color.White), modifier = Modifier.size(26.dp).background(ColorA(0, 0.35f), CircleShape).noIndicationClickable {
                showMoreDialog(model)
            }.padding(2.dp))
            WidthSpace(5.dp)
        }
    }
}
