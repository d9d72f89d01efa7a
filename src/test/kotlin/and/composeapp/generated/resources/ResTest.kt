package and.composeapp.generated.resources

import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.AndroidContextProvider
import org.jetbrains.compose.resources.getDrawableResourceBytes
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.getSystemResourceEnvironment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The screens' strings and images come from the app's assets through the generated Res. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResTest {
    @Before
    fun provideContext() {
        Robolectric.setupContentProvider(AndroidContextProvider::class.java)
    }

    @Test
    fun readsAStringAtItsRecord() = runBlocking {
        assertEquals("accepted ", getString(Res.string.accepted))
        assertEquals("cancel", getString(Res.string.cancel))
    }

    @Test
    fun readsADrawable() = runBlocking {
        val bytes = getDrawableResourceBytes(getSystemResourceEnvironment(), Res.drawable.active_upgrade_ic_0)
        assertEquals("RIFF", String(bytes, 0, 4))
    }
}
