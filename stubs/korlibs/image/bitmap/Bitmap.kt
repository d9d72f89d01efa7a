/*
 * Stand-in for korlibs-image's Bitmap (korlibs.image.bitmap.Bitmap, part of KorGE), which no
 * registry here serves. The headless stand-in engine draws nothing, so a bitmap keeps only the
 * image's size, read from the real file.
 */
package korlibs.image.bitmap

open class Bitmap(val width: Int, val height: Int)
