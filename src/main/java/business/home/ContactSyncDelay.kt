/*
 * Waits 300 milliseconds before starting the contact page sync.
 */
package business.home

import business.contact.ContactPageModel
import kotlinx.coroutines.delay

class ContactSyncDelay {

    suspend fun execute() {
        delay(300)
        ContactPageModel.sync()
    }

}
