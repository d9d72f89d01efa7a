/*
 * Passes the message to sendImMessage with the model and selection holder.
 */
package business.find

suspend fun mateCenterSendImMessage(message:String,model:MateCenterViewModel,selectedMateIndex:MateCenterViewModel){
    sendImMessage(model, selectedMateIndex, message)
}
