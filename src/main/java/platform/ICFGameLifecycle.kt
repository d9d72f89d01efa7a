/*
 * Declares the app handlers that setCFGameLifecycle forwards SDK game events to, with SDK nulls
 * already turned into "" except the nullable loop flags. onCanStartGame defaults to true, so
 * starting is allowed unless it is overridden. The Int results of the music and sound methods go
 * back to the SDK unchanged.
 */
package platform

/**
 * Game lifecycle callback, bridged to CFGameSDK.ICFGameLifecycle
 */
interface ICFGameLifecycle {
    fun onGameLoadFail()
    fun onPreJoinGame(uid: String, seatIndex: Int): Boolean
    fun onCanStartGame(uid: String): Boolean = true
    fun onGamePrepare(uid: String)
    fun onCancelPrepare(uid: String)
    fun onGameOver()
    fun onGameDidFinishLoad()
    fun onSeatAvatarTouch(uid: String, seatIndex: Int)
    fun onGameStateChangeState(state: String, dataJson: String)
    fun onPlayerStateChangeState(uid: String, state: String, dataJson: String)
    fun onGamePurchaseResult(code: Int, message: String)
    fun onGameMusicStartPlay(musicId: Int, path: String, loop: Boolean?): Int
    fun onGameMusicStopPlay(musicId: Int): Int
    fun onGameEffectSoundStartPlay(soundId: Int, path: String, loop: Boolean?): Int
    fun onGameEffectSoundStopPlay(soundId: Int): Int
    fun onGameScreenShotBaseData(baseData: String, extra: String)
}
