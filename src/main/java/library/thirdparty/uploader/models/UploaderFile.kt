package library.thirdparty.uploader.models

/**
 * 上传文件
 */
class UploaderFile(localPath: String, baseUrl: String, remoteName: String) : UploaderOutput(localPath, baseUrl, remoteName) {

}
