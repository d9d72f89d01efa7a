/*
 * Holds a mutable, nullable File reference for callers to set and read.
 */
package platform.util

import java.io.File

internal class OutputFileTaker constructor(file: File? = null) {
    var file: File? = file
}
