/*
 * Remote lookup used by the repository, which passes only non-empty sets of trimmed ids.
 */
package business.account.availability

interface AccountAvailabilitySource {
    suspend fun batchGet(accountIds: Set<String>): AccountAvailabilityBatchReply
}
