/*
 * Wraps the relation-bond endpoints as suspend calls: fire check-in, current and past rankings,
 * agreeing to or rejecting an invite, and listing invite records. Each function builds a request
 * from BaseAPI.path, adds its parameters as query or body fields, fetches the response as a string
 * and hands it to HttpManager.parseResult with a decoder for its reply type. Failures other than
 * cancellation are logged, shown as a toast and turned into a null return, so callers must treat
 * null as a failed call, distinct from a parsed Result. The reject call instead returns a Boolean
 * from requestAsSuccessResultSafe and has no local try/catch.
 */
package business.model.api

import library.extension.jsonUtil
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import business.community.relation.model.BondAgreeInviteReply
import business.community.relation.model.BondFireCheckInReply
import business.community.relation.model.BondInviteRecordReply
import business.community.relation.model.BondPastRankReply
import business.community.relation.model.BondRankReply
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import library.request.Result
import platform.util.log
import platform.util.toast

/**
 * 对亲密度点火打卡
 */
suspend fun checkInRelationBondFire(bondId: String): Result<BondFireCheckInReply>? {
    return try {
        // Calls that act on a bond or invite send their id as a body field and pass true to
        // requestAsString, while the listing calls below use query parameters and pass false.
        BaseAPI.path("v1/relation_bond/fire/checkin")
            .addBody("bond_id", bondId)
            .requestAsString(true)
            .let { HttpManager.parseResult(it, false, null) { json -> Json.decodeFromJsonElement<BondFireCheckInReply>(json) } }
    } catch (e: CancellationException) {
        // CancellationException is a subclass of Exception, so it must be rethrown before the
        // generic handler, or coroutine cancellation would be swallowed and reported as a null
        // result.
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        null
    }
}

/**
 * 获取亲密关系榜
 */
suspend fun getRelationBondRank(
    period: Int,
    pageToken: String? = null,
    pageSize: Int = 20
): Result<BondRankReply>? {
    return try {
        // The caller drives paging by passing the token from the previous reply, or null for the
        // first page, and pageSize defaults to 20.
        BaseAPI.path("v1/relation_bond/rank")
            .addQuery("period", period)
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsString(false)
            .let { HttpManager.parseResult(it, false, null) { json -> Json.decodeFromJsonElement<BondRankReply>(json) } }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        null
    }
}

/**
 * 获取往期榜单
 */
suspend fun getRelationBondPastRank(period: Int): Result<BondPastRankReply>? {
    return try {
        BaseAPI.path("v1/relation_bond/rank/past")
            .addQuery("period", period)
            .requestAsString(false)
            .let { HttpManager.parseResult(it, false, null) { json -> Json.decodeFromJsonElement<BondPastRankReply>(json) } }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        null
    }
}

/**
 * 同意亲密关系邀约
 */
suspend fun agreeRelationBondInvite(inviteId: String): Result<BondAgreeInviteReply>? {
    return try {
        BaseAPI.path("v1/relation_bond/invite/agree")
            .addBody("invite_id", inviteId)
            .requestAsString(true)
            .let { HttpManager.parseResult(it, false, null) { json -> Json.decodeFromJsonElement<BondAgreeInviteReply>(json) } }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        null
    }
}

/**
 * 拒绝亲密关系邀约
 */
suspend fun rejectRelationBondInvite(inviteId: String, reason: String = ""): Boolean {
    return BaseAPI.path("v1/relation_bond/invite/reject")
        .addBody("invite_id", inviteId)
        .apply {
            // The reason field is added only when non-empty, so the default empty string leaves it
            // out of the body instead of sending a blank value.
            if (reason.isNotEmpty()) addBody("reason", reason)
        }
        .requestAsSuccessResultSafe(true)
}

/**
 * 获取亲密关系邀约记录
 */
suspend fun getRelationBondInviteRecords(
    tab: Int,
    pageToken: String? = null,
    pageSize: Int = 20
): Result<BondInviteRecordReply>? {
    return try {
        // Paging works as in getRelationBondRank, with tab passed through as an extra query value.
        BaseAPI.path("v1/relation_bond/invite/records")
            .addQuery("tab", tab)
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsString(false)
            .let { HttpManager.parseResult(it, false, null) { json -> Json.decodeFromJsonElement<BondInviteRecordReply>(json) } }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        null
    }
}
