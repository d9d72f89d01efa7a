/*
 * Applies a successful follow response to the list item and the UI, then reports success through
 * onFollow.
 */
package business.me

import androidx.compose.runtime.MutableState
import business.contact.model.bean.AddFollowResult
import business.contact.model.bean.FollowItem
import platform.util.toast

/**
 * 应用关注结果：提示成功、更新状态并回调
 */
suspend fun applyFollowedResult(
    item: FollowItem,
    result: AddFollowResult,
    onFollow: (Boolean) -> Unit,
    followEachOther: MutableState<Boolean>
) {
    toast("关注成功")
    // The item and the shared state both take is_friend, so they stay in step.
    item.isFollowEachOther = result.is_friend
    followEachOther.value = result.is_friend
    onFollow(true)
}
