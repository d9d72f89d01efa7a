/*
 * Fetches the relation detail for the current account, then switches to the main dispatcher to
 * choose between opening the nest page and showing the hint. A failed request or parse is logged
 * and toasted and yields null, so the hint is shown then too.
 */
package business.mall

import business.account.model.singleton.AccountManager
import business.message.LoversNestPage
import business.message.model.bean.CPRelationDetail
import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import platform.navigate
import platform.util.log
import platform.util.toast

/**
 *  查询情侣关系详情：已绑定则跳转情侣小窝页面，否则提示绑定
 */
internal suspend fun showRingDecorationDetail(decorationTitle: String, bindHint: String) {
    val endpoint =
        BaseAPI.path("v1/relation_bind/cp_relation_detail").addQuery("account_id", AccountManager.accountId)
    val rs = try {
        val response = endpoint.requestAsString(false)
        HttpManager.parseResult(response, false, null) { data: JsonElement ->
            jsonUtil.decodeFromJsonElement(CPRelationDetail.serializer(), data)
        }
    }catch (ce:CancellationException){
        // Rethrown before the general Exception catch so that cancelling the caller's coroutine
        // still stops it, rather than being handled as a failed request.
        throw ce
    }catch (e: Exception) {
        log(e)
        e.toast()
        null
    }
    val relationDetail = rs?.data
    withContext(Dispatchers.Main) {
        // A missing result, null data or null relationBind all count as not bound.
        if (relationDetail?.relationBind != null) {
            navigate(LoversNestPage(AccountManager.accountId, decorationTitle))
        } else {
            toast(bindHint)
        }
    }
}
