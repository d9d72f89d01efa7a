package business.model.api

import business.me.model.DnaListPage
import business.me.model.ProfileModel
import business.model.bean.Dna
import business.model.bean.Music
import business.vip.model.CoinBillListPage
import library.extension.requestAsListPageResultSafe
import library.extension.requestAsObjectResult
import library.extension.requestAsSuccessResultSafe
import library.request.ListPage
import library.request.Result
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object UserApi {
    /**
     * 获取通行证明细
     * @param type 交易类型
     */
    suspend fun getBill(type: Int, pageSize: Int, pageToken: String):
            Result<CoinBillListPage> {
        return BaseAPI.path("v1/payment/list_trade_logs")
            .addQuery("trade_type", type).addQuery("page_token", pageToken).addQuery("page_size", pageSize)
            .requestAsObjectResult<CoinBillListPage>()
    }

    /**
     * With no arguments, this asks for 100 items per page.
     */
    suspend fun getImpressionList(pageSize: Int = 100, pageToken: String = ""):
            Result<ListPage<Dna>> {
        return BaseAPI.path("v1/config/impression/list").addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize).requestAsObjectResult<ListPage<Dna>>()
    }

    suspend fun updateImpression(impressionIds: List<String>): Boolean {
        return BaseAPI.path("v1/account/update_impression")
            .setRawContent(buildJsonObject {
                // An empty list still sends an empty "impression_ids" array; the key is never left
                // out.
                put("impression_ids", buildJsonArray {
                    impressionIds.forEach {
                        add(it)
                    }
                })
            }).requestAsSuccessResultSafe()
    }

    /**
     * Unlike getBill, this returns a nullable Result, so callers must handle null as well as a
     * failed Result.
     */
    suspend fun getPkUserList(pageToken: String, pageSize: Int): Result<ListPage<ProfileModel>>? {
        return BaseAPI.path("v1/meet/list_pk_next_players")
            .addQuery("page_token", pageToken).addQuery("page_size", pageSize)
            .requestAsListPageResultSafe<ProfileModel>()
    }

    suspend fun voteOtherImpression(
        targetAccountId: String, contents: List<String>, configIds: List<String>,
    ): Boolean {
        return BaseAPI.path("v1/config/impression/create")
            .setRawContent(buildJsonObject {
                put("tar_account_id", targetAccountId)
                // The contents and config_ids arrays are built separately. Nothing here pairs them
                // or checks that their lengths match, and either one may be empty.
                put("contents", buildJsonArray { contents.forEach { add(it) } })
                put("config_ids", buildJsonArray { configIds.forEach { add(it) } })
            }).requestAsSuccessResultSafe()
    }

    suspend fun getImpressionCount(accountId: String): Result<DnaListPage> {
        return BaseAPI.path("v1/config/impression_count/list")
            .addQuery("account_id", accountId)
            .requestAsObjectResult<DnaListPage>()
    }

    suspend fun anonymousSendNotityImpression(
        targetAccountId: String
    ): Boolean {
        return BaseAPI.path("v1/config/impression/send_notification")
            .addBody("tar_account_id", targetAccountId).requestAsSuccessResultSafe()
    }

    /**
     * Like getPkUserList, this can return null, so callers need to check for it before reading the
     * page.
     */
    suspend fun getUploadedMusics(pageToken: String, pageSize: Int): Result<ListPage<Music>>? =
        BaseAPI.path("v1/config/list_upload_musics")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsListPageResultSafe<Music>()


    suspend fun uploadMusic(name: String, author: String, url: String, duration: Int): Boolean {
        return BaseAPI.path("v1/config/upload_music").setRawContent(buildJsonObject {
            put("name", name); put("author", author); put("url", url); put("duration", duration)
        }).requestAsSuccessResultSafe()
    }
}
