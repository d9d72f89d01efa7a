/*
 * Read-only app and system facts: version, package, SDK level, OS, model.
 */
package platform

interface IPlatform {
    val versionCode: Int
    val packageName: String
    val versionName: String
    val sdkInt: String
    val os: String
    val model: String
}
