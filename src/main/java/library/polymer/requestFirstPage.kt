/*
 * Asks for page 1 with an empty page token, which starts a paged fetch.
 */
package library.polymer

suspend fun requestFirstPage(onRequest: suspend (Int, String) -> Any): Any {
    return onRequest.invoke(1, "")
}
