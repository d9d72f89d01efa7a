package business.model.api

import business.login.model.RandomNameList
import business.me.model.ProfileModel
import business.me.model.VotedStatus
import business.meet.model.PKHistoryItem
import business.model.bean.BaseListBean
import business.model.bean.BlockStatus
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.put
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import library.request.ListPage
import library.request.Result
import platform.util.log
import platform.util.toast

/**
 * Each query wrapper here turns any failure other than cancellation into a null return after
 * logging and toasting it. Callers get null for a local failure and a Result otherwise.
 */
object UserApi {
    /**
     * 获取PK历史
     */
    suspend fun getPKHistory(pageToken: String, pageSize: Int): Result<BaseListBean<PKHistoryItem>>? {
        try {
            // Both paging values go into the query string as given; an empty page token is sent as
            // an empty value.
            val result= BaseAPI
                .path("v1/meet/list_pk_histories").addQuery("page_token",pageToken).addQuery("page_size",pageSize)
                .requestAsString(false)
            return HttpManager.parseResult(result, false, null) {
                Json.decodeFromJsonElement<BaseListBean<PKHistoryItem>>(it)
            }
        }catch (e: CancellationException){
            // CancellationException is a subclass of Exception, so it has to be rethrown before
            // the general catch. Swallowing it would stop the coroutine from cancelling and would
            // toast an error for work that was only cancelled.
            throw e
        }catch (e: Exception) {
            // The user has already been shown a toast for this failure, so callers that receive
            // null should not report it again.
            log(e)
            toast(e)
            return null
        }
    }
    /**
     * 上传实名认证信息
     */
    suspend fun verifyRealName(name:String, idNumber:String): Boolean {
        return BaseAPI
            .path("v1/account_certificate/submit")
            .setRawContent(buildJsonObject {
                put("real_name", name)
                put("id_card", idNumber)
            }).requestAsSuccessResultSafe()
    }
    /**
     * 拉黑用户
     */
    suspend fun blockUser(id:String): Boolean {
        return BaseAPI
            .path("v1/account_black/create_account_black")
            .setRawContent(buildJsonObject {
                // Blocking and unblocking send the same body shape and differ only in the path.
                put("black_account_id", id)
            }).requestAsSuccessResultSafe()
    }
    /**
     * 取消拉黑
     */
    suspend fun unblockUser(id:String): Boolean {
        return BaseAPI
            .path("v1/account_black/delete_account_black")
            .setRawContent(buildJsonObject {
                put("black_account_id", id)
            }).requestAsSuccessResultSafe()
    }
    /**
     * 终止删除账号
     */
    suspend fun abortDeletingAccount(): Boolean {
        return BaseAPI
            .path("v1/account/abort_cancel")
            .requestAsSuccessResultSafe(true)
    }
    /**
     * 青梅心遇：将自己的资料加入申请列表
     */
    suspend fun joinHeartMeet(): Boolean {
        return BaseAPI
            .path("v1/audit/account_profile/create")
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 判断用户是否已拉黑
     */
    suspend fun isUserBlock(id:String): Result<BlockStatus>? {
        try {
            val result= BaseAPI
                .path("v1/account_black/exist_account_black").addQuery("black_account_id",id)
                .requestAsString(false)
            return HttpManager.parseResult(result, false, null) {
                Json.decodeFromJsonElement<BlockStatus>(it)
            }
        }catch (e: CancellationException){
            throw e
        }catch (e: Exception) {
            log(e)
            toast(e)
            return null
        }
    }
    /**
     * 获取随机昵称
     */
    suspend fun getRandomName(count:Int): Result<RandomNameList>? {
        try {
            val result= BaseAPI
                .path("v1/config/random_nick_name").addQuery("count",count)
                .requestAsString(false)
            return HttpManager.parseResult(result, false, null) {
                Json.decodeFromJsonElement<RandomNameList>(it)
            }
        }catch (e: CancellationException){
            throw e
        }catch (e: Exception) {
            log(e)
            toast(e)
            return null
        }
    }
    /**
     * 获取小黑屋名单
     */
    suspend fun getBlockList(pageToken: String, pageSize: Int): Result<ListPage<ProfileModel>>? {
        try {
            val result= BaseAPI
                .path("v1/account_black/list_account_blacks").addQuery("page_token",pageToken).addQuery("page_size",pageSize)
                .requestAsString(false)
            return HttpManager.parseResult(result, false, null) {
                Json.decodeFromJsonElement<ListPage<ProfileModel>>(it)
            }
        }catch (e: CancellationException){
            throw e
        }catch (e: Exception) {
            log(e)
            toast(e)
            return null
        }
    }
    /**
     * 判断目标用户是否投票过 DNA
     */
    suspend fun isDnaVoted(targetAccountId:String): Result<VotedStatus>? {
        try {
            val result= BaseAPI
                .path("v1/config/impression/is_voted").addQuery("tar_account_id",targetAccountId)
                .requestAsString(false)
            return HttpManager.parseResult(result, false, null) {
                Json.decodeFromJsonElement<VotedStatus>(it)
            }
        }catch (e: CancellationException){
            throw e
        }catch (e: Exception) {
            log(e)
            toast(e)
            return null
        }
    }
}
