package library.thirdparty.uploader.models

/**
 * 上传文件列表结果
 */
class UploaderFileResult : UploaderResult<UploaderFile>() {
}
