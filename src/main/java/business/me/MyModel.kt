/*
 * Fetches pages of invite-code use records for one id, 20 per request. A null token is sent as
 * empty, and the response data goes to solveResult with the token.
 */
package business.me

import business.me.model.bean.InviteCodeUseRecord
import business.model.api.getAgencyInviteCodeRecord
import library.databox.ListDataBoxModel
import library.databox.TokenDataBoxResult
import library.request.ListPage
import library.request.Result

internal class MyModel(val id: String) : ListDataBoxModel<InviteCodeUseRecord>() {
	override suspend fun onRequest(token: String?): TokenDataBoxResult {
		val result: Result<ListPage<InviteCodeUseRecord>>? =
			getAgencyInviteCodeRecord(id, 20, token.orEmpty())

		return solveResult(result?.data, token)
	}
}
