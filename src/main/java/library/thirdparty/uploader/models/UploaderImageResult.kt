/*
 * firstImage is null when empty; toPhotoList converts each entry with toPhoto, yielding null when
 * data is null.
 */
package library.thirdparty.uploader.models

import business.model.bean.Photo

/**
 * 上传图片列表结果
 */
class UploaderImageResult : UploaderResult<UploaderImage>() {

    val firstImage: String?
        get() = this[0]?.image

    fun toPhotoList(clearLocalPath: Boolean = true): ArrayList<Photo>? {
        return data?.mapTo(ArrayList()) { it.toPhoto(clearLocalPath) }
    }

}
