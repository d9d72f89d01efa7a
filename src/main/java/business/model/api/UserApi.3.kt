package business.model.api

import business.login.model.AvatarModel
import business.model.bean.ChatBubbleDecorationListPage
import business.model.bean.FeedDecorationListPage
import business.model.bean.MicConnectDecorationListPage
import business.model.bean.TailLightDecorationListPage
import business.model.bean.VoicePrintDecorationListPage
import library.extension.requestAsListPageResultSafe
import library.extension.requestAsObjectResult
import library.request.ListPage
import library.request.Result

/**
 * Paged requests for store items. Every call sends page_token and page_size, and pageToken may be
 * null. Only the avatar list uses the Safe variant and returns a nullable Result, so its callers
 * must handle null. The decoration calls return a non-null Result parsed into a page bean for that
 * kind of decoration, not a ListPage.
 */
object UserApi {
    //获取精品形象列表，失败时记录日志并提示，返回 null
    suspend fun getAvatarListInStore(
        type: Int,
        pageToken: String?,
        pageSize: Int,
    ): Result<ListPage<AvatarModel>>? =
        BaseAPI.path("v1/prop/list_avatars")
            .addQuery("type", type)
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsListPageResultSafe<AvatarModel>()

    //获取动态装扮
    suspend fun getFeedDecoration(
        pageToken: String?,
        pageSize: Int,
    ): Result<FeedDecorationListPage> =
        BaseAPI.path("v1/prop/list_feed_dresses")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsObjectResult<FeedDecorationListPage>()

    //获取聊天气泡装扮
    suspend fun getChatBubbleDecoration(
        pageToken: String?,
        pageSize: Int,
    ): Result<ChatBubbleDecorationListPage> =
        BaseAPI.path("v1/prop/list_chat_bubble_dresses")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsObjectResult<ChatBubbleDecorationListPage>()

    // 获取IM 聊天气泡装扮
    suspend fun getImChatBubbleDecoration(
        pageToken: String?,
        pageSize: Int,
    ): Result<ChatBubbleDecorationListPage> =
        BaseAPI.path("v1/prop/list_im_chat_bubble_dresses")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsObjectResult<ChatBubbleDecorationListPage>()

    // 获取尾灯装扮
    suspend fun getTailLightDecoration(
        pageToken: String?,
        pageSize: Int,
    ): Result<TailLightDecorationListPage> =
        BaseAPI.path("v1/prop/list_tail_light_dresses")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsObjectResult<TailLightDecorationListPage>()

    /**
     * Gets voice print decorations with the same paging queries as the other decoration calls,
     * parsed into VoicePrintDecorationListPage.
     */
    suspend fun getVoicePrintDecoration(
        pageToken: String?,
        pageSize: Int,
    ): Result<VoicePrintDecorationListPage> =
        BaseAPI.path("v1/prop/list_voice_print_dresses")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsObjectResult<VoicePrintDecorationListPage>()

    //获取连麦装扮
    suspend fun getMicConnectDecoration(
        pageToken: String?,
        pageSize: Int,
    ): Result<MicConnectDecorationListPage> =
        BaseAPI.path("v1/prop/list_mic_connect_dresses")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsObjectResult<MicConnectDecorationListPage>()

}
