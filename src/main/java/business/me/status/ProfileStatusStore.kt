/*
 * Persists per-account status snapshots as JSON strings in key-value storage and decides which
 * snapshot to show. Every read, write and clear goes through statusKey, so they all hit the same
 * entry for a given account id. resolveProfileStatus tries the server copy first and falls back to
 * the cache only for the signed-in account.
 */
package business.me.status

import business.account.model.singleton.AccountManager
import business.model.bean.AccountDetail
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import platform.util.readString
import platform.util.writeString

private const val PROFILE_STATUS_DURATION_MS = 24 * 60 * 60 * 1000L

private fun statusKey(accountId: String = AccountManager.accountId): String =
    "KV_PROFILE_STATUS_${accountId}"

/**
 * 解析账号的档案状态 —— 服务端字段优先，本地缓存兜底。
 *
 * - 优先用 [AccountDetail.profileStatus]（服务端字段）；只有当它仍处于有效期内时才采用。
 * - 否则仅当 [accountId] 为当前登录账号时，读本地缓存（[readCachedProfileStatus]）。
 */
fun resolveProfileStatus(
    account: AccountDetail?,
    accountId: String = account?.id ?: AccountManager.accountId,
): ProfileStatusSnapshot? {
    account?.profileStatus?.takeIf { it.isValid() }?.let { return it }
    // Other accounts get null here, even if a cache entry exists under their id.
    return if (accountId == AccountManager.accountId) readCachedProfileStatus(accountId) else null
}

/** 读取账号最近一次本地缓存的状态，过期自动过滤。 */
fun readCachedProfileStatus(accountId: String = AccountManager.accountId): ProfileStatusSnapshot? {
    val raw = readString(statusKey(accountId)) ?: return null
    // An empty stored string and a JSON decode failure both yield null, just like a missing key.
    val snap = if (raw.isNotEmpty()) {
        try {
            jsonUtil.decodeFromString<ProfileStatusSnapshot>(raw)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    } else {
        null
    } ?: return null
    // 过期返回 null
    return snap.takeIf { it.isValid() }
}

/** 把快照写入缓存；快照无效（清空/过期）时等同 [clearCachedProfileStatus]。 */
fun cacheProfileStatus(snap: ProfileStatusSnapshot, accountId: String = AccountManager.accountId) {
    // An invalid snapshot removes the entry instead of being stored.
    if (!snap.isValid()) {
        clearCachedProfileStatus(accountId)
        return
    }
    val json = try {
        jsonUtil.encodeToString(snap)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    // If encoding failed, json is null and this write clears the entry.
    writeString(
        statusKey(accountId),
        json
    )
}

fun clearCachedProfileStatus(accountId: String = AccountManager.accountId) {
    writeString(statusKey(accountId), null)
}
