/*
 * Builds one list of team-up games from two sources: a chat-room games API fetched on the IO
 * dispatcher, and a platform SDK game list requested after logging in with a fetched game code.
 * Each source merges its games into the caller's target list on the main dispatcher and then sets
 * its own finished flag, whether it succeeded or failed. The optional callback runs once, after
 * both flags are set.
 */
package business.message.room.voice

import business.account.model.singleton.AccountManager
import business.message.room.voice.model.bean.toGameInfo
import business.model.api.getChatRoomGames
import business.model.api.getGameCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platform.GameInfo
import platform.ICFGameListCallback
import platform.ICFLoginCallback
import platform.getGameList
import platform.setUserInfo
import platform.util.log

/** 将 [newGames] 按 id 去重合并到 [target]，忽略 id 为 0 的项 */
fun mergeTeamUpGames(target: MutableList<GameInfo>, newGames: List<GameInfo>) {
    for (game in newGames) {
        // Items with id 0 are dropped. For an id present in both sources, the entry merged first
        // is kept.
        if (game.id != 0 && target.none { it.id == game.id }) {
            target.add(game)
        }
    }
}

/** 统一拉取组队游戏列表（API + SDK 合并），两者都结束后回调 [onApiLoaded] */
fun CoroutineScope.loadTeamUpGames(
    target: MutableList<GameInfo>,
    onApiLoaded: (() -> Unit)? = null
) {
    // These local flags are written only inside main-dispatcher blocks, so the two loading paths
    // never update them at the same time.
    var apiFinished = false
    var sdkFinished = false
    var loadedNotified = false

    fun notifyIfAllLoaded() {
        // The check runs in a new main coroutine, so both pending checks can see both flags set,
        // for example when the API and SDK finish back to back. loadedNotified lets only the first
        // check invoke the callback.
        launch(Dispatchers.Main) {
            if (!loadedNotified && apiFinished && sdkFinished) {
                loadedNotified = true
                onApiLoaded?.invoke()
            }
        }
    }

    fun markSdkFinished() {
        launch(Dispatchers.Main) {
            sdkFinished = true
            notifyIfAllLoaded()
        }
    }

    launch(Dispatchers.IO) {
        try {
            val games = getChatRoomGames()
                ?.data?.items?.map { it.toGameInfo() }.orEmpty()
            withContext(Dispatchers.Main) {
                mergeTeamUpGames(target, games)
                apiFinished = true
                notifyIfAllLoaded()
            }
        } catch (e: Exception) {
            // On failure the API path is still marked finished, so the callback is not left
            // waiting on it.
            withContext(Dispatchers.Main) {
                apiFinished = true
                notifyIfAllLoaded()
            }
        }
    }

    launch {
        try {
            val code = getGameCode()?.data?.code
            log(
                "TeamUpGamesLoader",
                "getGameCode code=${code?.take(8)}... empty=${code.isNullOrEmpty()} accountId=${AccountManager.accountId}"
            )
            if (!code.isNullOrEmpty()) {
                log("TeamUpGamesLoader", "setUserInfo start")
                setUserInfo(AccountManager.accountId, code, object : ICFLoginCallback {
                    override fun onLoginSuccess() {
                        log("TeamUpGamesLoader", "setUserInfo onLoginSuccess, getGameList start")
                        getGameList(object : ICFGameListCallback {
                            override fun onSuccess(gameList: MutableList<GameInfo>) {
                                log(
                                    "TeamUpGamesLoader",
                                    "getGameList onSuccess size=${gameList.size} ids=${gameList.map { it.id }} names=${gameList.map { it.name }}"
                                )
                                // The labelled receiver is required inside the anonymous callback
                                // object. The merge is moved onto the main dispatcher, where the
                                // target list is also changed by the API path.
                                this@loadTeamUpGames.launch(Dispatchers.Main) {
                                    mergeTeamUpGames(target, gameList)
                                    log("TeamUpGamesLoader", "after mergeTeamUpGames targetSize=${target.size}")
                                    sdkFinished = true
                                    notifyIfAllLoaded()
                                }
                            }

                            override fun onError(code: Int, errorMsg: String) {
                                log("TeamUpGamesLoader", "getGameList onError code=$code msg=$errorMsg")
                                markSdkFinished()
                            }
                        })
                    }

                    override fun onLoginFail(code: Int, message: String) {
                        log("TeamUpGamesLoader", "setUserInfo onLoginFail code=$code msg=$message")
                        markSdkFinished()
                    }

                    // A token refresh does not mark the SDK path finished.
                    override fun onRefreshToken(token: String) {
                        log("TeamUpGamesLoader", "setUserInfo onRefreshToken tokenEmpty=${token.isNullOrEmpty()}")
                    }
                })
            } else {
                log("TeamUpGamesLoader", "getGameCode empty, skip setUserInfo")
                // With no code, no login is tried and the SDK path counts as finished with no
                // games.
                markSdkFinished()
            }
        } catch (e: Exception) {
            log("TeamUpGamesLoader", "setUserInfo exception: ${e.message}")
            markSdkFinished()
        }
    }
}
