/*
 * Serializable album record holding a name, picture count and cover image, plus an iosAlbumKey;
 * increaseCount adds one to the count in place.
 */
package business.picture.model.bean

import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class Album : JavaSerializable {
    // 相册名称
    var name = ""

    // 相册中图片数量
    var count = 0

    // 封面
    var image = ""

    /**
     * Stays empty unless the four-argument constructor assigns it.
     */
    var iosAlbumKey = ""

    constructor(name: String, count: Int, image: String) {
        this.name = name
        this.count = count
        this.image = image
    }

    constructor(name: String, count: Int, image: String, iosAlbumKey: String) {
        this.name = name
        this.count = count
        this.image = image
        this.iosAlbumKey = iosAlbumKey
    }

    /**
     * 相册内的图片数量加1
     */
    fun increaseCount() {
        count++
    }
}
