/*
 * One process-wide repository over HttpAccountAvailabilitySource, so all callers share its cache
 * and lock.
 */
package business.account.availability

object AccountAvailabilityStore {
    val repository: AccountAvailabilityRepository =
        AccountAvailabilityRepository(source = HttpAccountAvailabilitySource)
}
