/*
 * Stand-in for korlibs-io's resourcesVfs (korlibs.io.file.std.resourcesVfs, part of KorGE), which
 * no registry here serves: the root of the app's resources.
 */
package korlibs.io.file.std

import korlibs.io.file.VfsFile

val resourcesVfs: VfsFile = VfsFile("")
