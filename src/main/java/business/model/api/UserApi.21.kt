package business.model.api

import business.find.bean.AskPlanetBean
import business.find.bean.AskPlanetTickerBean
import business.find.bean.LightupPrepareBean
import business.find.bean.VoiceRelayBean
import library.extension.requestAsObjectResult
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsSuccessResult
import library.extension.requestAsSuccessResultSafe
import library.request.Result

object UserApi {
    /**
     * 拉取问题池
     */
    suspend fun refreshAskPlanetQuestions(pageSize: Int): Result<AskPlanetBean>? =
        BaseAPI.path("v1/question/refresh").addQuery("page_size", pageSize)
            .requestAsObjectResult<AskPlanetBean>()

    /**
     * Unlike the question refresh above, this uses the Safe request variant. limit defaults to 20
     * when omitted.
     */
    suspend fun getAskPlanetTicker(limit: Int = 20): Result<AskPlanetTickerBean>? =
        BaseAPI.path("v1/question/ticker").addQuery("limit", limit)
            .requestAsObjectResultSafe<AskPlanetTickerBean>()

    /**
     * pageToken is nullable and goes to addQuery unchanged, as in the voice list calls below.
     */
    suspend fun lightupPrepare(
        pageSize: Int = 20, pageToken: String? = null
    ): Result<LightupPrepareBean>? =
        BaseAPI.path("v1/question/lightup/prepare").addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken).requestAsObjectResultSafe<LightupPrepareBean>()

    /**
     * Both values go in the request body, not the query. The Result carries only a success flag,
     * no bean.
     */
    suspend fun lightupPlanetQuestion(
        questionId: String, bidCoins: Int
    ): Result<Boolean> = BaseAPI.path("v1/question/lightup")
        .addBody("question_id", questionId)
        .addBody("bid_coins", bidCoins)
        .requestAsSuccessResult()

    suspend fun getVoiceRelayList(
        pageSize: Int, pageToken: String?, targetVoiceId: String? = null
    ): Result<VoiceRelayBean>? =
        BaseAPI.path("v1/play/voice/list").addQuery("voice_id", targetVoiceId)
            .addQuery("page_size", pageSize).addQuery("page_token", pageToken)
            .requestAsObjectResultSafe<VoiceRelayBean>()

    /**
     * Takes the same parameters and decodes into the same VoiceRelayBean as getVoiceRelayList.
     * Only the path differs.
     */
    suspend fun getVoiceRecommendList(
        pageSize: Int, pageToken: String?, targetVoiceId: String? = null
    ): Result<VoiceRelayBean>? =
        BaseAPI.path("v1/play/voice/list_recommend").addQuery("voice_id", targetVoiceId)
            .addQuery("page_size", pageSize).addQuery("page_token", pageToken)
            .requestAsObjectResultSafe<VoiceRelayBean>()

    suspend fun createPlanetAnswer(questionId: String, content: String): Result<Boolean> =
        BaseAPI.path("v1/question/answer/create").addBody("question_id", questionId)
            .addBody("content", content).requestAsSuccessResult()

    /**
     * Returns a bare Boolean rather than a Result, so callers see success or failure but no
     * further detail.
     */
    suspend fun replyPlanetAnswer(answerId: String, content: String): Boolean =
        BaseAPI.path("v1/question/answer/reply").addBody("answer_id", answerId)
            .addBody("content", content)
            .requestAsSuccessResultSafe()

}
