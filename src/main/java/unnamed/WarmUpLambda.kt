package unnamed

/** Runs the first stage of the view model's controller. */
internal fun warmUpFirstStage(viewModel: CoroutineViewModel): suspend TaskScope.() -> Unit = {
    viewModel.controller.firstStage.execute()
}

/** Starts the second stage of the view model's controller. */
internal fun warmUpSecondStage(viewModel: CoroutineViewModel): suspend TaskScope.() -> Unit = {
    viewModel.controller.secondStage.start()
}
