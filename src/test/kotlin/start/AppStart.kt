package start

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.AppRun
import business.login.LoginPage
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: runs the app from MainActivity against the stand-in backend and IM
 * gateway, lets it settle, prints what the screen shows (its semantics tree) and saves a PNG of it.
 * `-Dstart.data=DIR` is the backend's data folder, `-Dstart.seconds=N` how long it runs,
 * `-Dstart.png=FILE` where the picture goes; with `-Dstart.phone=N -Dstart.code=C` it agrees to the
 * privacy terms and signs in on the login page with that phone and SMS code, as a user does, and runs on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val data = File(System.getProperty("start.data") ?: "start-data")
        val phone = System.getProperty("start.phone").orEmpty()
        val run = AppRun(data, compose).begin().launch()
        try {
            val seconds = (System.getProperty("start.seconds") ?: "8").toLong()
            run.settle(seconds * 1000)
            if (phone.isNotEmpty() && run.topScreen is LoginPage) {
                run.node(hasText("同意")).performClick()
                run.signInWithCode(phone, System.getProperty("start.code").orEmpty()).settle(seconds * 1000)
            }
            println("== ${run.top?.javaClass?.simpleName} shows:")
            println(run.printScreen())
            val png = File(System.getProperty("start.png") ?: "target/start.png")
            run.screen().firstOrNull()?.captureToImage()?.asAndroidBitmap()?.let { bitmap ->
                png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("== picture: ${png.absolutePath}")
            }
        } finally {
            run.stop()
        }
    }
}
