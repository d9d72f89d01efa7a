/*
 * Top-level suspend wrappers call the relation bond endpoints plus one greeting launch report.
 * Each one starts from BaseAPI.path, adds query or body fields, and ends with a request helper.
 * The reads and the gift intimacy call return a nullable Result of a reply model. The unbind and
 * report calls return a Boolean.
 */
package business.model.api

import business.community.relation.model.BondAddIntimacyReply
import business.community.relation.model.BondDiaryListReply
import business.community.relation.model.BondPastReply
import business.community.relation.model.BondUnlockSlotReply
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsSuccessResultSafe
import library.request.Result

suspend fun getRelationBondPast(): Result<BondPastReply>? {
    return BaseAPI.path("v1/relation_bond/past")
        .requestAsObjectResultSafe<BondPastReply>()
}

/**
 * Callers may omit pageToken and pageSize, but both are still passed to addQuery, pageToken
 * possibly as null.
 */
suspend fun getRelationBondDiaryList(
    bondId: String,
    pageToken: String? = null,
    pageSize: Int = 20,
): Result<BondDiaryListReply>? {
    return BaseAPI.path("v1/relation_bond/diary/list")
        .addQuery("bond_id", bondId)
        .addQuery("page_token", pageToken)
        .addQuery("page_size", pageSize)
        .requestAsObjectResultSafe<BondDiaryListReply>()
}

/**
 * The bond id goes in the body here, unlike the list call's query, and the outcome is reduced to a
 * Boolean.
 */
suspend fun unbindRelationBond(bondId: String): Boolean {
    return BaseAPI.path("v1/relation_bond/unbind")
        .addBody("bond_id", bondId)
        .requestAsSuccessResultSafe(true)
}

suspend fun unlockRelationBondGeneralSlot(): Result<BondUnlockSlotReply>? {
    return BaseAPI.path("v1/relation_bond/slot/unlock")
        .requestAsObjectResultSafe<BondUnlockSlotReply>(true)
}

/**
 * By default, giftName is empty and therefore omitted, while giftScene "party_room" is sent.
 * Passing an empty giftScene drops it too.
 */
suspend fun addRelationBondGiftIntimacy(
    bondId: String,
    coinCost: Long,
    giftName: String = "",
    giftScene: String = "party_room",
): Result<BondAddIntimacyReply>? {
    return BaseAPI.path("v1/relation_bond/intimacy/gift")
        .addBody("bond_id", bondId)
        .addBody("coin_cost", coinCost)
        .apply {
            // Optional gift fields are only sent when set
            if (giftName.isNotEmpty()) addBody("gift_name", giftName)
            if (giftScene.isNotEmpty()) addBody("gift_scene", giftScene)
        }
        .requestAsObjectResultSafe<BondAddIntimacyReply>(true)
}

suspend fun reportGreetingDailyPushLaunch(greetingId: String): Boolean {
    return BaseAPI.path("v1/config/greeting/daily_push/launch")
        .addBody("greeting_id", greetingId)
        .requestAsSuccessResultSafe(true, false)
}
