package com.welbelio.and.library.widget

import com.github.panpf.sketch.Sketch
import com.welbelio.and.MainApp
import library.databox.PauseLoadWhenScrollingDecodeInterceptor

/**
 * The app's one image loader. Built on first use, with loads held back while lists scroll.
 */
object CoilHelper {
    val sketch: Sketch by lazy {
        Sketch.Builder(MainApp.context).components {
            addDecodeInterceptor(PauseLoadWhenScrollingDecodeInterceptor())
        }.build()
    }
}
