package business.model.api

import business.friendship.model.bean.VoiceCallBean
import business.friendship.model.bean.ZegoToken
import business.me.model.VoiceChatBean
import business.me.model.bean.AnchorDetail
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import library.extension.requestAsObjectResult
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsSuccessResultSafe
import library.request.Result

// Voice call and anchor requests.
suspend fun makeVoiceCall(id: String,type:Int = 1): Result<VoiceCallBean> {
    val path = "v1/voice_call/send"
    // Unlike the safe calls below, this one returns a non-null Result.
    return BaseAPI.path(path).addBody("target_id", id).addBody("target_type",type)
        .requestAsObjectResult<VoiceCallBean>()
}

// Errors are logged and shown as a toast; null is returned then.
suspend fun getZegoToken(): Result<ZegoToken>? {
    val path = "v2/third/zego_base_token"
    return BaseAPI.path(path).requestAsObjectResultSafe<ZegoToken>()
}

suspend fun answerVoiceCall(roomId: String): Boolean {
    val path = "v1/voice_call/answer"
    return BaseAPI.path(path).addBody("room_id", roomId).requestAsSuccessResultSafe()
}

suspend fun hangUpVoiceCall(roomId: String, reason: String): Boolean {
    val path = "v1/voice_call/hang_up"
    // reason is sent as reject_reason.
    return BaseAPI.path(path).addBody("room_id", roomId).addBody("reject_reason", reason)
        .requestAsSuccessResultSafe()
}

suspend fun evaluateVoiceCall(roomId: String, rate: Int, content: String): Boolean {
    val path = "v1/voice_call/evaluate"
    // rate is sent under the key "score".
    return BaseAPI.path(path)
        .addBody("room_id", roomId)
        .addBody("score", rate)
        .addBody("content", content)
        .requestAsSuccessResultSafe()
}

suspend fun heartBeatVoiceCall(roomId: String): Boolean {
    val path = "v1/voice_call/heartbeat"
    // The heartbeat sends room_id as a query parameter, unlike answer and hang-up, which put it in
    // the body.
    return BaseAPI.path(path).addQuery("room_id", roomId).requestAsSuccessResultSafe()
}

suspend fun getAnchorInfo(id: String): Result<AnchorDetail>? {
    val path = "v1/anchor/detail"
    return BaseAPI.path(path).addQuery("id", id).requestAsObjectResultSafe<AnchorDetail>()
}

suspend fun updateAnchorInfo(
    id: String,
    url: String,
    voiceTime: Int,
    timbre: String,
    labels: List<String>,
    slogan: String,
    price: Int,
    time: Int,
    status: Int
): Boolean {
    val path = "v1/anchor/update"
    // Sent as a raw JSON body rather than form fields, because voice and chat_setting are nested
    // objects and chat_labels is an array.
    val body = buildJsonObject {
        put("id", id)
        put("voice", buildJsonObject {
            put("url", url)
            // voiceTime goes out in seconds, while time below goes out as duration_min.
            put("duration_sec", voiceTime)
        })
        put("timbre", timbre)
        put("chat_labels", buildJsonArray {
            // Labels keep their list order, and an empty list still sends an empty array.
            labels.forEach { add(it) }
        })
        put("slogan", slogan)
        put("chat_setting", buildJsonObject {
            put("price", price)
            put("duration_min", time)
        })
        put("status", status)
    }
    return BaseAPI.path(path).setRawContent(body).requestAsSuccessResultSafe()
}

suspend fun getAnchorCallHistory(pageSize: Int, pageToken: String): Result<VoiceChatBean>? {
    val path = "v1/voice_call/list_anchor_chat_logs"
    return BaseAPI.path(path)
        .addQuery("page_size", pageSize)
        .addQuery("page_token", pageToken)
        .requestAsObjectResultSafe<VoiceChatBean>()
}
