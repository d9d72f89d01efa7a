/*
 * Records mono WAV audio into a per-account cache file and reports progress and results through
 * VoiceRecordCallback. start creates the file and a WAVRecorder. When that recorder starts, a
 * main-thread coroutine reports elapsed time and volume every 500 ms and calls stop once maxTime
 * is reached. When the recorder stops, the file is either deleted as cancelled (if release set the
 * flag) or length-checked and passed to onSuccess or rejected as too short. isStarted makes
 * repeated start and stop calls do nothing.
 */
package platform.util

import business.account.model.singleton.AccountManager

import com.welbelio.and.MainApp

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import library.util.WAVRecorder

/**
 * maxTime is in milliseconds and defaults to 60000, one minute.
 */
class VoiceRecorder(
    private val callback: VoiceRecordCallback,
    val maxTime: Long = 60 * 1000
) {

    var isStarted = false
        private set

    private var mStartTime = 0L
    /**
     * Holds the integer average of the latest volume list, not a maximum.
     */
    private var mMaxAmplitude = 0

    private var mRecorder: WAVRecorder? = null

    /**
     * release sets this before calling stop, so stop skips onComplete and onStop deletes the file;
     * start and onStop clear it again.
     */
    private var mCancelled = false

    /**
     * Main dispatcher keeps timer callbacks on the main thread, and SupervisorJob stops one failed
     * child from cancelling the scope.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var mJob: Job? = null

    fun start() {
        if (isStarted) {
            return
        }
        isStarted = true
        mCancelled = false
        val file: File = try {
            createFile()
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onError(e)
            // Reset so that a later start can try again.
            isStarted = false
            return
        }
        WAVRecorder({ FileOutputStream(file) }, true)
            .also { recorder ->
                recorder.setChannelCount(1)
                recorder.setOnWAVRecordCallback(object : WAVRecorder.OnWAVRecordCallback {
                    override fun onStart() {
                        mStartTime = System.currentTimeMillis()
                        mMaxAmplitude = 0
                        callback.onStart()
                        // Cancels any earlier ticker so that only one loop runs.
                        mJob?.cancel()
                        mJob = mScope.launch {
                            while (isActive) {
                                delay(500L)
                                val duration = System.currentTimeMillis() - mStartTime
                                callback.updateDuration(duration)
                                callback.updateVolume(mMaxAmplitude)
                                // With the default 60000, stop runs at the first tick whose
                                // elapsed time is at least 60000 ms.
                                if (duration >= maxTime) {
                                    stop()
                                }
                            }
                        }
                    }

                    override fun onStop() {
                        mJob?.cancel()
                        mJob = null
                        if (mCancelled) {
                            mCancelled = false
                            deleteFile(file)
                            callback.onCancel()
                            return
                        }
                        val fileLength = file.length()
                        // Files under 44100 bytes are rejected before any duration is computed.
                        if (fileLength < 44100) {
                            deleteFile(file)
                            callback.onError(IllegalStateException("录音时间过短！"))
                            return
                        }
                        //音频帧 * 数据位宽 * 声声道
                        val duration =
                            ((fileLength - 44f) / 44100 / 2.0 * 1000).toLong()
                        // Duration assumes a 44-byte header, 44100 samples per second and 2 bytes
                        // per mono sample; 88244 bytes gives 1000 ms and is accepted, while 44100
                        // bytes gives 499 ms and is rejected.
                        if (duration >= 1000) {
                            callback.onSuccess(file.absolutePath, duration)
                        } else {
                            deleteFile(file)
                            callback.onError(IllegalStateException("录音时间过短！"))
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        mJob?.cancel()
                        mJob = null
                        // Resets state here because stop is not called on this path, so start can
                        // run again.
                        isStarted = false
                        mRecorder = null
                        deleteFile(file)
                        callback.onError(throwable)
                    }

                    override fun onAudioVolume(volumeList: ArrayList<Int>) {
                        mMaxAmplitude = if (volumeList.isEmpty()) {
                            0
                        } else {
                            // Integer division: [10, 20, 31] gives 61 / 3 = 20.
                            volumeList.sum() / volumeList.size
                        }
                    }
                })
                recorder.start()
                mRecorder = recorder
            }
    }

    private fun createFile(): File {
        val masterId = AccountManager.masterId
        // mkdir creates only this last directory level; each file is named by its creation time.
        val dir = File(MainApp.context.externalCacheDir, masterId)
        if (!dir.exists()) {
            dir.mkdir()
        }
        val file = File(dir, System.currentTimeMillis().toString() + ".wav")
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    private fun deleteFile(file: File) {
        // Deletion runs on the IO dispatcher, off the main thread.
        mScope.launch(Dispatchers.IO) {
            FileUtil.deleteFile(file.absolutePath)
        }
    }

    fun stop() {
        if (!isStarted) {
            return
        }
        // onComplete is reported here, apart from onSuccess or onError, which come from the
        // recorder's onStop.
        isStarted = false
        mRecorder?.stop()
        mRecorder = null
        if (!mCancelled) {
            callback.onComplete()
        }
    }

    fun release() {
        // Set first so that stop sees the cancel flag; if recording has not started, it stays set
        // until the next start clears it.
        mCancelled = true
        stop()
    }
}
