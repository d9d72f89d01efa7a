package business.model.api

import business.community.model.MarriageRingResult
import business.find.bean.DiaryBean
import business.find.bean.MusicItem
import business.find.bean.VoiceChatCount
import business.message.model.bean.ApplyRelationDetail
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import library.request.ListPage
import library.request.Result
import platform.util.log
import platform.util.toast

/**
 * Getters return the parsed Result, or null after a failure is handled. Write calls return the
 * Boolean from requestAsSuccessResultSafe.
 */
object UserApi {

    suspend fun getRelationRingList(pageSize: Int, pageToken: String?, relationId: String?): Result<MarriageRingResult> {
        val api = BaseAPI.path("v1/relation_bind/cp_relation/ring_list")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .addQuery("relation_id", relationId)
        val result = api.requestAsString(false)
        // Unlike the other getters there is no try here, so network and decoding exceptions reach
        // the caller instead of becoming null.
        return HttpManager.parseResult(result, false, null) { Json.decodeFromJsonElement<MarriageRingResult>(it) }
    }

    suspend fun getRelationApplyDetail(applyId: String?): Result<ApplyRelationDetail>? {
        val api = BaseAPI.path("v1/relation_bind_apply/detail")
            .addQuery("apply_id", applyId)
        return try {
            val result = api.requestAsString(false)
            HttpManager.parseResult(result, false, null) { Json.decodeFromJsonElement<ApplyRelationDetail>(it) }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not swallowed by the catch-all below, and
            // the caller's scope still stops.
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            // Null means the request or decoding threw. The error has already been logged and
            // toasted, so callers should not report it again.
            null
        }
    }

    suspend fun getVoiceTemplateList(
        pageSize: Int,
        pageToken: String?,
        type: Int = 1
    ): Result<ListPage<MusicItem>>? {
        val api = BaseAPI.path("v1/play/voice/music/list_by_type")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .addQuery("music_type", type)
        return try {
            val result = api.requestAsString(false)
            HttpManager.parseResult(result, false, null) { Json.decodeFromJsonElement<ListPage<MusicItem>>(it) }
        } catch (e: CancellationException) {
            // Cancellation must propagate, as in getRelationApplyDetail.
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }

    suspend fun createVoice(
        accountId: String?,
        musicId: String?,
        voiceUrl: String?,
        voiceDuration: Long
    ): Boolean {
        return BaseAPI
            .path("v1/play/voice/create")
            .setRawContent(buildJsonObject {
                // Fields are nested under "voice". A null argument is written as JSON null, not
                // left out.
                putJsonObject("voice") {
                    put("account_id", accountId)
                    put("music_id", musicId)
                    put("voice_url", voiceUrl)
                    put("voice_duration", voiceDuration)
                }
            })
            .requestAsSuccessResultSafe()
    }

    suspend fun createUserVoice(
        voiceUrl: String?,
        voiceDuration: Long
    ): Boolean {
        return BaseAPI
            .path("v1/account/update_voice")
            .setRawContent(buildJsonObject {
                putJsonObject("voice") {
                    put("url", voiceUrl)
                    // The duration goes under "duration_sec", while createVoice sends it as
                    // "voice_duration".
                    put("duration_sec", voiceDuration)
                }
            })
            .requestAsSuccessResultSafe()
    }

    suspend fun createCompleteVoice(
        id: String?,
        voiceUrl: String?,
        voiceDuration: Long,
        mergeVoiceUrl: String?,
        mergeDuration: Long
    ): Boolean {
        return BaseAPI
            .path("v1/play/voice/reply")
            .setRawContent(buildJsonObject {
                // Unlike createVoice, these fields sit at the top level and are not nested under
                // "voice".
                put("id", id)
                put("voice_url", voiceUrl)
                put("voice_duration", voiceDuration)
                put("merge_voice_url", mergeVoiceUrl)
                put("merge_duration", mergeDuration)
            })
            .requestAsSuccessResultSafe()
    }

    /**
     * 语音聊天剩余次数
     */
    suspend fun getVoiceChatRemainCount(): Result<VoiceChatCount>? {
        val api = BaseAPI.path("v1/play/voice/limit")
        return try {
            val result = api.requestAsString(false)
            HttpManager.parseResult(result, false, null) { Json.decodeFromJsonElement<VoiceChatCount>(it) }
        } catch (e: CancellationException) {
            // Cancellation must propagate, as in getRelationApplyDetail.
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }

    /**
     * 增加语音聊天次数
     */
    suspend fun increaseVoiceChatCount(): Boolean {
        return BaseAPI.path("v1/play/voice/incr_chat_count").requestAsSuccessResultSafe(true)
    }

    /**
     * 某个月的日记数据
     */
    suspend fun getDiaryByMonth(id: String?, month: String?): Result<List<DiaryBean>>? {
        val api = BaseAPI.path("v1/play/calendar/all_month")
            .addQuery("cp_account_id", id)
            .addQuery("month", month)
        return try {
            val result = api.requestAsString(false)
            HttpManager.parseResult(result, false, null) { Json.decodeFromJsonElement<List<DiaryBean>>(it) }
        } catch (e: CancellationException) {
            // Cancellation must propagate, as in getRelationApplyDetail.
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }
}
