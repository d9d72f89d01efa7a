package business.account.availability

import business.model.api.BaseAPI
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.putJsonArray
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager

/**
 * Implements the availability source by sending the ids as an account_ids JSON array to the
 * batch_info path and decoding the reply's data into AccountAvailabilityBatchReply.
 */
internal object HttpAccountAvailabilitySource : AccountAvailabilitySource {
    /**
     * checkNotNull throws IllegalStateException when the parsed result carries no data.
     */
    override suspend fun batchGet(accountIds: Set<String>): AccountAvailabilityBatchReply =
        checkNotNull(
            HttpManager.parseResult(
                BaseAPI.path("v1/account_auth/batch_info")
                    .setRawContent(
                        buildJsonObject {
                            putJsonArray("account_ids") {
                                // Sorting makes equal id sets produce the same request body,
                                // whatever the set's iteration order.
                                accountIds.sorted().forEach { add(it) }
                            }
                        }
                    )
                    .requestAsString(true),
                false,
                null,
            ) { data -> jsonUtil.decodeFromJsonElement(AccountAvailabilityBatchReply.serializer(), data) }.data
        )
}
