/*
 * Serializable holder for one feed count, which stays zero when the field is absent.
 */
package business.home.model

import kotlinx.serialization.Serializable

@Serializable
public class DeleteAccountBean {
     var feed_count: Int = 0
}
