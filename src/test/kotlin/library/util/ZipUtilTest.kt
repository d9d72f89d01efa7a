package library.util

import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Theme packs (J40: DecorationWearManager downloads a theme's resources) are unpacked with ZipUtil. */
class ZipUtilTest {
    private fun zip(vararg entries: Pair<String, String>): File {
        val file = Files.createTempFile("pack", ".zip").toFile()
        ZipOutputStream(file.outputStream()).use { out ->
            for ((name, text) in entries) {
                out.putNextEntry(ZipEntry(name))
                out.write(text.toByteArray())
                out.closeEntry()
            }
        }
        return file
    }

    @Test
    fun unzipsNestedEntriesIntoTheTargetFolder() {
        val target = File(Files.createTempDirectory("out").toFile(), "game")
        assertTrue(ZipUtil.unzip(zip("index.html" to "<html/>", "js/main.js" to "run()").path, target.path))
        assertEquals("run()", File(target, "js/main.js").readText())
        assertEquals("<html/>", File(target, "index.html").readText())
    }

    @Test
    fun writesNothingOutsideTheTargetFolder() {
        val parent = Files.createTempDirectory("out").toFile()
        val target = File(parent, "game")
        ZipUtil.unzip(zip("a/../../evil.txt" to "x").path, target.path)
        assertFalse(File(parent, "evil.txt").exists())
    }
}
