/*
 * Builds the voice room's game list from two sources and logs the account into the CF game
 * platform. Chat-room games load on an IO coroutine while the game code is fetched at the same
 * time. A non-empty code triggers login, after which the platform's own games are appended and may
 * preselect the room's game.
 */
package business.message.room.voice

import androidx.lifecycle.viewModelScope

import business.account.model.singleton.AccountManager
import business.message.room.voice.model.bean.toGameInfo
import business.model.api.getChatRoomGames
import business.model.api.getGameCode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import platform.GameInfo
import platform.ICFGameListCallback
import platform.ICFLoginCallback
import platform.getGameList
import platform.setUserInfo

/**
 *  获取游戏列表和登录CF游戏
 */
internal suspend fun VoiceRoomIMPageModel.loadGameLogin(){

    // The null entry reserves index 0, so the chat-room games inserted at index 1 always land
    // after it.
    games.add(null)

    // launch returns at once, so the game-code request below runs without waiting for this fetch.
    viewModelScope.launch(Dispatchers.IO) {
        val response= getChatRoomGames()
        val list=response?.data?.items?.let{list ->
            list.map { it.toGameInfo() }
        } ?: emptyList()
        withContext(Dispatchers.Main){
            games.addAll(1,list)
        }
    }


    val response= getGameCode()
    val code=response?.data?.code
    // activatePendingCfGame runs on login success, on login failure and when no code comes back.
    if (!code.isNullOrEmpty()){
        setUserInfo(AccountManager.accountId, code, object : ICFLoginCallback {
            override fun onLoginSuccess() {
                activatePendingCfGame()
                getGameList(object : ICFGameListCallback {
                    override fun onSuccess(gameList: MutableList<GameInfo>) {
                        games.addAll(gameList)

                        // Auto-select only when nothing is chosen yet, the room has a non-zero
                        // game_id and isFromCreate is set; for example, game_id 0 skips it.
                        if (game==null && (chatRoom?.game_id ?: 0)!=0 && isFromCreate){
                            game = gameList.find { it.id==chatRoom?.game_id }
                            return
                        }

                    }

                    override fun onError(code: Int, errorMsg: String) {

                    }
                })
            }

            override fun onLoginFail(code: Int, message: String) {
              activatePendingCfGame()
            }

            override fun onRefreshToken(token: String) {

            }

        })
    }else{
      activatePendingCfGame()
    }

}
