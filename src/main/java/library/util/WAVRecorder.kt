/*
 * A worker thread owns the AudioRecord and the output stream for one recording. start launches the
 * thread; stop clears the recording flag, so the loop ends after its current read, the header is
 * finalised and onStop is posted. The generation counter ties each thread to its start call, so a
 * thread left over from an earlier recording quits once a newer one begins.
 */
package library.util

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import java.io.FileOutputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.concurrent.thread
import kotlin.math.abs

/**
 * Records 16-bit PCM from the microphone at 44.1 kHz into the stream outputProvider opens; with
 * writeWavHeader the stream starts with a WAV header (whose sizes are filled in on stop when the
 * stream is a file). Callbacks arrive on the main thread.
 */
class WAVRecorder(
    private val outputProvider: () -> OutputStream,
    private val writeWavHeader: Boolean = true,
) {
    interface OnWAVRecordCallback {
        fun onStart()
        fun onStop()
        fun onError(throwable: Throwable)

        /** The mean amplitude of each buffer read since the last call. */
        fun onAudioVolume(volumeList: ArrayList<Int>)
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var channelCount = 1
    private var callback: OnWAVRecordCallback? = null

    @Volatile
    private var recording = false

    @Volatile
    private var generation = 0

    fun setChannelCount(count: Int) {
        channelCount = count
    }

    fun setOnWAVRecordCallback(callback: OnWAVRecordCallback?) {
        this.callback = callback
    }

    @SuppressLint("MissingPermission")
    fun start() {
        if (recording) return
        recording = true
        // Bumping the generation lets start run again right after stop: the old thread sees a
        // different generation and leaves its loop even though recording is true again.
        val current = ++generation
        thread(name = "WAVRecorder") {
            var record: AudioRecord? = null
            var output: OutputStream? = null
            try {
                val channelConfig = if (channelCount == 2) AudioFormat.CHANNEL_IN_STEREO else AudioFormat.CHANNEL_IN_MONO
                // The buffer holds at least 100 ms of 16-bit audio: 44100 / 10 * 2 * 1 = 8820
                // bytes for mono and 17640 for stereo, giving 4410 or 8820 shorts per read.
                val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, channelConfig, AudioFormat.ENCODING_PCM_16BIT)
                    .coerceAtLeast(SAMPLE_RATE / 10 * 2 * channelCount)
                record = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
                check(record.state == AudioRecord.STATE_INITIALIZED) { "AudioRecord not initialized" }
                output = outputProvider()
                // This header carries zero sizes. Only a FileOutputStream is rewritten with the
                // real sizes at the end; other streams keep these.
                if (writeWavHeader) output.write(wavHeader(0))
                record.startRecording()
                mainHandler.post { callback?.onStart() }
                val buffer = ShortArray(bufferSize / 2)
                val bytes = ByteBuffer.allocate(buffer.size * 2).order(ByteOrder.LITTLE_ENDIAN)
                var dataLength = 0L
                while (recording && generation == current) {
                    val read = record.read(buffer, 0, buffer.size)
                    if (read <= 0) continue
                    bytes.clear()
                    var sum = 0L
                    for (i in 0 until read) {
                        bytes.putShort(buffer[i])
                        sum += abs(buffer[i].toInt())
                    }
                    output.write(bytes.array(), 0, read * 2)
                    dataLength += read * 2
                    // This is the mean absolute amplitude; for example, samples 100 and -300 give
                    // (100 + 300) / 2 = 200.
                    val volume = (sum / read).toInt()
                    mainHandler.post { callback?.onAudioVolume(arrayListOf(volume)) }
                }
                record.stop()
                output.flush()
                if (writeWavHeader && output is FileOutputStream) {
                    output.channel.position(0)
                    output.write(wavHeader(dataLength))
                }
                output.close()
                output = null
                mainHandler.post { callback?.onStop() }
            } catch (e: Throwable) {
                // Only the thread of the current start clears the flag, so an old thread that
                // fails cannot end a newer recording.
                if (generation == current) recording = false
                mainHandler.post { callback?.onError(e) }
            } finally {
                try {
                    output?.close()
                } catch (_: Exception) {
                }
                record?.release()
            }
        }
    }

    fun stop() {
        recording = false
    }

    private fun wavHeader(dataLength: Long): ByteArray {
        // channelCount is read again here, so it must keep the value it had when the recording
        // started. Mono gives 44100 * 1 * 2 = 88200 bytes per second.
        val byteRate = SAMPLE_RATE * channelCount * 2
        return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray())
            // The RIFF size is the data plus the 36 header bytes after this field; for example, 10
            // s of mono is 882000 data bytes, giving 882036.
            putInt((36 + dataLength).toInt())
            put("WAVE".toByteArray())
            put("fmt ".toByteArray())
            putInt(16)
            putShort(1)
            putShort(channelCount.toShort())
            putInt(SAMPLE_RATE)
            putInt(byteRate)
            putShort((channelCount * 2).toShort())
            putShort(16)
            put("data".toByteArray())
            putInt(dataLength.toInt())
        }.array()
    }

    companion object {
        const val SAMPLE_RATE = 44100
    }
}
