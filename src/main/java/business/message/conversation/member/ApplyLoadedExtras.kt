/*
 * Copies fetched follow, friend and match data for a member chat onto the page model, but does
 * nothing once the model's coroutine scope is no longer active.
 */
package business.message.conversation.member

import androidx.lifecycle.viewModelScope
import business.message.conversation.member.model.bean.MemberConversationInfo
import kotlinx.coroutines.isActive
import library.extension.orFalse
import platform.util.log

/**
 * 应用已加载的附加数据
 */
fun MemberIMPageModel.applyLoadedExtras(newIsFollow: Boolean, memberConversationInfo: MemberConversationInfo?,newIsTargetFollowSelf:Boolean){
    // An inactive viewModelScope means the model was cleared, so late results are dropped.
    if (!viewModelScope.isActive) return
    // Follow 是「我是否 follow 对方」
    isFollow = newIsFollow
    // A null info or null flag leaves isFriend false.
    isFriend = memberConversationInfo?.isFriend.orFalse()
    log("MemberIMModel", "loadExtras: set isFriend=${isFriend} from API (remoteIsFriend=${memberConversationInfo?.isFriend})")
    // Missing info or value falls back to 0.
    matchedValue = memberConversationInfo?.matchedValue?:0
    isTargetFollowSelf = newIsTargetFollowSelf
}
