/*
 * Requests the info card for target.id, and decodes the response with MemberInfoDecoder. Returns
 * the parsed data, or null on any failure.
 */
package business.me

import business.model.api.BaseAPI
import business.model.bean.MemberInfo
import imlib.model.bean.IMember
import java.util.concurrent.CancellationException
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast

/**
 * 获取成员信息
 *
 * 通过用户ID获取成员详细信息
 *
 * @param target 目标用户，包含用户ID
 * @return 成功返回成员信息，失败返回null
 */
suspend fun fetchMemberInfo(target: IMember): MemberInfo? {
    val builder = BaseAPI.path("v1/account/info_card").addQuery("account_id", target.id)
    return try {
        val response = builder.requestAsString(false)
        // A null parse result also yields null.
        val result = HttpManager.parseResult(response, false, null, MemberInfoDecoder)
        result?.data
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.log()
        e.toast()
        null
    }
}
