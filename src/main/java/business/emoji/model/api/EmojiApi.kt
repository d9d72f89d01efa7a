/*
 * Wraps the account emoji endpoints as suspend calls that share no state and need no call order.
 * Each call starts from BaseAPI.path, adds query, form or raw JSON parameters, and hands the
 * response to a request extension that parses it as a list page, an object or a success flag. The
 * two bulk edits send a JSON body built with kotlinx.serialization.
 */
package business.emoji.model.api

import business.emoji.model.bean.EmojiPack
import business.emoji.model.bean.PackedEmoji
import business.model.api.BaseAPI
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import library.extension.requestAsListPageResultSafe
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsSuccessResultSafe
import library.request.ListPage
import library.request.Result

/**
 * Emoji相关接口
 */
object EmojiApi {


    /**
     * 获取表情包商店列表
     */
    suspend fun getEmojiStores(pageSize: Int, pageToken: String?): Result<ListPage<EmojiPack>>? {
        // pageToken is forwarded as given, so the first page and later pages go through this same
        // call.
        return BaseAPI.path("v1/account_emoji/list")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .requestAsListPageResultSafe<EmojiPack>()
    }


    /**
     * 下载表情包
     */
    suspend fun emojiDownload(emojiPackId: String): Boolean {
        // Only a Boolean reaches the caller, so any response payload is dropped.
        return BaseAPI.path("v1/account_emoji/download")
            .addBody("emoji_id", emojiPackId)
            .requestAsSuccessResultSafe(true)
    }


    /**
     * 获取本人下载的所有emoji
     */
    suspend fun getMyAllEmojis(): Result<List<EmojiPack>>? {
        // Takes no paging parameters and parses the whole response as one list.
        return BaseAPI.path("v1/account_emoji/all")
            .requestAsObjectResultSafe<List<EmojiPack>>()
    }


    /**
     * 上传收藏的emoji，会将emoji上传到自己的emoji列表下
     */
    suspend fun uploadFavoriteEmoji(emojiUrl: String): Result<PackedEmoji>? {
        return BaseAPI.path("v1/account_emoji/myself/upload")
            .addBody("url", emojiUrl)
            .requestAsObjectResultSafe<PackedEmoji>(true)
    }


    /**
     * 表情列表
     */
    suspend fun favoriteEmojiList(updateTime: Long): Result<ListPage<PackedEmoji>>? {
        // Paging is fixed here: a size of 1000 and an empty token request only the first page,
        // filtered by update_at.
        return BaseAPI.path("v1/account_emoji/myself/list")
            .addQuery("page_size", 1000)
            .addQuery("page_token", "")
            .addQuery("update_at", updateTime)
            .requestAsListPageResultSafe<PackedEmoji>()
    }


    /**
     * 批量删除收藏的emoji
     */
    suspend fun deleteFavoriteEmojis(emojiIds: List<String>): Boolean {
        // The body is {"emoji_ids":[...]} in list order; an empty list sends an empty array.
        return BaseAPI.path("v1/account_emoji/myself/delete")
            .setRawContent(buildJsonObject { put("emoji_ids", buildJsonArray { emojiIds.forEach { add(it) } }) })
            .requestAsSuccessResultSafe(true)
    }


    /**
     * 更新收藏的emoji的顺序
     */
    suspend fun updateFavoriteEmojiOrder(emojiIds: List<String>, preOrder: Float, nextOrder: Float): Result<List<PackedEmoji>>? {
        return BaseAPI.path("v1/account_emoji/myself/update")
            .setRawContent(
                buildJsonObject {
                    // For ids ["a","b"], preOrder 1.0 and nextOrder 2.0, the body is
                    // {"emoji_ids":["a","b"],"pre_order":1.0,"next_order":2.0}.
                    put("emoji_ids", buildJsonArray { emojiIds.forEach { add(it) } })
                    put("pre_order", preOrder)
                    put("next_order", nextOrder)
                }
            )
            .requestAsObjectResultSafe<List<PackedEmoji>>(true)
    }
}
