/*
 * Applies a successful follow result to one visitor row, then notifies the caller.
 */
package business.me

import androidx.compose.runtime.MutableState
import business.contact.model.bean.AddFollowResult
import business.me.model.VisitorInfo
import platform.util.toast

/**
 * Apply follow result state to the visitor item.
 */
fun markVisitorFollowed(
    followRes: AddFollowResult,
    userInfo: VisitorInfo,
    onFollow: (Boolean) -> Unit,
    followEachOther: MutableState<Boolean>,
    isFollow: MutableState<Boolean>
) {
    toast("关注成功")
    // The response's is_friend value sets both the mutual-follow state and the stored item, so the
    // two stay in step.
    followEachOther.value = followRes.is_friend
    userInfo.isFriend = followRes.is_friend
    isFollow.value = true
    userInfo.isFollow = true
    onFollow(true)
}
