/*
 * Sends a follow request for the item's target account and decodes the reply with
 * AddFollowResultDecoder. On success it updates the item, both UI states and the caller on the
 * main dispatcher. Unlike applyFollowedResult, it also sets isFollow.
 */
package business.me

import androidx.compose.runtime.MutableState
import business.contact.model.bean.FollowItem
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.toast

/**
 * 提交关注请求：解析服务端响应并更新 UI 状态
 */
suspend fun requestFollow(
    item: FollowItem,
    onFollow: (Boolean) -> Unit,
    followEachOther: MutableState<Boolean>,
    isFollow: MutableState<Boolean>
) {
    // A missing account id is sent as an empty string, and the request still goes out.
    val responseJson = BaseAPI.path("v1/relation/follow_account/follow")
        .addBody("target_account_id", item.targetAccountInfo?.id ?: "")
        .addBody("account_id", item.selfAccountInfo?.id ?: "")
        .requestAsString(false)

    val response = HttpManager.parseResult(
        responseJson, false, null, AddFollowResultDecoder
    )

    // With no decoded data, nothing changes and onFollow is not called.
    response.data?.let { addFollowResult ->
        withContext(Dispatchers.Main) {
            toast("关注成功")

            // 更新组件级别状态
            followEachOther.value = addFollowResult.is_friend

            // 更新 FollowItem 数据
            item.isFollowEachOther = addFollowResult.is_friend

            // 更新 isFollow 状态
            isFollow.value = true

            // 回调通知父组件
            onFollow(true)
        }
    }
}
