/*
 * Stand-in for Sketch's image types (com.github.panpf.sketch.Image, BitmapImage), part of the
 * small working Sketch replacement in stubs/ (Sketch's compose parts are not served here).
 */
package com.github.panpf.sketch

import android.graphics.Bitmap

interface Image {
    val width: Int
    val height: Int
}

class BitmapImage(val bitmap: Bitmap) : Image {
    override val width: Int get() = bitmap.width
    override val height: Int get() = bitmap.height
}
