/*
 * An Okio file system that forwards every call to a delegate, the system file system by default,
 * with get returning one lazily created shared instance.
 */
package platform.util

import okio.FileSystem
import okio.ForwardingFileSystem
import okio.Path

class DefaultFileSystem(delegate: FileSystem = FileSystem.SYSTEM)  : ForwardingFileSystem(delegate) {
    companion object {
        private var fileSystem: DefaultFileSystem? = null
        fun get() : DefaultFileSystem {
            if (fileSystem == null) {
                fileSystem = DefaultFileSystem()
            }
            return fileSystem!!
        }
    }

    /**
     * Returns each path unchanged, so calls reach the delegate as given.
     */
    override fun onPathParameter(path: Path, functionName: String, parameterName: String): Path {
        return super.onPathParameter(path, functionName, parameterName)
    }
}
