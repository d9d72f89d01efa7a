package business.model.api

import business.me.verify.model.VerifyPermissionBean
import business.me.verify.model.VerifyPostHistory
import business.me.verify.model.VerifyProfileHistory
import business.me.verify.model.VerifyStoryHistory
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsSuccessResultSafe
import library.request.Result

/**
 * The list getters return a nullable Result, so callers must handle null as well as the Result
 * itself.
 */
object UserApi {

    // 审核文案
    suspend fun getVerifyStoryHistory(pageToken: String, pageSize: Int): Result<VerifyStoryHistory>? =
        BaseAPI.path("v1/audit/work_story_log/list")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsObjectResultSafe<VerifyStoryHistory>()

    // 审核内容
    suspend fun getVerifyVideoFeedHistory(pageToken: String, pageSize: Int): Result<VerifyPostHistory>? =
        BaseAPI.path("v1/audit/feed_video_log/list")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsObjectResultSafe<VerifyPostHistory>()

    // 昵称和头像
    suspend fun getVerifyProfileHistory(pageToken: String, pageSize: Int): Result<VerifyProfileHistory>? =
        BaseAPI.path("v1/audit/account_profile_log/list")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsObjectResultSafe<VerifyProfileHistory>()

    /**
     * Returns only the Boolean from requestAsSuccessResultSafe; the server's reply body is not
     * passed back.
     */
    suspend fun verifyPost(id: String, status: Int): Boolean {
        return BaseAPI.path("v1/audit/feed/update")
            .setRawContent(
                buildJsonObject {
                    // id goes out as a JSON string and status as a JSON number, the same body
                    // shape used by the other audit updates.
                    put("id", id)
                    put("status", status)
                }
            )
            .requestAsSuccessResultSafe()
    }

    suspend fun verifyStory(id: String, status: Int): Boolean {
        return BaseAPI.path("v1/audit/work_story/update")
            .setRawContent(
                buildJsonObject {
                    put("id", id)
                    put("status", status)
                }
            )
            .requestAsSuccessResultSafe()
    }

    /**
     * reason defaults to null, so callers that approve need not pass it.
     */
    suspend fun verifyVideoFeed(id: String, status: Int, reason: String? = null): Boolean {
        return BaseAPI.path("v1/audit/feed_video/update")
            .setRawContent(
                buildJsonObject {
                    put("id", id)
                    put("status", status)
                    // kotlinx put with a null String writes JSON null, so un_pass_reason is always
                    // in the body, as null when no reason is given.
                    put("un_pass_reason", reason)
                }
            )
            .requestAsSuccessResultSafe()
    }

    // 添加文案的标签
    suspend fun addStoryTags(id: String, tags: List<String>): Boolean {
        return BaseAPI.path("v1/work_story/add_labels")
            .setRawContent(
                buildJsonObject {
                    // This endpoint takes the story id as work_id, unlike the audit updates, which
                    // use id.
                    put("work_id", id)
                    // An empty tag list still sends "labels": [].
                    put("labels", kotlinx.serialization.json.buildJsonArray {
                        tags.forEach { add(it) }
                    })
                }
            )
            .requestAsSuccessResultSafe()
    }

    // 审核用户的 Profile (头像和昵称)
    suspend fun verifyProfile(id: String, status: Int): Boolean {
        return BaseAPI.path("v1/audit/account_profile/update")
            .setRawContent(
                buildJsonObject {
                    put("id", id)
                    put("status", status)
                }
            )
            .requestAsSuccessResultSafe()
    }

    suspend fun verifyMusic(id: String, status: Int): Boolean {
        return BaseAPI.path("v1/audit/music/update")
            .setRawContent(
                buildJsonObject {
                    put("id", id)
                    put("status", status)
                }
            )
            .requestAsSuccessResultSafe()
    }

    // 成为审核员
    suspend fun getVerifyPermission(): Result<List<VerifyPermissionBean>>? =
        BaseAPI.path("v1/audit/account_auditor")
            .requestAsObjectResultSafe<List<VerifyPermissionBean>>()

    // 申请审核流程
    suspend fun applyVerifyPermission(policy: Int, score: Int): Boolean {
        return BaseAPI.path("v1/audit/create_auditor_apply")
            .setRawContent(
                buildJsonObject {
                    // policy and score are sent as JSON numbers, unchanged.
                    put("policy", policy)
                    put("score", score)
                }
            ).requestAsSuccessResultSafe()
    }

    // 删除用户
    suspend fun deleteAccount(phone: String, phoneAreaCode: String, phoneCode: String): Boolean {
        // Area code and phone number go as separate fields; phoneCode is sent beside them in the
        // same body.
        return BaseAPI.path("v1/account/cancel")
            .setRawContent(
                buildJsonObject {
                    put("phone", phone)
                    put("phone_area_code", phoneAreaCode)
                    put("phone_code", phoneCode)
                }
            ).requestAsSuccessResultSafe()
    }

}
