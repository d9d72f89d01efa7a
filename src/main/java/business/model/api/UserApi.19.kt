package business.model.api

import business.community.model.GiftHandbookResult
import business.me.model.BannerItem
import business.me.model.MeetListItem
import library.extension.requestAsListPageResult
import library.extension.requestAsListPageResultSafe
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsSuccessResultSafe
import library.request.ListPage
import library.request.Result

/**
 * Every call here is a suspend function and must run inside a coroutine.
 */
object UserApi {
    suspend fun bannerList(
        position: Int,
        pageSize: Int,
        pageToken: String?,
        filter: String?
    ): Result<ListPage<BannerItem>>? {
        // filter is added only when it has visible text, so a null or blank filter leaves the
        // parameter out entirely, while pageToken is always passed through addQuery.
        return BaseAPI.path("v1/config/banner/list")
            .addQuery("position", position)
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .run { if (filter.isNullOrBlank()) this else this.addQuery("filter", filter) }
            .requestAsListPageResultSafe<BannerItem>()
    }

    /**
     * 上传在线时长
     */
    suspend fun uploadOnlineTime(time:Int): Boolean {
      return BaseAPI.path("v1/account/online_duration")
            .addBody("online_duration",time)

            .requestAsSuccessResultSafe()
    }


    /**
     * This uses the non-Safe list helper, so it returns a non-null Result, unlike bannerList which
     * may return null.
     */
    suspend fun getMeetList(id: String?, pageSize: Int, pageToken: String?): Result<ListPage<MeetListItem>> {
      return BaseAPI.path("v1/work_story/list")
            .addQuery("account_id", id)
            .addQuery("page_size",pageSize)
            .addQuery("page_token",pageToken)
          .requestAsListPageResult<MeetListItem>()
    }

    suspend fun getLikeMeetList(id: String?, pageSize: Int, pageToken: String?): Result<ListPage<MeetListItem>> {
        return BaseAPI.path("v1/work_story/account/like_list")
            .addQuery("account_id", id)
            .addQuery("page_size",pageSize)
            .addQuery("page_token",pageToken)
          .requestAsListPageResult<MeetListItem>()
    }


    suspend fun deleteMeet(id: String?): Boolean {
      return  BaseAPI.path("v1/work_story/delete")
          .addBody("work_id",id)
          .requestAsSuccessResultSafe()

    }


    /**
     * 获取标签类型
     */
    suspend fun getTagTab():Result<ListPage<business.me.model.StoryTab>>{
        // No paging parameters are sent, so every tag type comes back in one request.
        return BaseAPI.path("v1/config/label/all_types")
            .requestAsListPageResult<business.me.model.StoryTab>()
    }

    /**
     * 搜索标签
     */
    suspend fun searchStoryTag(key:String?,tabId:String?,pageSize: Int, pageToken: String?):Result<ListPage<business.me.model.StoryTag>>{
      return  BaseAPI.path("v1/config/label/list")
            .addQuery("keyword",key)
            .addQuery("type_id",tabId)
            .addQuery("page_size",pageSize)
            .addQuery("page_token",pageToken)
            .requestAsListPageResult<business.me.model.StoryTag>()
    }

    /**
     * 获取礼物
     */
    suspend fun getGiftHandbook(accountId:String?): Result<GiftHandbookResult>? {
        // The Safe object helper makes the return nullable, so callers must handle a null Result.
        return BaseAPI.path("v1/mall/account_gift_hand_books")
            .addQuery("account_id",accountId)
            .requestAsObjectResultSafe<GiftHandbookResult>()
    }



    /**
     * 上传私聊人次
     */
    suspend fun uploadDailyPrivateChat(count: Int): Boolean {
        return BaseAPI.path("v1/chat/record_daily_private_chat")
            .addBody("count",count)
            .requestAsSuccessResultSafe()
    }
}
