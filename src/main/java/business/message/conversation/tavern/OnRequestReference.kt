/*
 * Exposes the model's onRequest as a suspend function object that passes each token through
 * unchanged.
 */
package business.message.conversation.tavern

import library.databox.TokenDataBoxResult

class OnRequestReference(private val model: TavernIMPageModel) :
    suspend (String) -> TokenDataBoxResult {
    override suspend fun invoke(token: String): TokenDataBoxResult {
        return model.onRequest(token)
    }
}
