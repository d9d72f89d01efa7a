/*
 * Collects outputs in the inherited data list: add copies it with the item appended, always
 * returning true; get gives null out of range.
 */
package library.thirdparty.uploader.models

import library.request.Result

/**
 * 上传列表结果
 */
open class UploaderResult<OUTPUT : UploaderOutput> : Result<List<OUTPUT>>() {

    fun add(item: OUTPUT): Boolean {
        if (data == null) {
            data = arrayListOf(item)
            return true
        }
        data = data?.toMutableList()?.apply { add(item) }
        return true
    }

    operator fun get(index: Int): OUTPUT? {
        return data?.getOrNull(index)
    }

}
