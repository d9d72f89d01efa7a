/*
 * Draws the voice room's top bar and seat area in Compose, driven by a shared
 * VoiceRoomIMPageModel, with a ComboViewModel passed on to the dialogs. Topbar shows the owner's
 * avatar and growth badge, the room title and ID, a follow or fans-club pill and the online
 * preview. SeatsLayout stacks the owner seat row over guest seats laid out four per row, in either
 * a plain or a paired intimate arrangement, and overlays connector images from
 * micConnectUrlBetween between neighbouring seats. OwnerSeatLayout and GuestSeatLayout read
 * mySeat, mySilencedAt and takeSeatMode at tap time to choose the member card, taking the seat, a
 * permit request, seat management or a toast. Level tags are exposed as inline text content
 * through prefixInlineMap, and SeatEmoji plays a seat's emoji on timers, then clears emojiCode and
 * emojiCodeResult on the Seat itself.
 */
package business.message.room.voice

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import library.extension.OnLaunch
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.fans_club_heart_icon
import and.composeapp.generated.resources.ic_conversation_more
import and.composeapp.generated.resources.ic_voice_room_collapse
import and.composeapp.generated.resources.notification_friendship_ok_text
import and.composeapp.generated.resources.plus_sign
import and.composeapp.generated.resources.voice_room_attention
import and.composeapp.generated.resources.voice_room_cancel_attention_hint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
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
import library.widget.lightTextColor
import library.widget.themeColorPurple
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.pop
import platform.widget.CircleNetImage
import library.extension.unreadFormat
import androidx.compose.foundation.border
import androidx.compose.ui.layout.ContentScale
import platform.widget.HeadNetImage
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import business.account.model.singleton.widget.AccountAvatar
import business.common.widget.WaveRing
import business.model.bean.Account
import kotlinx.coroutines.delay
import library.extension.orFalse
import platform.widget.NetImage
import and.composeapp.generated.resources.ic_meet_bell
import and.composeapp.generated.resources.ic_voice_room_intimate_seat_connect
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.offset
import library.extension.toIntCeil
import and.composeapp.generated.resources.voice_room_room_owner
import business.message.room.voice.model.bean.Seat
import and.composeapp.generated.resources.number_gray_1
import and.composeapp.generated.resources.number_gray_2
import and.composeapp.generated.resources.number_gray_3
import and.composeapp.generated.resources.number_gray_4
import and.composeapp.generated.resources.number_gray_5
import and.composeapp.generated.resources.number_gray_6
import and.composeapp.generated.resources.number_gray_7
import and.composeapp.generated.resources.number_gray_8
import and.composeapp.generated.resources.number_gray_9
import and.composeapp.generated.resources.rich_level_0
import and.composeapp.generated.resources.rich_level_1
import and.composeapp.generated.resources.rich_level_2
import and.composeapp.generated.resources.rich_level_3
import and.composeapp.generated.resources.rich_level_4
import and.composeapp.generated.resources.rich_level_5
import and.composeapp.generated.resources.rich_level_6
import and.composeapp.generated.resources.rich_level_7
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import and.composeapp.generated.resources.charm_level_0
import and.composeapp.generated.resources.charm_level_1
import and.composeapp.generated.resources.charm_level_2
import and.composeapp.generated.resources.charm_level_3
import and.composeapp.generated.resources.charm_level_4
import and.composeapp.generated.resources.charm_level_5
import and.composeapp.generated.resources.charm_level_6
import and.composeapp.generated.resources.charm_level_7
import business.vip.VipDetailPage
import platform.navigate
import and.composeapp.generated.resources.ic_charm
import and.composeapp.generated.resources.ic_voice_room_mute
import and.composeapp.generated.resources.ic_voice_room_owner_mute
import and.composeapp.generated.resources.ic_voice_room_seat
import and.composeapp.generated.resources.voice_room_seat_closed
import and.composeapp.generated.resources.voice_room_seat_off_first
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import library.widget.shadowStyle
import platform.util.currentTimeMillis
import platform.util.toast
import business.me.status.OfficialNameMark
import and.composeapp.generated.resources.emoji_room_coin
import and.composeapp.generated.resources.emoji_room_coin_back
import and.composeapp.generated.resources.emoji_room_count_down
import and.composeapp.generated.resources.guess_fist_1
import and.composeapp.generated.resources.guess_fist_2
import and.composeapp.generated.resources.guess_fist_3
import and.composeapp.generated.resources.mic_order_1
import and.composeapp.generated.resources.mic_order_2
import and.composeapp.generated.resources.mic_order_3
import and.composeapp.generated.resources.mic_order_4
import and.composeapp.generated.resources.mic_order_5
import and.composeapp.generated.resources.mic_order_6
import and.composeapp.generated.resources.mic_order_7
import and.composeapp.generated.resources.mic_order_8
import business.common.EmojiManager
import library.extension.OnFirstLaunch
import library.extension.rememberSaveableMutableStateOf
import and.composeapp.generated.resources.privilege_lock_icon
import and.composeapp.generated.resources.gift_wall_place_holder

// Backdrop of the voice room seats: fades in to 45% opacity, using the page bitmap
// when there is one and plain black otherwise.
@Composable
fun BlurMask(model: VoiceRoomIMPageModel) {
    // The remembered Animatable starts at 0, and the OnLaunch block drives it to 1 over 500 ms
    // with linear easing. Both branches multiply the value by 0.45, so halfway through (value 0.5)
    // the backdrop is at 0.225 alpha, and it ends at 0.45.
    val animation = remember { Animatable(0f) }
    OnLaunch(null) {
        animation.animateTo(1f, tween(500, easing = LinearEasing))
    }
    // model.bitmap is read into a local once, so the null check and the Image call see the same
    // value.
    val bitmap = model.bitmap
    if (bitmap != null) Image(
        bitmap = bitmap,
        contentDescription = null,
        modifier = Modifier.fillMaxSize().alpha(animation.value * 0.45f),
    ) else Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = animation.value * 0.45f)))
}

/**
 * 顶部栏：房主头像与成长等级徽章、房间名与ID、关注/粉丝团按钮，
 * 右侧为在线人数、折叠图标和更多图标
 */
@Composable
fun Topbar(comboModel: ComboViewModel, model: VoiceRoomIMPageModel) {
    // statusBarsPadding comes first, so the bar sits below the status bar. The left Box takes the
    // remaining width with weight(1f), and the right-hand row keeps its natural width.
    Row(
        modifier = Modifier.statusBarsPadding().fillMaxWidth().padding(horizontal = 16.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        //左侧 weight=1: 头像+名称
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            // room and owner may both be null; each avatar lookup below then ends in an empty
            // string instead of skipping the avatar.
            val room = model.chatRoom
            val owner = room?.creator
            // The avatar is kept in a Ref.ObjectRef so the fallback step can overwrite it. Its
            // element is never null after this point, because both assignments end in ?: "".
            val ownerAvatar = Ref.ObjectRef<String>()
            ownerAvatar.element = getUrlBaseMemory(
                owner?.avatar,
                owner?.avatarSmallUrl,
                owner?.avatarStaticUrl
            ) ?: ""
            // 头像为空时 — 回退到房主座位数据（type=1 房主位或 memberRole=2 房主身份）
            if (ownerAvatar.element.isEmpty()) {
                // If no owner seat has type 1, or that seat has no member, the search falls back
                // to the first seat whose memberRole is 2. If both fail, ownerMember is null, the
                // avatar stays an empty string and CircleNetImage gets "".
                val ownerMember = model.ownerSeats.find { it.type == 1 }?.member
                    ?: model.ownerSeats.find { it.memberRole == 2 }?.member
                ownerAvatar.element = getUrlBaseMemory(
                    ownerMember?.avatar,
                    ownerMember?.avatarSmallUrl,
                    ownerMember?.avatarStaticUrl
                ) ?: ""
            }
            // The title comes from sub_topic, then from the conversation's targetName, then falls
            // back to empty. An empty title also hides the room ID line below.
            val topicBase: String = model.chatRoom?.sub_topic ?: ""
            val baseTitle: String = topicBase.ifEmpty {
                model.conversation?.targetName ?: ""
            }
            // A title longer than six characters keeps its first six plus an ellipsis, so
            // "MusicLounge" (11 chars) becomes "MusicL…". A title of exactly six characters is
            // shown unchanged.
            val topTitle = if(baseTitle.length > 6) "${baseTitle.take(6)}…" else baseTitle
            // This pill has a translucent black background with 35dp rounded corners. It holds the
            // avatar, the title column and the follow button.
            Row(
                modifier = Modifier.padding(end = 5.dp).roundCornerShape(ColorA(0, 0.6f), 35.dp).padding(horizontal = 3.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 头像 + 成长等级徽章(房主)
                Box(modifier = Modifier) {
                    // 房主头像
                    CircleNetImage(ownerAvatar.element, size=32.dp, modifier = Modifier.padding(bottom = 5.dp).clip(CircleShape))
                    // 成长等级徽章
                    PartyHostLevelBadge(
                        level = model.hostGrowthLevel,
                                modifier = Modifier.align(Alignment.BottomCenter).noIndicationClickable {
                            // The badge tap passes the current hostGrowthLevel as a string. It
                            // also passes a fresh Ref.ObjectRef, whose element is null, as the
                            // occupants value.
                            showHostGrowthFromTopbar(model, model.hostGrowthLevel.toString(), Ref.ObjectRef())
                        }
                    )
                }

                // weight(1f) lets the title column fill the space between the avatar and the
                // follow pill.
                Column(modifier = Modifier.weight(1f).padding(horizontal = 8.dp), verticalArrangement = Arrangement.spacedBy(2.dp), horizontalAlignment = Alignment.Start) {
                    // 房间名
                    if (topTitle.isNotEmpty()) {
                        Text(topTitle, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Medium, overflow = TextOverflow.Ellipsis, maxLines = 1)
                        //房间号
                        Text("ID:${model.chatRoom?.number}", color = lightTextColor, fontSize = 10.sp)
                    }
                }
                // The follow/fans-club pill is hidden when my own seat has memberRole 2, the same
                // role the avatar fallback above searches for. When mySeat is null the pill is
                // shown.
                if(model.mySeat?.memberRole != 2) {
                    // isFollowed is read once here to pick the colour and the content. The
                    // not-followed click handler below reads it again at tap time.
                    val followed = model.isFollowed
                    //粉丝团/关注按钮
                    Box(modifier = Modifier.padding(end=2.dp).background(if(followed) ColorA(0xFCCA00, 0.3f) else themeColorPurple,RoundedCornerShape(13.dp)).padding(horizontal = 7.dp, vertical = 4.dp), contentAlignment = Alignment.Center) {
                        // When followed, the pill shows the heart icon plus a text: my fans-club
                        // level if isJoinedFansClub is true, otherwise a plus sign. Only that text
                        // is clickable, and it opens the fans-club dialog.
                        if(followed) {
                            ResImage(Res.drawable.fans_club_heart_icon, modifier = Modifier.size(width = 24.dp, height = 18.dp))
                            Text(text= if(model.isJoinedFansClub)"${model.selfFansClubMemberInfo?.level}" else stringResource(Res.string.plus_sign), modifier = Modifier.noIndicationClickable { showFansClubDialog(comboModel, model) }, color = Color.White, fontSize = 10.sp, fontWeight=FontWeight.Medium)
                        } else {
                            // The not-followed label's click handler checks isFollowed again at
                            // tap time. If it is true by then, the unfollow confirmation appears;
                            // otherwise a follow request starts.
                            Text(text= stringResource(Res.string.voice_room_attention), modifier = Modifier.noIndicationClickable {
                                if(model.isFollowed) {
                                    // The unfollow call runs only from the lambda handed to
                                    // showAlertDialog next to the OK text, so nothing is sent
                                    // until the user confirms.
                                    showAlertDialog(
                                        Res.string.voice_room_cancel_attention_hint,
                                        null,
                                        Res.string.notification_friendship_ok_text,
                                        {
                                            // A null or empty targetId skips the request with no
                                            // toast or dialog.
                                            model.conversation?.targetId?.takeUnless { it.isNullOrEmpty() }?.let {
                                                // The request runs on Dispatchers.IO in the model's
                                                // viewModelScope, so its lifetime follows the model
                                                // rather than this composable.
                                                model.viewModelScope.launch(Dispatchers.IO) {
                                                    unfollowRoomAndToggleFollow(it, model)
                                                }
                                            }
                                        },
                                        Res.string.common_cancel
                                    )
                                } else {
                                    // Following gets the same non-empty targetId check and the
                                    // same IO launch as the unfollow path.
                                    model.conversation?.targetId?.takeUnless { it.isNullOrEmpty() }?.let {
                                        model.viewModelScope.launch(Dispatchers.IO) {
                                            followRoomAndToggleFollow(it, model)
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
            // 5dp gaps separate the online avatars, the collapse button and the more button. A
            // trailing 5dp pads the right edge.
            WidthSpace(5.dp)
            // Collapse sets VoiceRoomManager.showFloatingIcon before calling pop(), so the flag is
            // already true when this page is removed.
            ResImage(Res.drawable.ic_voice_room_collapse, modifier = Modifier.size(26.dp).background(ColorA(0, 0.35f), CircleShape).noIndicationClickable {
                VoiceRoomManager.showFloatingIcon = true
                pop()
            })
            WidthSpace(5.dp)
            // The more button is a white-tinted icon on a 26dp translucent circle. Its
            // padding(2.dp) comes after the click modifier, so it shrinks the drawn icon but not
            // the tap area.
            ResImage(Res.drawable.ic_conversation_more,colorFilter = ColorFilter.tint(Color.White), modifier = Modifier.size(26.dp).background(ColorA(0, 0.35f), CircleShape).noIndicationClickable {
                showMoreDialog(model)
            }.padding(2.dp))
            WidthSpace(5.dp)
        }
    }
}

// Opens the host growth dialog from the top bar; the room id falls back to the conversation's target id.
private fun showHostGrowthFromTopbar(
    model: VoiceRoomIMPageModel,
    initialLevel: String,
    currentOccupants: Ref.ObjectRef<String?>,
) {
    // Both ids are required. If chatRoom has no creatorId, or neither chatRoom.id nor the
    // conversation's targetId is non-empty, the function returns without opening the dialog.
    val creatorId = model.chatRoom?.creatorId.orEmpty()
    val roomId = model.chatRoom?.id.orEmpty().ifEmpty { model.conversation?.targetId.orEmpty() }
    if (creatorId.isEmpty() || roomId.isEmpty()) return
    // A missing room number becomes 0 instead of blocking the dialog.
    val roomNumber = model.chatRoom?.number ?: 0
    // The trailing lambda gets the dialog's result, converts it with toInt and passes it to
    // reloadHostGrowthLevel.
    showPartyHostGrowthDialog(
        creatorId,
        roomId,
        initialLevel,
        roomNumber,
        currentOccupants.element,
    ) { model.reloadHostGrowthLevel(it.toInt()) }
}

/**
 * Shows up to three overlapping avatars from previewOnlineMemberAvatars plus a count bubble.
 * Tapping anywhere in the block opens the online member dialog.
 */
@Composable
fun OnlineAvatars(comboModel: ComboViewModel, model: VoiceRoomIMPageModel) {
    val avatars = model.previewOnlineMemberAvatars
    // Avatars beyond the third are ignored. The bubble shows onlineMemberCount, not the size of
    // this list.
    val visible = minOf(avatars.size, 3)
    // Avatars overlap: the first takes 25.dp, each further one adds 15.dp.
    val overlapped = when (visible) {
        0 -> 0.dp
        1 -> 25.dp
        2 -> 25.dp + 15.dp
        else -> 25.dp + 15.dp * 2
    }
    // The outer width is the avatar strip plus 26dp for the 22dp count bubble. With five preview
    // avatars, visible is 3, the strip is 55dp and the whole block is 81dp wide.
    Box(
        Modifier.size(26.dp + overlapped, 25.dp).noIndicationClickable {
            showOnlineMemberDialog(comboModel, model)
        }, contentAlignment = Alignment.TopStart
    ) {
        // The strip aligns its children TopEnd, and each avatar adds 15dp of end padding per
        // index. Index 0 sits at the right edge, and index 2 (25dp plus 30dp of padding) reaches
        // the left edge of the 55dp strip. Later avatars are drawn over earlier ones.
        Box(Modifier.size(overlapped, 25.dp), contentAlignment = Alignment.TopEnd) {
            for (index in 0 until visible) {
                OnlineAvatar(
                    avatars[index],
                    Modifier.padding(end = 15.dp * index),
                    index
                )
            }
        }
        // The count bubble is pinned CenterEnd, inside the 26dp left after the strip.
        Box(
            Modifier.align(Alignment.CenterEnd).size(22.dp).background(
                ColorA(0x0, 0.35f), CircleShape
            ), contentAlignment = Alignment.TopStart
        ) {
            // The count is passed through unreadFormat with 99 as its argument and shown in white
            // 10sp text.
            Text(
                text = "${model.onlineMemberCount.unreadFormat(99)}",
                Modifier.align(Alignment.Center),
                fontSize = 10.sp,
                color = Color.White,
            )
        }
    }
}

/**
 * Works like OnlineAvatars but counts seats instead of online users. It has no click handler.
 */
@Composable
fun SeatAvatars(model: VoiceRoomIMPageModel) {
    // Owner seats come before guest seats, so occupied owner seats fill the first avatar slots.
    // Empty seats are dropped before counting.
    val roleSeats = (model.ownerSeats + model.guestSeats).filter { it.member != null }
    // Only the first three occupied seats get an avatar, but the bubble counts all of them.
    val showCount = roleSeats.size.coerceAtMost(3)

    // 头像有重叠的部分 每多一个头像叠 15dp
    val reservedWidth = when (showCount) {
        0 -> 0.dp
        1 -> 25.dp
        2 -> 25.dp + 15.dp
        else -> 25.dp + 15.dp * 2
    }

    Box(
        modifier = Modifier
            .size(26.dp + reservedWidth, 25.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // 使用 place-holder 的方式确定大小 头像叠在上去
        Box(modifier = Modifier.size(reservedWidth, 25.dp), contentAlignment = Alignment.TopEnd) {
            for (i in 0 until showCount) {
                // A member with no avatar passes an empty string to OnlineAvatar.
                OnlineAvatar(roleSeats[i].member?.avatar ?: "", Modifier.padding(end = 15.dp * i), i)
            }
        }

        // 最大显示99
        Box(modifier = Modifier.align(Alignment.CenterEnd).size(22.dp).background(color = ColorA(0, 0.35f), shape = CircleShape), contentAlignment = Alignment.TopStart) {
            // For example, two occupied owner seats and five occupied guest seats give a count of
            // 7.
            Text(text = roleSeats.size.unreadFormat(99),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 10.sp,
            )
        }
    }
}

/**
 * Draws one 25dp circular avatar with a 1dp border. The caller's modifier comes first, so its end
 * padding lies outside the bordered circle.
 */
@Composable
fun OnlineAvatar(avatar: String, modifier: Modifier, i: Int) {
    // Index 0 and index 1 each have their own border colour; index 2 and any higher index share
    // the third colour.
    val borderColor = when (i) {
        0 -> ColorA(0xFFAFAF)
        1 -> ColorA(0xC6C6C6)
        else -> ColorA(0xFFDB5C)
    }

    // ContentScale.Crop fills the square. Clipping after the border keeps the image inside the
    // circle.
    HeadNetImage(avatar, modifier = modifier.size(25.dp).border(1.dp, borderColor, CircleShape).clip(CircleShape), contentScale = ContentScale.Crop)
}

/**
 * An id missing from speakingMemberIds counts as not speaking.
 */
@Composable
fun VoiceRoomIMPageModel.isMemberSpeaking(memberId: String): Boolean {
    return speakingMemberIds[memberId].orFalse()
}

/**
 * Draws an account avatar with a speaking indicator behind it. The indicator is the account's
 * voicePrintUrl animation if it has one, otherwise a WaveRing.
 */
@Composable
fun WaveRingAvatar(
    account: Account,
    size: Dp,
    waving: Boolean,
    modifier: Modifier = Modifier,
    wavingSize: Dp = 20.dp
) {
    // playing is what is actually drawn. It follows waving immediately when waving starts and lags
    // it by a second when waving stops.
    var playing by remember { mutableStateOf(false) }
    // Start the ring at once when waving begins; keep it for a second after waving stops.
    OnLaunch(waving) {
        if (waving) {
            if (!playing) {
                playing = true
            }
        } else if (playing) {
            // During this second the indicator stays on, so short pauses between speech do not
            // make it flicker.
            delay(1000)
            playing = false
        }
    }
    // The box is the avatar plus wavingSize. For example, 57dp + 20dp gives 77dp, leaving 10dp on
    // each side for the indicator. AccountAvatar is drawn last, so it sits centred on top.
    val boxSize = size + wavingSize
    Box(modifier = modifier.size(boxSize), contentAlignment = Alignment.Center) {
        if (playing) {
            val voicePrintUrl = account.voicePrintUrl
            // A non-empty voicePrintUrl replaces the ring entirely and fills the whole box.
            if (!voicePrintUrl.isNullOrEmpty()) {
                NetImage(
                    voicePrintUrl,
                    Modifier.size(boxSize),
                    null,
                    placeColor = Color.Transparent,
                    repeatCount = -1
                )
            } else {
                // The ring spans from half the avatar size to that plus wavingSize, so a 57dp
                // avatar gives 28.5dp to 48.5dp.
                WaveRing(
                    size / 2, (size / 2) + wavingSize, Color.White, 1.5.dp, 1250L, 1000L
                )
            }
        }
        AccountAvatar(account, size)
    }
}

// Seat layout for the voice room: the take-seat notice, the owner seats and the guest seats.

@Composable
fun SeatsLayout(comboModel: ComboViewModel, model: VoiceRoomIMPageModel) {
    // guestSeatCols is used only by the plain guest layout. The intimate layout hard-codes four
    // seats per row.
    val guestSeatCols = 4
    val enableOwnerIntimateSeat = model.enableOwnerIntimateSeat
    val enableNormalIntimateSeat = model.enableNormalIntimateSeat
    // The notice row, the owner row and the guest column are siblings in one Box, so they overlap.
    // The guest column's 110dp top padding is what places it under the owner row.
    Box(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.padding(start = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The bell shows only while showTakeSeatRequestNotice is true. Tapping it clears the
            // red dot, then opens the permit dialog with true as its second argument; seat taps
            // pass false instead.
            if (model.showTakeSeatRequestNotice) {
                Box {
                    ResImage(
                        res = Res.drawable.ic_meet_bell,
                        modifier = Modifier.noIndicationClickable {
                            model.showTakeSeatRequestRedDot = false
                            showPermitTakeSeatDialog(model, true)
                        }
                    )
                    if (model.showTakeSeatRequestRedDot) {
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .background(Color.Red, CircleShape)
                                .align(Alignment.TopEnd)
                        )
                    }
                }
            }
        }
        // The intimate owner row has 8dp gaps. Every gap gets a connector: the bundled drawable
        // when micConnectUrlBetween gives null or empty, otherwise the remote image.
        if (enableOwnerIntimateSeat) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val seats = model.ownerSeats
                val lastIndex = seats.lastIndex

                // Each connector is drawn inside the left seat's Box and shifted right by its
                // offset, so it reaches across the gap to the next seat.
                seats.forEachIndexed { index, seat ->
                    Box {
                        OwnerSeatLayout(seat, comboModel, model)

                        // index < lastIndex skips the last seat, so three seats get connectors
                        // after indices 0 and 1 only. Because index + 1 never passes lastIndex
                        // here, getOrNull always finds a seat.
                        if (index < lastIndex) {
                            val connectImgUrl = micConnectUrlBetween(seat, seats.getOrNull(index + 1))
                            if (connectImgUrl.isNullOrEmpty()) {
                                ResImage(
                                    res = Res.drawable.ic_voice_room_intimate_seat_connect,
                                    modifier = Modifier
                                        .align(Alignment.CenterEnd)
                                        .offset(x = 32.dp, y = -6.dp)
                                        .size(56.dp, 34.dp)
                                )
                            } else {
                                // The remote connector is larger, 104x64dp, aligned TopEnd and
                                // shifted 44dp right and 8dp up. The default drawable is 56x34dp,
                                // aligned CenterEnd.
                                NetImage(
                                    url = connectImgUrl,
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .offset(x = 44.dp, y = -8.dp)
                                        .size(104.dp, 64.dp),
                                    placeColor = Color.Transparent,
                                    repeatCount = -1
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // The plain owner row has 18dp gaps, and connectors appear only where a URL comes
            // back; there is no default drawable.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(18.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val seats = model.ownerSeats
                seats.forEachIndexed { index, seat ->
                    val connectImgUrl = micConnectUrlBetween(seat, seats.getOrNull(index + 1))
                    Box {
                        OwnerSeatLayout(seat, comboModel, model)

                        if (!connectImgUrl.isNullOrEmpty()) {
                            // The image is aligned to the seat's right edge and moved 9dp + 52dp =
                            // 61dp right. Its centre therefore lands 9dp past the seat, in the
                            // middle of the 18dp gap.
                            NetImage(
                                url = connectImgUrl,
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .offset(x = 18.dp / 2 + 104.dp / 2, y = -8.dp)
                                    .size(104.dp, 64.dp),
                                placeColor = Color.Transparent,
                                repeatCount = -1
                            )
                        }
                    }
                }
            }
        }

        // Intimate guest mode splits each row of four into two pairs. Each pair gets half the
        // width through weight(1f).
        if (enableNormalIntimateSeat) {
            val seats = model.guestSeats
            Column(
                modifier = Modifier
                    .padding(start = 10.dp, end = 10.dp, top = 110.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The row count is seats.size / 4 passed through toIntCeil, so 8 guest seats make
                // 2 rows.
                val pairRows = (seats.size / 4f).toIntCeil()
                repeat(pairRows) { row ->
                    val seat1 = seats.getOrNull(row * 4)
                    val seat2 = seats.getOrNull(row * 4 + 1)
                    val seat3 = seats.getOrNull(row * 4 + 2)
                    val seat4 = seats.getOrNull(row * 4 + 3)
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp)
                    ) {
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Display numbers are 1-based positions in guestSeats, so row 1 shows
                            // 5 and 6 in the first pair and 7 and 8 in the second.
                            IntimateGuestSeatPair(
                                seat1,
                                seat2,
                                row * 4 + 1,
                                row * 4 + 2,
                                comboModel,
                                model,
                                Modifier.weight(1f)
                            )
                            IntimateGuestSeatPair(
                                seat3,
                                seat4,
                                row * 4 + 3,
                                row * 4 + 4,
                                comboModel,
                                model,
                                Modifier.weight(1f)
                            )
                        }

                        // A third connector links the two pairs, between the second and third seat
                        // of the row. It is centred at the row's top and raised 20dp, and unlike
                        // the in-pair connector it has no default drawable.
                        val connectImgUrl = micConnectUrlBetween(seat2, seat3)
                        if (!connectImgUrl.isNullOrEmpty()) {
                            NetImage(
                                url = connectImgUrl,
                                modifier = Modifier
                                    .align(Alignment.TopCenter)
                                    .offset(y = -20.dp)
                                    .size(88.dp, 54.dp),
                                placeColor = Color.Transparent,
                                repeatCount = -1
                            )
                        }
                    }
                }
            }
        } else {
            // Plain guest mode uses four equal-width cells per row, with 8dp between rows.
            val seats = model.guestSeats
            Column(
                modifier = Modifier
                    .padding(start = 20.dp, end = 20.dp, top = 110.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                val rows = (seats.size / 4f).toIntCeil()
                repeat(rows) { rowIndex ->
                    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                        // BoxWithConstraints supplies the row width for the connector positions. A
                        // 320dp row gives 80dp cells.
                        val itemWidth = maxWidth / 4
                        val imageWidth = 88.dp
                        val imageHeight = 54.dp

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            repeat(guestSeatCols) { colIndex ->
                                val index = rowIndex * guestSeatCols + colIndex
                                // An empty slot in a short last row still takes a weight(1f) cell,
                                // which keeps the columns aligned.
                                val seat = seats.getOrNull(index)

                                Box(
                                    modifier = Modifier.weight(1f),
                                    contentAlignment = Alignment.TopCenter
                                ) {
                                    seat?.let {
                                        // The display number is index + 1, so numbering continues
                                        // across rows: the first seat of the second row is number
                                        // 5.
                                        GuestSeatLayout(it, index + 1, comboModel, model)
                                    }
                                }
                            }
                        }

                        // Connector images sit on the border between two neighbouring seats
                        for (colIndex in 0..(guestSeatCols - 2)) {
                            // colIndex runs from 0 to 2, so the pairs (0,1), (1,2) and (2,3) of
                            // the same row are checked. No connector joins the last seat of one
                            // row to the first seat of the next.
                            val index = rowIndex * guestSeatCols + colIndex
                            val connectImgUrl = micConnectUrlBetween(seats.getOrNull(index), seats.getOrNull(index + 1))
                            if (!connectImgUrl.isNullOrEmpty()) {
                                // x = itemWidth * (colIndex + 1) - imageWidth / 2 centres the 88dp
                                // image on a cell border. With 80dp cells, colIndex 0 gives 80 -
                                // 44 = 36dp and colIndex 2 gives 240 - 44 = 196dp.
                                NetImage(
                                    url = connectImgUrl,
                                    modifier = Modifier
                                        .align(Alignment.TopStart)
                                        .offset(x = itemWidth * (colIndex + 1) - imageWidth / 2, y = -20.dp)
                                        .size(imageWidth, imageHeight),
                                    placeColor = Color.Transparent,
                                    repeatCount = -1
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws up to two guest seats side by side, centred in their half-row, with a connector between
 * them when both exist.
 */
@Composable
fun IntimateGuestSeatPair(
    seatA: Seat?,
    seatB: Seat?,
    displayNoA: Int,
    displayNoB: Int,
    comboModel: ComboViewModel,
    model: VoiceRoomIMPageModel,
    modifier: Modifier = Modifier
) {
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // A null first seat leaves the Box empty, even if seatB is not null.
        if (seatA == null) return@Box

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.align(Alignment.Center)
        ) {
            GuestSeatLayout(
                seatA,
                displayNoA,
                comboModel,
                model
            )
            // A null second seat draws only seatA and skips both connector variants below.
            if (seatB != null) {
                GuestSeatLayout(
                    seatB,
                    displayNoB,
                    comboModel,
                    model
                )
            }
        }
        // 两个座位之间的连线图
        if (seatB != null) {
            // A URL gives an 88x54dp remote image at the top, raised 8dp. Without one, a smaller
            // 40x24dp bundled drawable is centred and raised 18dp.
            val connectUrl = micConnectUrlBetween(seatA, seatB)
            if (!connectUrl.isNullOrEmpty()) {
                // 使用 NetImage 加载远程连线图
                NetImage(
                    url = connectUrl,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = (-8).dp) // 略微上移
                        .size(width = 88.dp, height = 54.dp),
                    placeColor = Color.Transparent,
                    repeatCount = -1
                )
            } else {
                // 无连线图：使用默认连接占位
                ResImage(
                    Res.drawable.ic_voice_room_intimate_seat_connect,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .offset(y = (-18).dp)
                        .size(width = 40.dp, height = 24.dp)
                )
            }
        }
    }
}

/**
 * Draws the room-owner label: 10sp medium white text on a purple rounded background.
 */
@Composable
fun OwnerTag(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(Res.string.voice_room_room_owner),
        modifier = modifier
            .roundCornerShape(themeColorPurple, 4.dp)
            .padding(horizontal = 4.dp, vertical = 2.dp),
        color = Color.White,
        fontSize = 10.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * Builds the inline content map for annotated text. The keys OwnerTag, RichTag, CharmTag,
 * ActiveTag and VipTag must match the ids used in that text. The owner placeholder is 1.5 times as
 * wide as it is high (holderSize 12 gives 18sp by 12sp); the others are squares. Every entry
 * reserves its placeholder even when its tag draws nothing, so VipTag with vipType 0 still leaves
 * an empty holderSize square.
 */
fun prefixInlineMap(
    richLevel: Int,
    richSmallLevel: Int,
    charmLevel: Int,
    charmSmallLevel: Int,
    vipType: Int,
    holderSize: Int,
    activeLevel: Int,
) = mapOf(
    "OwnerTag" to InlineTextContent(
        Placeholder((holderSize * 1.5).sp, holderSize.sp, PlaceholderVerticalAlign.TextCenter),
        children = { OwnerTag() }
    ),
    // 财富等级
    "RichTag" to InlineTextContent(
        Placeholder(holderSize.sp, holderSize.sp, PlaceholderVerticalAlign.TextCenter),
        children = {
            RichTag(richLevel, richSmallLevel)
        }
    ),
    // 魅力等级
    "CharmTag" to InlineTextContent(
        Placeholder(holderSize.sp, holderSize.sp, PlaceholderVerticalAlign.TextCenter),
        children = {
            CharmTag(charmLevel, charmSmallLevel)
        }
    ),
    // 活动等级
    "ActiveTag" to InlineTextContent(
        Placeholder(holderSize.sp, holderSize.sp, PlaceholderVerticalAlign.TextCenter),
        children = {
            ActiveTag(activeLevel)
        }
    ),
    // Vip等级
    "VipTag" to InlineTextContent(
        Placeholder(holderSize.sp, holderSize.sp, PlaceholderVerticalAlign.TextCenter),
        children = {
            VipTag(vipType)
        }
    ),
)

/**
 * Draws the wealth-level badge, 20dp by default, with an optional small digit in the corner.
 */
@Composable
fun RichTag(
    richLevel: Int,
    smallLevel: Int,
    modifier: Modifier = Modifier
        .size(20.dp)
) {
    // Any negative level or small level draws nothing.
    if (richLevel < 0 || smallLevel < 0) return
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // Levels 1 to 7 pick their own icon. 0 and anything above 7 fall back to rich_level_0, so
        // level 9 shows the level-0 icon.
        val icon = when (richLevel) {
            1 -> Res.drawable.rich_level_1
            2 -> Res.drawable.rich_level_2
            3 -> Res.drawable.rich_level_3
            4 -> Res.drawable.rich_level_4
            5 -> Res.drawable.rich_level_5
            6 -> Res.drawable.rich_level_6
            7 -> Res.drawable.rich_level_7
            else -> Res.drawable.rich_level_0
        }
        ResImage(icon)
        // The digit appears only for smallLevel > 0. Values 1 to 8 pick their own digit, and 9 or
        // more all show the 9 digit, so smallLevel 12 shows 9.
        if (smallLevel > 0) {
            val smallIcon = when (smallLevel) {
                1 -> Res.drawable.number_gray_1
                2 -> Res.drawable.number_gray_2
                3 -> Res.drawable.number_gray_3
                4 -> Res.drawable.number_gray_4
                5 -> Res.drawable.number_gray_5
                6 -> Res.drawable.number_gray_6
                7 -> Res.drawable.number_gray_7
                8 -> Res.drawable.number_gray_8
                else -> Res.drawable.number_gray_9
            }
            // The 5x10dp digit sits in the bottom-end corner, 2dp in from the right and bottom
            // edges.
            ResImage(
                smallIcon,
                modifier = Modifier
                    .padding(end = 2.dp, bottom = 2.dp)
                    .size(5.dp, 10.dp)
                    .align(Alignment.BottomEnd)
            )
        }
    }
}

/*
 * Composables that draw the charm, active and VIP tags of a seat.
 */
@Composable
fun CharmTag(charmLevel: Int, smallLevel: Int, modifier: Modifier = Modifier.size(20.dp)) {
    // Negative input draws nothing, as in RichTag.
    if (charmLevel < 0 || smallLevel < 0) return

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Charm levels outside 1..7, including 0, use charm_level_0.
        val iconRes = when (charmLevel) {
            1 -> Res.drawable.charm_level_1
            2 -> Res.drawable.charm_level_2
            3 -> Res.drawable.charm_level_3
            4 -> Res.drawable.charm_level_4
            5 -> Res.drawable.charm_level_5
            6 -> Res.drawable.charm_level_6
            7 -> Res.drawable.charm_level_7
            else -> Res.drawable.charm_level_0
        }

        ResImage(iconRes)

        if (smallLevel > 0) {
            // Small levels of 9 or more show the 9 digit, as in RichTag.
            val numberIcon = when (smallLevel) {
                1 -> Res.drawable.number_gray_1
                2 -> Res.drawable.number_gray_2
                3 -> Res.drawable.number_gray_3
                4 -> Res.drawable.number_gray_4
                5 -> Res.drawable.number_gray_5
                6 -> Res.drawable.number_gray_6
                7 -> Res.drawable.number_gray_7
                8 -> Res.drawable.number_gray_8
                else -> Res.drawable.number_gray_9
            }
            // The digit uses the same 5x10dp bottom-end placement as RichTag.
            ResImage(
                res = numberIcon,
                modifier = Modifier
                    .padding(start = 0.dp, end = 2.dp, top = 0.dp, bottom = 2.dp)
                    .size(
                        width = 5.dp,
                        height = 10.dp,
                    )
                    .align(Alignment.BottomEnd)
            )
        }
    }
}


/**
 * Any level of 0 or above draws the image returned by getActiveUpgradeBg; a negative level draws
 * nothing.
 */
@Composable
fun ActiveTag(activeLevel: Int, modifier: Modifier = Modifier.size(20.dp)) {
    if (activeLevel < 0) return
    ResImage(getActiveUpgradeBg(activeLevel), modifier)
}

/**
 * Any positive vipType shows the same bundled vip_gold.webp image, so the value does not choose
 * the picture. Tapping the badge navigates to VipDetailPage.
 */
@Composable
fun VipTag(vipType: Int, modifier: Modifier = Modifier.size(20.dp)) {
    if (vipType <= 0) return
    NetImage(
        url = Res.getUri("files/vip_gold.webp"),
        modifier = modifier.noIndicationClickable {
            // Tapping the VIP badge opens the VIP detail page
            navigate(VipDetailPage())
        },
        repeatCount = -1
    )
}

/**
 * Owner seat: shows the occupant's avatar, name, charm and mic state, or an empty-seat image.
 * Tapping opens the member card, takes the seat, or opens seat management.
 */
@Composable
fun OwnerSeatLayout(seat: Seat, comboModel: ComboViewModel, model: VoiceRoomIMPageModel) {
    Box(modifier = Modifier.size(108.dp).noIndicationClickable {
        val member = seat.member
        val mySeat = model.mySeat
        if (member != null) {
            showMemberCardDialog(member, seat, comboModel, model)
        } else if (mySeat == null) {
            // 没有成员 并且
            // 自己没有坐麦
            if (seat.status == 0) {
                // mySilencedAt is compared with currentTimeMillis, so any time still in the future
                // blocks taking a seat and shows the silenced toast.
                if (model.mySilencedAt > currentTimeMillis())
                    toast("你在此房间已被禁言")
                else if (model.takeSeatMode == 1)
                    // takeSeatMode 1 sends the request through the permit dialog instead of
                    // calling takeSeat directly.
                    showPermitTakeSeatDialog(model, false)
                else
                    model.takeSeat(seat)
            } else toast(Res.string.voice_room_seat_closed)
        } else if (mySeat.memberRole == 2)
            showManageSeatDialog(model, seat)
        else
            toast(Res.string.voice_room_seat_off_first)
    }, contentAlignment = Alignment.TopCenter) {
        // With a member, the column shows the wave avatar, the name line and the charm line.
        // Without one, let is skipped and the elvis draws the empty-seat image, which is 57dp plus
        // 10dp padding and so matches the 77dp avatar box.
        seat.member?.let { member ->
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                // Speaking state comes from isMemberSpeaking on every composition, so the ring
                // follows speakingMemberIds.
                WaveRingAvatar(member, 57.dp, model.isMemberSpeaking(member.id))
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        member.name, modifier = Modifier.widthIn(max = 52.dp),
                        color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Medium,
                        maxLines = 1, overflow = TextOverflow.Ellipsis, style = shadowStyle,
                    )
                    OfficialNameMark(member, size = 12.dp)
                    // The small mute icon shows whenever micStatus is anything other than
                    // Seat.MIC_STATUS_OPEN.
                    if (seat.micStatus != Seat.MIC_STATUS_OPEN)
                        ResImage(Res.drawable.ic_voice_room_owner_mute, Modifier.size(14.dp))
                }
                Row(modifier = Modifier.padding(bottom = 2.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    ResImage(Res.drawable.ic_charm, Modifier.padding(end = 3.dp).size(9.dp))
                    Text(
                        seat.charm.toString(), color = Color.White,
                        fontSize = 9.sp, fontWeight = FontWeight.Bold, style = shadowStyle
                    )
                }
            }
            // OwnerTag is drawn for every occupied owner seat, 60dp from the top, so it overlaps
            // the lower part of the avatar box.
            OwnerTag(Modifier.padding(top = 60.dp))
        } ?: ResImage(Res.drawable.ic_voice_room_seat, Modifier.padding(10.dp).size(57.dp))
        // disabledMic draws a separate mute badge at 66dp,66dp, 14dp high and 10.5dp wide from the
        // 0.75 ratio. It does not depend on micStatus.
        if (seat.disabledMic)
            ResImage(
                Res.drawable.ic_voice_room_mute,
                Modifier.padding(start = 66.dp, top = 66.dp).height(14.dp).aspectRatio(0.75f)
            )
        // SeatEmoji comes last, so the emoji is drawn over the avatar.
        SeatEmoji(seat)
    }
}

/**
 * Plays the emoji set on a seat in two steps: the animation from EmojiManager, then, for four
 * known codes, a result image.
 */
@Composable
fun SeatEmoji(seat: Seat) {
    // An empty emojiCode draws nothing.
    if (seat.emojiCode.isEmpty()) {

    } else {
        // 0: the animated emoji is playing, 1: the result image is shown
        var emojiState by rememberSaveableMutableStateOf(0)
        // The timer decides how long the animation lasts. Countdown runs 10 s, finger guessing 0.5
        // s, coin toss 2 s and mic order 1.3 s before the result shows. Any other code plays for 3
        // s and is then cleared directly, without ever reaching state 1.
        OnFirstLaunch(0L) {
            when (seat.emojiCode) {
                "[r_倒计时/]" -> {
                    delay(10 * 1000)
                    emojiState = 1
                }

                "[r_猜拳/]" -> {
                    delay(500)
                    emojiState = 1
                }

                "[r_掷硬币/]" -> {
                    delay(2 * 1000)
                    emojiState = 1
                }

                "[r_抽麦序/]" -> {
                    delay(1300)
                    emojiState = 1
                }

                else -> {
                    delay(3000)
                    // Clearing writes straight to the Seat. An empty code then makes this
                    // composable draw nothing on its next composition.
                    seat.emojiCode = ""
                    seat.emojiCodeResult = 0
                }
            }
        }
        if (emojiState == 0) {
            // The room and VIP maps are joined with plus, so a key found in both takes the VIP
            // entry. The inner second element of the entry is the path given to Res.getUri, and a
            // code in neither map draws nothing during state 0.
            val emojiEntry = (EmojiManager.drawableRoomEmojiMap + EmojiManager.drawableRoomVipEmojiMap)[seat.emojiCode]
            if (emojiEntry != null) NetImage(
                Res.getUri(
                    emojiEntry
                        .second.second
                ),
                modifier = Modifier.size(70.dp),
                placeColor = Color.Transparent
            )
        } else {
            if (emojiState == 1) {
                // A second timer removes the result 2 s after it appears. A countdown emoji is
                // therefore gone 12 s after it starts.
                OnFirstLaunch(0L) {
                    delay(2 * 1000)
                    seat.emojiCode = ""
                    seat.emojiCodeResult = 0
                }
                // Codes other than the four listed, including an already cleared code, draw
                // nothing in state 1.
                when (seat.emojiCode) {
                    "[r_倒计时/]" -> {
                        ResImage(
                            Res.drawable.emoji_room_count_down,
                            modifier = Modifier.size(70.dp),
                        )
                    }

                    "[r_猜拳/]" -> {
                        ResImage(
                            when (seat.emojiCodeResult) {
                                1 -> Res.drawable.guess_fist_1
                                2 -> Res.drawable.guess_fist_2
                                else -> Res.drawable.guess_fist_3
                            },
                            modifier = Modifier.size(70.dp)
                        )
                    }

                    "[r_掷硬币/]" -> {
                        // Result 1 shows emoji_room_coin; every other value shows the coin back.
                        ResImage(
                            when (seat.emojiCodeResult) {
                                1 -> Res.drawable.emoji_room_coin
                                else -> Res.drawable.emoji_room_coin_back
                            },
                            modifier = Modifier.size(70.dp)
                        )
                    }

                    "[r_抽麦序/]" -> {
                        ResImage(
                            when (seat.emojiCodeResult) {
                                // Results 1 to 7 pick their own image; any other value, such as 0,
                                // shows mic_order_8.
                                1 -> Res.drawable.mic_order_1
                                2 -> Res.drawable.mic_order_2
                                3 -> Res.drawable.mic_order_3
                                4 -> Res.drawable.mic_order_4
                                5 -> Res.drawable.mic_order_5
                                6 -> Res.drawable.mic_order_6
                                7 -> Res.drawable.mic_order_7
                                else -> Res.drawable.mic_order_8
                            },
                            modifier = Modifier.size(70.dp),
                        )
                    }
                }
            }
        }
    }
}

// 嘉宾座位：有人时显示头像、序号、名字和魅力值，空座时显示上座占位
@Composable
fun GuestSeatLayout(
    seat: Seat,
    displayNumber: Int,
    comboModel: ComboViewModel,
    model: VoiceRoomIMPageModel,
) {
    // Each guest cell is 77x106dp. The tap rules give the same outcomes as OwnerSeatLayout, but
    // the empty-seat branches are checked first and the occupied case last.
    Box(
        modifier = Modifier
            .size(width = 77.dp, height = 106.dp)
            .noIndicationClickable {
                val mySeat = model.mySeat
                val seatMember = seat.member
                if (seatMember == null) {
                    if (mySeat == null) {
                        if (seat.status == 0) {
                            // The silence check compares mySilencedAt with currentTimeMillis, the
                            // same way as for owner seats.
                            if (model.mySilencedAt > currentTimeMillis()) {
                                toast("你在此房间已被禁言")
                            } else if (model.takeSeatMode == 1) {
                                showPermitTakeSeatDialog(model, false)
                            } else {
                                model.takeSeat(seat)
                            }
                        } else {
                            toast(Res.string.voice_room_seat_closed)
                        }
                    } else if (mySeat.memberRole == 2) {
                        showManageSeatDialog(model, seat)
                    } else {
                        toast(Res.string.voice_room_seat_off_first)
                    }
                } else {
                    showMemberCardDialog(seatMember, seat, comboModel, model)
                }
            },
        contentAlignment = Alignment.TopCenter,
    ) {
        // The occupied layout shows the wave avatar, a seat number badge, the name in 60% white,
        // the mute icon and the charm line.
        val member = seat.member
        if (member != null) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                WaveRingAvatar(
                    member,
                    size = 57.dp,
                    waving = model.isMemberSpeaking(member.id),
                )

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 座位序号
                    Box(
                        Modifier.padding(end = 3.dp)
                            .size(14.dp)
                            .background(
                                ColorA(0, 0.3f),
                                CircleShape
                            ), contentAlignment = Alignment.Center
                    ) {
                        // The number is the displayNumber given by the caller; it is not read from
                        // the Seat.
                        Text(
                            text = "$displayNumber",
                            fontSize = 10.sp,
                            color = Color.White,
                        )
                    }

                    // 名字
                    Text(
                        text = member.name,
                        color = Color.White.copy(alpha = 0.6f),
                        fontWeight = FontWeight.Medium,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        modifier = Modifier.widthIn(max = 52.dp),
                        style = shadowStyle,
                    )

                    OfficialNameMark(member, size = 12.dp)

                    // The mute icon shows for any micStatus other than Seat.MIC_STATUS_OPEN.
                    if (seat.micStatus != Seat.MIC_STATUS_OPEN) {
                        ResImage(
                            Res.drawable.ic_voice_room_owner_mute,
                            Modifier.size(14.dp),
                        )
                    }
                }
                Row(
                    Modifier.padding(bottom = 2.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    //魅力
                    ResImage(
                        Res.drawable.ic_charm,
                        modifier = Modifier.padding(end = 3.dp).size(9.dp)
                    )
                    Text(
                        text = seat.charm.toString(),
                        fontWeight = FontWeight.Bold,
                        fontSize = 9.sp,
                        color = Color.White,
                        style = shadowStyle
                    )
                }

            }
        } else {
            // An empty seat is a 57dp circle with 10dp padding, matching the 77dp avatar box. It
            // holds a lock when status is not 0 and a placeholder icon when the seat is open.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 空座位圆圈
                Box(
                    modifier = Modifier.padding(10.dp).size(57.dp)
                        .background(ColorA(0xFFFFFF, 0.1f), CircleShape)
                        .border(1.dp, Color.White.copy(alpha = 0.45f), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    if (seat.status != 0) {
                        ResImage(
                            Res.drawable.privilege_lock_icon,
                            Modifier.size(23.dp),
                            colorFilter = ColorFilter.tint(Color.White.copy(alpha = 0.45f)),
                        )
                    } else {
                        ResImage(
                            Res.drawable.gift_wall_place_holder,
                            Modifier.size(25.dp),
                            colorFilter = ColorFilter.tint(Color.White.copy(alpha = 0.45f)),
                        )
                    }
                }

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 座位序号
                    Box(
                        Modifier.padding(end = 3.dp)
                            .size(14.dp)
                            .background(
                                ColorA(0, 0.3f),
                                CircleShape
                            ), contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "$displayNumber",
                            fontSize = 10.sp,
                            color = Color.White,
                        )
                    }
                    // The label follows the same status rule as the icon: "点击上座" for status 0 and
                    // "暂未开放" otherwise.
                    Text(
                        text = if (seat.status == 0) "点击上座" else "暂未开放",
                        color = Color.White.copy(alpha = 0.6f),
                        fontWeight = FontWeight.Medium,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        modifier = Modifier.widthIn(max = 63.dp),
                        style = shadowStyle,
                    )
                }

                Row(
                    Modifier.padding(bottom = 2.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    //魅力
                    ResImage(
                        Res.drawable.ic_charm,
                        modifier = Modifier.padding(end = 3.dp).size(9.dp)
                    )
                    // In this branch member is null, so the charm text always reads 0.
                    Text(
                        text = (if (seat.member != null) seat.charm else 0).toString(),
                        fontWeight = FontWeight.Bold,
                        fontSize = 9.sp,
                        color = Color.White,
                        style = shadowStyle
                    )
                }
            }
        }
        // The disabledMic badge sits at 53dp,53dp in the smaller guest cell and has the same size
        // as on owner seats.
        if (seat.disabledMic) {
            ResImage(
                Res.drawable.ic_voice_room_mute,
                modifier = Modifier.padding(start = 53.dp, top = 53.dp).height(14.dp)
                    .aspectRatio(ratio = 0.75f),
            )
        }
        // The emoji is drawn last, over the seat.
        SeatEmoji(seat)
    }
}

/**
 * Holds one shared composable lambda that takes a String, ignores it and draws OwnerTag with its
 * default modifier.
 */
internal object ComposableSingletonsVoiceRoomIMSeatsKt {
    val ownerTagContent: @Composable (String) -> Unit = {
        OwnerTag()
    }
}
