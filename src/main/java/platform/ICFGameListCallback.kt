/*
 * Receives a fetched game list, or an error code with its message.
 */
package platform

interface ICFGameListCallback {
    fun onSuccess(gameList: MutableList<GameInfo>)
    fun onError(code: Int, errorMsg: String)
}
