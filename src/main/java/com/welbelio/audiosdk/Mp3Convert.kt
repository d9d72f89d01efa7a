package com.welbelio.audiosdk

/**
 * WAV to MP3 through the app's native LAME encoder (libmp3lame, loaded on first use). convert returns
 * 1 on success; without the native library every conversion fails with 0.
 */
class Mp3Convert {

    /**
     * bitrate in kbit/s; quality 0 (best) to 9 (fastest).
     */
    fun convert(inputFilename: String, outputFilename: String, bitrate: Int, quality: Int): Int {
        if (!libraryLoaded) return 0
        return nativeConvert(inputFilename, outputFilename, bitrate, quality)
    }

    private external fun nativeConvert(inputFilename: String, outputFilename: String, bitrate: Int, quality: Int): Int

    companion object {
        private val libraryLoaded: Boolean by lazy {
            try {
                System.loadLibrary("mp3lame")
                true
            } catch (e: Throwable) {
                false
            }
        }
    }
}
