/*
 * Sends a visitor-relation add request carrying the given account id; the call's result is
 * discarded.
 */
package business.community

import business.model.api.BaseAPI
import library.extension.requestAsSuccessResultSafe

suspend fun addVisitorRelation(accountId: String) {
    BaseAPI.path("v1/relation/visitor/add")
        .addBody("account_visitor_id", accountId)
        .requestAsSuccessResultSafe()
}
