/*
 * Each function builds one request from BaseAPI.path and attaches its arguments, as query
 * parameters for the reads and as body fields for the invite. It sends the request and passes the
 * response string to HttpManager.parseResult with a lambda that decodes the data element into the
 * matching reply type using jsonUtil. The functions share no state and need no particular call
 * order. All five handle errors the same way: coroutine cancellation passes through, and any other
 * exception is logged, shown as a toast and turned into a null return.
 */
package business.model.api

import business.community.relation.model.BondBlessWallReply
import business.community.relation.model.BondConfigReply
import business.community.relation.model.BondDetailReply
import business.community.relation.model.BondSubmitInviteReply
import business.community.relation.model.BondWithPartnerReply
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import library.request.Result
import platform.util.log
import platform.util.toast

// Suspend calls that load relation bond data (bless wall, partner lookup, config and detail)
// and submit bond invites through the API.

/**
 * 祝福墙分页列表（bond_id 必传）
 */
suspend fun getRelationBondBlessWall(
    bondId: String,
    pageToken: String? = null,
    pageSize: Int = 20,
): Result<BondBlessWallReply?>? {
    val request = BaseAPI.path("v1/relation_bond/bless/list")
        .addQuery("bond_id", bondId)
        .addQuery("page_token", pageToken)
        .addQuery("page_size", pageSize)
    try {
        return HttpManager.parseResult(
            request.requestAsString(false),
            false,
            null
        ) { data: JsonElement -> jsonUtil.decodeFromJsonElement(BondBlessWallReply.serializer(), data) }
    } catch (e: CancellationException) {
        // CancellationException is itself an Exception, so this catch must stay ahead of the
        // generic one; otherwise a cancelled coroutine would be reported to the user and return
        // null instead of stopping.
        throw e
    } catch (e: Exception) {
        e.log()
        e.toast()
    }
    // Reached only after a caught exception, so a null return means the call threw, as opposed to
    // a Result whose payload is null.
    return null
}

/** 与某对方的 bond 状态 */
suspend fun getRelationBondWithPartner(partnerId: String): Result<BondWithPartnerReply?>? {
    val request = BaseAPI.path("v1/relation_bond/with")
        .addQuery("partner_id", partnerId)
    try {
        return HttpManager.parseResult(
            request.requestAsString(false),
            false,
            null
        ) { data: JsonElement -> jsonUtil.decodeFromJsonElement(BondWithPartnerReply.serializer(), data) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.log()
        e.toast()
    }
    return null
}

/**
 * 关系 bond 配置
 */
suspend fun getRelationBondConfig(): Result<BondConfigReply?>? {
    val request = BaseAPI.path("v1/relation_bond/config")
    try {
        return HttpManager.parseResult(
            request.requestAsString(false),
            false,
            null
        ) { data: JsonElement -> jsonUtil.decodeFromJsonElement(BondConfigReply.serializer(), data) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.log()
        e.toast()
    }
    return null
}

/**
 * 提交绑定邀请（空的 productId / inviteChannel 不提交）
 */
suspend fun submitRelationBondInvite(
    receiverId: String,
    bondType: Int,
    productId: String = "",
    useBag: Boolean = false,
    inviteChannel: String = "relation_space",
): Result<BondSubmitInviteReply?>? {
    val request = BaseAPI.path("v1/relation_bond/invite/submit")
        .addBody("receiver_id", receiverId)
        .addBody("bond_type", bondType)
    // With all defaults, the body carries receiver_id, bond_type and invite_channel
    // "relation_space"; product_id is added only when productId is non-empty.
    if (productId.isNotEmpty()) {
        request.addBody("product_id", productId)
    }
    // When useBag is false nothing is sent, rather than use_bag false.
    if (useBag) {
        request.addBody("use_bag", true)
    }
    // Passing an empty inviteChannel drops the field entirely instead of sending the default
    // channel.
    if (inviteChannel.isNotEmpty()) {
        request.addBody("invite_channel", inviteChannel)
    }
    try {
        return HttpManager.parseResult(
            request.requestAsString(true),
            false,
            null
        ) { data: JsonElement -> jsonUtil.decodeFromJsonElement(BondSubmitInviteReply.serializer(), data) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.log()
        e.toast()
    }
    return null
}

/** 某段 bond 详情 */
suspend fun getRelationBondDetail(bondId: String): Result<BondDetailReply?>? {
    val request = BaseAPI.path("v1/relation_bond/detail")
        .addQuery("bond_id", bondId)
    try {
        return HttpManager.parseResult(
            request.requestAsString(false),
            false,
            null
        ) { data: JsonElement -> jsonUtil.decodeFromJsonElement(BondDetailReply.serializer(), data) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.log()
        e.toast()
    }
    // As in the other functions, null here signals a caught exception rather than a missing bond.
    return null
}
