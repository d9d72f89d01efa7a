package business.friendship

fun ProposeDetailPageModel.refuseProposal(dismiss:()->Unit){
    dismiss()
    applyStatus=2
}
