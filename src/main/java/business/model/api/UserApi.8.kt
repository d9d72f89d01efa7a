package business.model.api

import business.me.model.FullAttendanceClaimResult
import business.me.model.FullAttendanceRewardsReply
import business.me.model.NoviceMissionResult
import business.me.model.UpdateTaskResult
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.put
import library.extension.requestAsString
import library.extension.requestAsSuccessResult
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import library.request.Result
import platform.util.log
import platform.util.toast

object UserApi {

    suspend fun getNoviceMissions(): Result<NoviceMissionResult>? = try {
        BaseAPI.path("v1/mission/novice").requestAsString(false)
            .let { body ->
                HttpManager.parseResult(body, false, null) { Json.decodeFromJsonElement<NoviceMissionResult>(it) }
            }
    } catch (e: CancellationException) {
        // CancellationException is itself an Exception, so it must be rethrown before the general
        // catch below. Otherwise a cancelled coroutine would carry on with null and show a toast.
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        // Null means the request or the parsing failed, and the error has already been logged and
        // shown to the user. A Result is returned only when the body was parsed.
        null
    }

    suspend fun claimNoviceMission(missionType: Int): Result<UpdateTaskResult>? = try {
        BaseAPI.path("v1/mission/claim_novice")
            .setRawContent(buildJsonObject { put("mission_type", missionType) })
            .requestAsString(false)
            .let { body ->
                HttpManager.parseResult(body, false, null) { Json.decodeFromJsonElement<UpdateTaskResult>(it) }
            }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        null
    }

    suspend fun claimFullAttendance(): Result<FullAttendanceClaimResult>? = try {
        // This is the only call here that passes true to requestAsString. The others pass false.
        BaseAPI.path("v1/mission/claim_full_attendance")
            .requestAsString(true)
            .let { body ->
                HttpManager.parseResult(body, false, null) { Json.decodeFromJsonElement<FullAttendanceClaimResult>(it) }
            }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        null
    }

    suspend fun listFullAttendanceRewards(): Result<FullAttendanceRewardsReply>? = try {
        BaseAPI.path("v1/mission/full_attendance_rewards")
            .requestAsString(false)
            .let { body ->
                HttpManager.parseResult(body, false, null) { Json.decodeFromJsonElement<FullAttendanceRewardsReply>(it) }
            }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        null
    }

    suspend fun updateTask(
        missionType: Int,
        status: Int,
        amount: Int,
        version: Int = 1
    ): Result<UpdateTaskResult>? = try {
        BaseAPI.path("v1/mission/update_mission_status")
            .setRawContent(buildJsonObject {
                put("mission_type", missionType)
                put("status", status)
                put("amount", amount)
                // The version is always sent, and defaults to 1 when the caller leaves it out.
                put("version", version)
            }).requestAsString(false)
            .let { body ->
                HttpManager.parseResult(body, false, null) { Json.decodeFromJsonElement<UpdateTaskResult>(it) }
            }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        null
    }

    /**
     * Unlike the mission calls, this one has no catch, so network and parse exceptions reach the
     * caller.
     */
    suspend fun askQuestion(
        accountId: String,
        question: String
    ): Result<Boolean> {
        return BaseAPI.path("v1/account/ask_question")
            .setRawContent(
                buildJsonObject {
                    put("account_id", accountId)
                    put("question", question)
                }
            )
            .requestAsSuccessResult()
    }

    /**
     * This returns a plain Boolean through the safe variant, so there is no error detail to
     * inspect.
     */
    suspend fun answerQuestion(
        questionId: String,
        answer: String
    ): Boolean {
        return BaseAPI.path("v1/account/answer_question")
            .setRawContent(
                buildJsonObject {
                    put("question_id", questionId)
                    put("answer", answer)
                }
            )
            .requestAsSuccessResultSafe()
    }

}
