package library.audioplayer

/**
 * Callbacks for one player; progress reports current position alongside total duration.
 */
interface MediaPlayerListener {
    fun onReady()//准备完成

    fun onAudioCompleted()//播放完成
    fun onPlayProgress(curPos: Int, totalDuration: Int)//播放进度
    fun onStatus(status: Int)//播放状态
    fun onError()//播放错误
}
