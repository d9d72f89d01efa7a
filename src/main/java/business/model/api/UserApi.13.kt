package business.model.api

import business.me.model.AddFriendInfo
import business.me.model.ClientServiceQuestion
import business.me.model.TagTabContainer
import business.me.verify.model.VerifyPostBean
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import library.extension.requestAsListPageResultSafe
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsSuccessResultSafe
import library.request.ListPage
import library.request.Result

/**
 * 用户相关接口
 */

object UserApi {

    /**
     * 获取客户服务tab
     */
    suspend fun getClientServiceTabs(): Result<TagTabContainer>? =
        BaseAPI.path("v1/config/all_customer_care_types")
            .requestAsObjectResultSafe<TagTabContainer>()

    /**
     * 获取客户服务问题列表
     */
    suspend fun getClientServiceList(
        typeId: String,
        content: String,
        pageToken: String,
        pageSize: Int
    ): Result<ListPage<ClientServiceQuestion>>? =
        BaseAPI.path("v1/config/list_customer_cares")
            .addQuery("type_id", typeId)
            .addQuery("content", content)
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsListPageResultSafe<ClientServiceQuestion>()

    /**
     * 举报账号
     */
    suspend fun reportAccount(
        sourceAccountId: String,
        sourceType: Int,
        reasonExplain: String = "",
        accountStoryId: String = "",
        photoIndex: Int = 0,
        reason: String = "",
        reasonImages: MutableList<String> = mutableListOf(),
        content: String = "",
        accountCommentId: String = "",
        familyId: String = "",
    ): Boolean? {
        // Every field but family_id is sent even at its default, so the body carries empty strings
        // and photo_index 0 when the caller gives no values.
        val rawContent = buildJsonObject {
            put("source_account_id", sourceAccountId)
            put("source_type", sourceType)
            put("reason_explain", reasonExplain)
            put("account_story_id", accountStoryId)
            put("photo_index", photoIndex)
            put("reason", reason)
            put("content", content)
            put("account_comment_id", accountCommentId)
            // family_id is left out of the body when empty, while the other string fields are sent
            // even as empty strings.
            if (familyId.isNotEmpty()) {
                put("family_id", familyId)
            }
            // The array is always present and is sent empty when no images are given.
            putJsonArray("reason_images") {
                reasonImages.forEach {
                    add(it)
                }
            }
        }
        return BaseAPI.path("v1/fengkong/report_account/create")
            .setRawContent(rawContent)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 举报作品
     */
    suspend fun reportWorkStory(
        targetAccountId: String,
        sourceType: Int,
        workStoryId: String,
        workStoryCommentId: String,
        reason: String,
        reasonExplain: String = "",
        content: String = "",
        images: MutableList<String> = mutableListOf(),
    ): Boolean? {
        val rawContent = buildJsonObject {
            // targetAccountId goes out under source_account_id, and sourceType under report_type
            // rather than source_type.
            put("source_account_id", targetAccountId)
            put("report_type", sourceType)
            // reason_explain joins reason, reasonExplain and ":" plus content, so reason "spam",
            // reasonExplain "x" and content "ad" give "spamx:ad". The colon is added even when
            // content is empty, and reason is also sent on its own.
            put("reason_explain", reason + reasonExplain + ":$content")
            put("reason", reason)
            put("work_story_id", workStoryId)
            put("work_story_comment_id", workStoryCommentId)
            putJsonArray("reason_images") {
                images.forEach {
                    add(it)
                }
            }
        }
        return BaseAPI.path("v1/fengkong/report_account_work_story/create")
            .setRawContent(rawContent)
            .requestAsSuccessResultSafe()
    }

    /**
     * 举报音乐
     */
    suspend fun reportMusic(
        musicId: String, reason: String, reasonExplain: String,
        images: ArrayList<String> = ArrayList()
    ): Boolean? {
        val rawContent = buildJsonObject {
            put("music_id", musicId)
            put("reason", reason)
            put("reason_explain", reasonExplain)
            // Music reports send their pictures under "images", not "reason_images" as the account
            // and work story reports do.
            putJsonArray("images") {
                images.forEach {
                    add(it)
                }
            }
        }

        return BaseAPI.path("v1/fengkong/report_music/create")
            .setRawContent(rawContent)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 获取添加好友信息
     */
    suspend fun getAddFriendInfo(): Result<AddFriendInfo>? =
        BaseAPI.path("v1/relation/friend/apply_limit")
            .requestAsObjectResultSafe<AddFriendInfo>()

    /**
     * 获取待审核列表
     */
    suspend fun getVerifyPost(pageToken: String): Result<VerifyPostBean>? =
        BaseAPI.path("v1/audit/feed/list")
            .addQuery("page_token",pageToken)
            .requestAsObjectResultSafe<VerifyPostBean>()


}
