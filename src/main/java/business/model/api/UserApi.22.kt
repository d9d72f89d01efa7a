package business.model.api

import business.find.bean.AskPlanetBean
import business.find.bean.CreatePlanetQuestionResult
import business.model.bean.Photo
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import library.extension.requestAsSuccessResultSafe
import library.extension.requestAsString
import library.http.HttpManager
import library.request.Result
import platform.util.log
import platform.util.toast
import java.util.concurrent.CancellationException

/**
 * Stateless request helpers; each call builds a fresh request from BaseAPI.path.
 */
object UserApi {
    /**
     * Returns null when the request or decoding fails; by then the error has already been logged
     * and toasted, so callers only need to stop.
     */
    suspend fun getQuestionAboutMe(pageSize: Int, pageToken: String?, accountId: String?): Result<AskPlanetBean>? {
        val builder = BaseAPI
            .path("v1/question/answer/list_by_account")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .addQuery("account_id", accountId)
        return try {
            // The response is decoded into AskPlanetBean, and a decoding failure takes the same
            // log, toast and null path as a network failure.
            HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                Json.decodeFromJsonElement<AskPlanetBean>(data)
            }
        } catch (e: CancellationException) {
            // Rethrown before the generic catch so coroutine cancellation still propagates;
            // otherwise it would be logged, toasted and turned into a null result.
            throw e
        } catch (e: Exception) {
            // Failures are logged and shown to the user instead of being thrown
            log(e)
            toast(e)
            null
        }
    }

    /**
     * Same paging and failure rules as getQuestionAboutMe, but lists by account from a different
     * path.
     */
    suspend fun getQuestionSendByMe(pageSize: Int, pageToken: String?, accountId: String?): Result<AskPlanetBean>? {
        val builder = BaseAPI.path("v1/question/list_by_account")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .addQuery("account_id", accountId)
        return try {
            HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                Json.decodeFromJsonElement<AskPlanetBean>(data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }
    }

    /**
     * Pages answers for one question; a null result means the failure was already reported.
     */
    suspend fun getAnswerByQuestion(pageSize: Int, pageToken: String?, questionId: String?): Result<AskPlanetBean>? {
        val builder = BaseAPI
            .path("v1/question/answer/list_by_question")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .addQuery("question_id", questionId)
        return try {
            HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                Json.decodeFromJsonElement<AskPlanetBean>(data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }
    }

    /**
     * Unlike the list calls, this has no catch, so network or decoding exceptions, including
     * cancellation, reach the caller.
     */
    suspend fun createPlanetQuestion(
        content: String?,
        pics: List<Photo>?,
        isAnonymous: Boolean,
    ): Result<CreatePlanetQuestionResult> {
        val builder = BaseAPI.path("v1/question/create")
            .setRawContent(buildJsonObject {
                put("content", content)
                put("is_anonymous", isAnonymous)
                // The pictures key is always sent; a null or empty pics list gives an empty array.
                putJsonArray("pictures") {
                    pics?.forEach {
                        add(buildJsonObject {
                            put("width", it.width)
                            put("height", it.height)
                            put("type", it.type)
                            put("size", it.size)
                            put("url", it.url)
                        })
                    }
                }
            })
        // Not wrapped in try, so callers must handle the exceptions themselves.
        return HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
            Json.decodeFromJsonElement<CreatePlanetQuestionResult>(data)
        }
    }

    suspend fun deletePlanetQuestion(questionId: String?) =
        BaseAPI.path("v1/question/delete")
            .addBody("question_id", questionId)
            .requestAsSuccessResultSafe()

    suspend fun deletePlanetAnswer(answerId: String?) =
        BaseAPI.path("v1/question/answer/delete")
            .addBody("answer_id", answerId)
            .requestAsSuccessResultSafe()

    suspend fun updateAnswerStatus(answerId: String?, status: Int, index: Int) =
        BaseAPI.path("v1/question/answer/update_status")
            .addBody("answer_id", answerId)
            .addBody("status", status)
            .addBody("index", index)
            .requestAsSuccessResultSafe()

    suspend fun bindRelation(
        friendId: String?,
        relationType: Int,
        relationName: String?,
        productId: String?,
        applyReason: String?,
    ) = BaseAPI.path("v1/relation_bind_apply/submit")
        .addBody("friend_id", friendId)
        .addBody("relation_type", relationType)
        .addBody("relation_name", relationName)
        .addBody("product_id", productId)
        .addBody("apply_reason", applyReason)
        .requestAsSuccessResultSafe()

    suspend fun unbindRelation(
        friendId: String?,
        relationType: Int,
        applyReason: String?,
    ) = BaseAPI.path("v1/relation_unbind_apply/submit")
        .addBody("friend_id", friendId)
        .addBody("relation_type", relationType)
        .addBody("apply_reason", applyReason)
        .requestAsSuccessResultSafe()

    suspend fun forceUnbindRelation(
        friendId: String?,
        relationType: Int,
    ) = BaseAPI.path("v1/relation_unbind_apply/force")
        .addBody("friend_id", friendId)
        .addBody("relation_type", relationType)
        .requestAsSuccessResultSafe()

    suspend fun unbindAgree(applyId: String?) = BaseAPI.path("v1/relation_unbind_apply/agree")
        .addBody("apply_id", applyId)
        .requestAsSuccessResultSafe()

    suspend fun bindAgree(applyId: String?, reason: String?) = BaseAPI.path("v1/relation_bind_apply/agree")
        .addBody("apply_id", applyId)
        .addBody("reason", reason)
        .requestAsSuccessResultSafe()

    /**
     * Takes no reason from the caller; the reason field is always sent with a fixed empty value,
     * unlike bindRefuse.
     */
    suspend fun unbindRefuse(applyId: String?) = BaseAPI.path("v1/relation_unbind_apply/reject")
        .addBody("apply_id", applyId)
        .addBody("reason", "")
        .requestAsSuccessResultSafe()

    suspend fun bindRefuse(applyId: String?, reason: String?) = BaseAPI.path("v1/relation_bind_apply/reject")
        .addBody("apply_id", applyId)
        .addBody("reason", reason)
        .requestAsSuccessResultSafe()

}
