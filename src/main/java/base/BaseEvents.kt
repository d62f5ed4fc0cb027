package base

import event.ProcessEvent
import timber.log.Timber

/** Shows each error of viewModel; the retry button closes the dialog and hands the event to onErrorEvent. */
suspend fun BaseActivity.collectErrorEvents(viewModel: BaseViewModel) {
    viewModel.errorEventsFlow.collect { event ->
        showErrorDialog(event.type, event.message) { dialog ->
            dialog?.dismiss()
            onErrorEvent(event)
        }
    }
}

suspend fun BaseActivity.collectPurchaseEvents(viewModel: BaseViewModel) {
    viewModel.purchaseEventsFlow.collect { event ->
        Timber.tag("LogService").d("Purchase event $event")
    }
}

/** Receives the picked-image steps, so that handleImageFor... never waits on the channel. */
suspend fun BaseActivity.collectProcessEvents(viewModel: BaseViewModel) {
    viewModel.processEventsFlow.collect { event: ProcessEvent -> onProcessEvent(event) }
}
