/*
 * Asks for the page after state.page, passing the stored token, or an empty string if none is
 * stored.
 */
package library.polymer

suspend fun requestNextPage(state: PolymerState, onRequest: suspend (Int, String) -> Any): Any {
    return onRequest.invoke(state.page + 1, state.pageToken.orEmpty())
}
