package library.audioplayer

/**
 * State codes run 0 to 5 as plain Ints, so each value must stay distinct.
 */
const val STATE_UNINIT = 0//未初始化
const val STATE_PREPARE = 1//准备中
const val STATE_PLAY = 2//播放中
const val STATE_PAUSE = 3//暂停状态
const val STATE_STOP = 4//播放完成
const val STATE_ERROR = 5//播放失败
