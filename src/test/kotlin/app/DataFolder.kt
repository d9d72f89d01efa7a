package app

import java.io.File

/**
 * The stand-in backend's data folder: [answer] writes `<dir>/<path>.json`, which the backend then
 * serves for `path` inside the app's envelope (`{"code":0,"msg":"","data":<the file>}`).
 */
class DataFolder(val dir: File) {
    fun answer(path: String, json: String): DataFolder = apply {
        File(dir, "$path.json").apply { parentFile?.mkdirs() }.writeText(json.trimIndent())
    }
}
