package business.model.api

import business.me.model.GiftReceiveRecord
import business.me.model.GiftSenderRank
import business.me.verify.model.AuditCountBean
import business.vip.model.TrafficInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.CancellationException
import library.extension.requestAsString
import library.http.HttpManager
import library.request.ListPage
import library.request.Result
import platform.util.log
import platform.util.toast

/**
 * Each call returns null on any failure other than coroutine cancellation, so callers must handle
 * a null result as well as the Result.
 */
object UserApi{
	/**
	 * 待审核数量
	 */
	suspend fun getVerifyCount(type: Int): Result<AuditCountBean>?{
		// Any type other than 0 to 3, including negative values, falls through to the video count.
		val api = when (type) {
			0 -> "v1/audit/feed/count"//动态
			1 -> "v1/audit/account_profile/count"//语音名片
			2 -> "v1/audit/music/count"//音乐作品
			3 -> "v1/audit/work_story/count"//心情故事
			else -> "v1/audit/feed_video/count"//视频
		}
		val request = BaseAPI.path(api)
		return try {
			val response = request.requestAsString(false)
			val result = HttpManager.parseResult(response, false, null) { Gson().fromJson(it, AuditCountBean::class.java) }
			result
		} catch (e: CancellationException) {
			// Rethrown so coroutine cancellation propagates; the broader Exception catch below
			// would otherwise swallow it and return null.
			throw e
		} catch (e: Exception) {
			// Failures are logged and shown to the user as a toast, and the caller gets null
			// instead of an exception.
			log(e)
			toast(e)
			null
		}
	}

	suspend fun getTrafficInfo(): Result<TrafficInfo>? {
		val request = BaseAPI.path("v1/meet/traffic_info")
		return try {
			val response = request.requestAsString(false)
			val result = HttpManager.parseResult(response, false, null) { Gson().fromJson(it, TrafficInfo::class.java) }
			result
		} catch (e: CancellationException) {
			throw e
		} catch (e: Exception) {
			log(e)
			toast(e)
			null
		}
	}

	/**
	 * 获取礼物排行榜
	 */
	suspend fun getGiftSenderRankingList(receiverId: String, pageToken: String, pageSize: Int): Result<ListPage<GiftSenderRank>>?{
		val request = BaseAPI
			.path("v1/rank/gift/list_sender_ranks")
			.addQuery("receiver_id", receiverId)
			.addQuery("page_token", pageToken)
			.addQuery("page_size", pageSize)
		try {
			val response = request.requestAsString(false)
			val result: Result<ListPage<GiftSenderRank>> = HttpManager.parseResult(response, false, null) {
				// An anonymous TypeToken subclass keeps the generic argument at runtime; a plain
				// class literal would lose GiftSenderRank to type erasure.
				Gson().fromJson<ListPage<GiftSenderRank>>(it, object : TypeToken<ListPage<GiftSenderRank>>() {}.type)
			}
			return result
		} catch (e: CancellationException) {
			throw e
		} catch (e: Exception) {
			log(e)
			toast(e)
		}
		return null
	}

	/**
	 * 收到的礼物列表
	 */
	suspend fun getGiftReceiveRecord(receiverId: String, pageToken: String, pageSize: Int): Result<ListPage<GiftReceiveRecord>>?{
		val request = BaseAPI
			.path("v1/mall/list_received_gifts")
			.addQuery("receiver_id", receiverId)
			.addQuery("page_token", pageToken)
			.addQuery("page_size", pageSize)
		try {
			val response = request.requestAsString(false)
			val result: Result<ListPage<GiftReceiveRecord>> = HttpManager.parseResult(response, false, null) {
				Gson().fromJson<ListPage<GiftReceiveRecord>>(it, object : TypeToken<ListPage<GiftReceiveRecord>>() {}.type)
			}
			return result
		} catch (e: CancellationException) {
			throw e
		} catch (e: Exception) {
			log(e)
			toast(e)
		}
		return null
	}

	suspend fun getGiftSendRecord(pageToken: String, pageSize: Int): Result<ListPage<GiftReceiveRecord>>?{
		val request = BaseAPI
			.path("v1/mall/list_sent_gifts")
			.addQuery("page_token", pageToken)
			.addQuery("page_size", pageSize)
		try {
			val response = request.requestAsString(false)
			val result: Result<ListPage<GiftReceiveRecord>> = HttpManager.parseResult(response, false, null) {
				Gson().fromJson<ListPage<GiftReceiveRecord>>(it, object : TypeToken<ListPage<GiftReceiveRecord>>() {}.type)
			}
			return result
		} catch (e: CancellationException) {
			throw e
		} catch (e: Exception) {
			log(e)
			toast(e)
		}
		return null
	}
}
