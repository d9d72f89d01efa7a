package business.model.api

import business.find.MatePublishPage
import business.find.bean.MateAccountInfo
import business.find.bean.MatePublish
import business.find.bean.MatePublishPartners
import business.find.bean.MateTask
import business.find.bean.TaskBean
import business.model.bean.Photo
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import library.extension.requestAsObjectResult
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsSuccessResultSafe

suspend fun matePublish(
    type: Int,
    tags: List<MatePublishPage.MateTag>,
    word: String,
    voiceUrl: String,
    voiceDuration: Long,
    city: String,
    pics: List<Photo> = emptyList()
) = BaseAPI.path("v1/play/partner/create")
    .setRawContent(buildJsonObject {
        // The whole body is built as one raw JSON object, so empty tags or pics still send
        // "labels" and "pictures" as empty arrays rather than leaving the keys out.
        put("recruit_type", type)
        put("labels", buildJsonArray {
            tags.forEach {
                add(buildJsonObject {
                    put("content", it.content)
                    // Each label carries its own is_create flag alongside its content.
                    put("is_create", it.isCreate)
                })
            }
        })
        put("declaration", word)
        put("voice_url", voiceUrl)
        put("voice_time", voiceDuration)
        put("city", city)
        put("pictures", buildJsonArray {
            pics.forEach {
                add(buildJsonObject {
                    put("width", it.width)
                    put("height", it.height)
                    put("type", it.type)
                    put("size", it.size)
                    put("url", it.url)
                })
            }
        })
    })
    .requestAsSuccessResultSafe()

/**
 * Unlike the other calls in this file, this one uses requestAsObjectResult, not a Safe variant.
 */
suspend fun getMatePublish(type: Int) = BaseAPI.path("v1/play/partner/all_by_account")
    .addQuery("recruit_type", type)
    .requestAsObjectResult<MatePublishPartners>()

suspend fun deleteMatePublish(id: String) = BaseAPI.path("v1/play/partner/delete")
    .addBody("id", id)
    .requestAsSuccessResultSafe()

suspend fun mateMakeTop(id: String) = BaseAPI.path("v1/play/partner/top")
    .addBody("id", id)
    .requestAsSuccessResultSafe()

/**
 * page_token and page_size go in the query string, and the token is sent exactly as given.
 */
suspend fun getMateList(
    pageToken: String,
    pageSize: Int
) = BaseAPI.path("v1/play/partner_account/list")
    .addQuery("page_token", pageToken)
    .addQuery("page_size", pageSize)
    .requestAsObjectResultSafe<MateAccountInfo>()

suspend fun getMateTask(
    id: String,
    isMyTask: Boolean
) = BaseAPI.path("v1/play/partner_mission/all_by_account")
    .addQuery("partner_account_id", id)
    .addQuery("is_my_mission", isMyTask)
    .requestAsObjectResultSafe<TaskBean>()

/**
 * reward_count is always sent, as 0 when the caller passes none.
 */
suspend fun updateTask(id: String, status: Int, rewardCount: Int = 0) =
    BaseAPI.path("v1/play/partner_mission/update_status")
        .addBody("id", id)
        .addBody("status", status)
        .addBody("reward_count", rewardCount)
        .requestAsSuccessResultSafe()

suspend fun createTask(id: String, text: String, isMyTask: Boolean) =
    BaseAPI.path("v1/play/partner_mission/create")
        .addBody("partner_account_id", id)
        .addBody("mission_text", text)
        .addBody("is_my_mission", isMyTask)
        .requestAsObjectResultSafe<MateTask>()
