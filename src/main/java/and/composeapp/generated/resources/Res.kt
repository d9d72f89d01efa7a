/*
 * Root object that groups resource accessors by kind and resolves paths inside the bundled
 * resource directory.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.readResourceBytes
import org.jetbrains.compose.resources.getResourceUri

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
public object Res {
  public object drawable

  public object string

  public object plurals

  public object array

  public object font

  /**
   * Both helpers prepend the same fixed prefix, so path must be relative to that directory.
   */
  public fun getUri(path: String): String = getResourceUri("composeResources/and.composeapp.generated.resources/$path")

  public suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/and.composeapp.generated.resources/$path")
}
