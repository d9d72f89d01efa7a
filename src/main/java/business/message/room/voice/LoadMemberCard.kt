/*
 * Loads a room member's detail on the IO dispatcher, then copies the follow flag, background,
 * status, party badges, role, seat count and club size into caller-owned Compose states. If the
 * detail call returns null, none of the states change.
 */
package business.message.room.voice

import androidx.compose.runtime.MutableState

import business.me.model.ProfileWearBadge
import business.me.model.wornIcon
import business.me.status.ProfileStatusSnapshot
import business.me.status.resolveProfileStatus
import business.message.room.voice.model.bean.ChatRoomMemberDetail
import business.model.bean.Account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载成员卡片数据
 */
suspend fun VoiceRoomIMPageModel.loadMemberCard(
    member: MutableState<Account>,
    isFollow: MutableState<Boolean>,
    miniBgImg: MutableState<String>,
    profileStatus: MutableState<ProfileStatusSnapshot?>,
    partyBadges: MutableState<List<ProfileWearBadge>>,
    memberRole: MutableState<Int>,
    upSeatNumber: MutableState<Int>,
    clubMemberCount: MutableState<Int>,
) {
    withContext(Dispatchers.IO) {
        loadChatRoomMemberDetail(member)
    }?.apply {
        transform()
        isFollow.value = roomMemberDetail?.profile?.isFollow ?: false
        miniBgImg.value = roomMemberDetail?.profile?.homepageBg?.miniBgImg ?: ""
        // The status is keyed by the id of the member as first passed in, because member.value is
        // only replaced further down.
        profileStatus.value = resolveProfileStatus(roomMemberDetail?.profile?.account, member.value.id)
        // 只保留派对场景（scene 1）下可展示的徽章
        partyBadges.value = roomMemberDetail?.profile?.profileBadges.orEmpty().filter { b ->
            !b.badgeId.isNullOrEmpty() && b.scenes.orEmpty().contains(1) && b.wornIcon().isNotEmpty()
        }
        // member.value takes the detail's member first and falls back to the profile account; if
        // both are null, the caller's value stays.
        roomMemberDetail?.also {
            it.member?.also { m ->
                member.value = m
            } ?: run {
                it.profile?.account?.let { a -> member.value = a }
            }
            memberRole.value = it.memberRole
            upSeatNumber.value = it.upSeatNumber
            // A missing club reports zero members.
            clubMemberCount.value = it.club?.memberCount ?: 0
        }
    }
}
