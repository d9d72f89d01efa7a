/*
 * Converts the model's recording to an MP3 and returns the path the MP3 was written to.
 */
package business.find

import library.extension.replaceLast
import platform.util.FileUtil
import platform.util.convertToMP3Sync

/**
 * 将录音文件转换为 MP3，返回 MP3 文件路径
 */
class VoiceCompletePageHandleUploadClickRecordResult(
    private val model: VoiceCompleteModel
) {

    suspend operator fun invoke(): String {
        val targetPath = model.localPath.replaceLast(".wav", ".mp3")
        // Any existing file at the target path is removed before the conversion writes it.
        FileUtil.deleteFile(targetPath)
        convertToMP3Sync(model.localPath, targetPath)
        return targetPath
    }

}
