/*
 * Resolves account availability from an in-memory map guarded by one Mutex, and asks the remote
 * source only for ids that are absent, stale or force-refreshed. get wraps batchGet for a single
 * id. invalidate and clear drop entries under the same lock, so they wait for any fetch in
 * progress.
 */
package business.account.availability

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import platform.util.currentTimeMillis

/**
 * Account-scoped availability cache backed by a remote source.
 *
 * Ids are trimmed before lookup; results older than the TTL are fetched again.
 * A failed fetch reports the missing ids as Unknown without caching them.
 */
class AccountAvailabilityRepository(
    private val source: AccountAvailabilitySource,
    private val nowMillis: () -> Long = { currentTimeMillis() },
    private val cacheTtlMillis: Long = DEFAULT_CACHE_TTL_MILLIS,
) {
    private data class CacheEntry(
        val state: AccountAvailabilityState,
        val cachedAt: Long,
    )

    private val mutex = Mutex()
    private val cache = mutableMapOf<String, CacheEntry>()

    suspend fun get(
        accountId: String,
        forceRefresh: Boolean = false,
    ): AccountAvailabilityState {
        val normalizedId = accountId.trim()
        /**
         * batchGet does the trimming, so the result is keyed by the trimmed id; a blank id gives
         * an empty map and therefore Unknown.
         */
        return batchGet(setOf(accountId), forceRefresh = forceRefresh)[normalizedId]
            ?: AccountAvailabilityState.Unknown
    }

    // The lock is held across the remote call, so overlapping calls run one after another.
    suspend fun batchGet(
        accountIds: Set<String>,
        forceRefresh: Boolean = false,
    ): Map<String, AccountAvailabilityState> = mutex.withLock {
        val normalizedIds = accountIds
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .toSet()
        if (normalizedIds.isEmpty()) return@withLock emptyMap()

        val now = nowMillis()
        val resolved = mutableMapOf<String, AccountAvailabilityState>()
        val missing = mutableSetOf<String>()
        normalizedIds.forEach { accountId ->
            val cached = cache[accountId]
            // The comparison is strict: with the 30 s default, an entry cached at 1000 is served
            // at 30999 but refetched at 31000.
            if (!forceRefresh && cached != null && now - cached.cachedAt < cacheTtlMillis) {
                resolved[accountId] = cached.state
            } else {
                missing.add(accountId)
            }
        }
        if (missing.isEmpty()) return@withLock resolved

        val response = try {
            source.batchGet(missing)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
            missing.forEach { accountId ->
                resolved[accountId] = AccountAvailabilityState.Unknown
            }
            return@withLock resolved
        }
        missing.forEach { accountId ->
            val dto = response.accounts[accountId]
            // Ids the reply omits, or whose appBanned is false or null, count as Available and are
            // cached that way.
            val state = if (dto?.appBanned == true) {
                AccountAvailabilityState.AppBanned(expireTime = dto.appBanExpireTime)
            } else {
                AccountAvailabilityState.Available
            }
            resolved[accountId] = state
            // Every entry from one call shares the timestamp taken before the fetch.
            cache[accountId] = CacheEntry(state = state, cachedAt = now)
        }
        resolved
    }

    suspend fun invalidate(accountIds: Collection<String>) = mutex.withLock {
        // Keys are stored trimmed, so ids are trimmed here to match.
        accountIds.forEach { accountId ->
            cache.remove(accountId.trim())
        }
    }

    suspend fun clear() = mutex.withLock {
        cache.clear()
    }

    companion object {
        const val DEFAULT_CACHE_TTL_MILLIS = 30_000L
    }
}
