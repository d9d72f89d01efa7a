package business.model.api

import business.find.DiaryComment
import business.find.DiaryItem
import business.find.DiaryRedDot
import business.find.bean.DiaryContent
import business.model.bean.BaseBean
import business.model.bean.ProductModel
import java.util.concurrent.CancellationException
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import library.extension.requestAsObjectResult
import library.extension.requestAsSuccessResultSafe
import library.request.Result
import platform.util.log
import platform.util.toast

object UserApi {

    /**
     * 记录日记
     * @param date 日期
     * @param content 日记内容
     */
    suspend fun createDiary(id: String, date: String, content: DiaryContent): Boolean {
        // The content object is JSON-encoded into one string field, so the server receives nested
        // JSON inside the body.
        return BaseAPI.path("v1/play/calendar/create")
            .addBody("cp_account_id", id)
            .addBody("date", date)
            .addBody("content", jsonUtil.encodeToString(content))
            .requestAsSuccessResultSafe()
    }

    /**
     * 获取日记记录列表
     */
    suspend fun getDiaryList(id: String, pageSize: Int, pageToken: String): Result<DiaryItem>? {
        // Paging uses a token rather than a page number; pageToken is passed through as given.
        return BaseAPI.path("v1/play/calendar/list")
            .addQuery("cp_account_id", id)
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .requestAsObjectResult<DiaryItem>()
    }

    /**
     * 删除一条日记
     */
    suspend fun deleteDiary(id: String): Boolean {
        return BaseAPI.path("v1/play/calendar/delete")
            .addBody("id", id)
            .requestAsSuccessResultSafe()
    }

    /**
     * 获取评论列表
     */
    suspend fun getDiaryCommentList(
        id: String,
        pageSize: Int,
        pageToken: String
    ): Result<BaseBean<DiaryComment>>? {
        return try {
            BaseAPI.path("v1/play/calendar_comment/list")
                .addQuery("calendar_id", id)
                .addQuery("page_size", pageSize)
                .addQuery("page_token", pageToken)
                .requestAsObjectResult<BaseBean<DiaryComment>>()
        } catch (e: CancellationException) {
            // Coroutine cancellation arrives as this exception, which also matches the Exception
            // branch below; it is rethrown first so a cancelled caller stops instead of receiving
            // null and a toast.
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            // Any other failure is logged, shown to the user, and reported as null, so callers
            // must treat null as a failed request.
            null
        }
    }


    /**
     * 添加评论
     */
    suspend fun addDiaryComment(
        id: String,
        calendarId: String,
        comment: String
    ): Result<DiaryComment>? {
        return try {
            BaseAPI.path("v1/play/calendar_comment/create")
                .addBody("account_id", id)
                .addBody("calendar_id", calendarId)
                .addBody("comment", comment)
                .requestAsObjectResult<DiaryComment>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }


    /**
     * 删除评论
     */
    suspend fun deleteDiaryComment(id: String): Boolean {
        return BaseAPI.path("v1/play/calendar_comment/delete")
            .addBody("id", id)
            .requestAsSuccessResultSafe()
    }

    /**
     * 获取日记红点
     */
    suspend fun getDiaryRedDot(id: String): Result<DiaryRedDot>? {
        return try {
            BaseAPI.path("v1/play/calendar/get_status")
                .addQuery("cp_account_id", id)
                .requestAsObjectResult<DiaryRedDot>()
        } catch (e: CancellationException) {
            // Rethrown for the same reason as in getDiaryCommentList, so cancellation still
            // propagates.
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }

    /**
     * 获取问题礼物
     */
    suspend fun getQuestionGift(): Result<ProductModel>? {
        return try {
            BaseAPI.path("v1/question/gift")
                .requestAsObjectResult<ProductModel>()
        } catch (e: CancellationException) {
            // Rethrown for the same reason as in getDiaryCommentList, so cancellation still
            // propagates.
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }

}
