/*
 * A next-step action for the create-account form; with any kind other than 0 it does nothing.
 */
package unnamed

import com.lanlevio.myflunch.ui.createaccount.viewmodel.CreateAccountViewModel

/**
 * The create-account "next" actions of the form steps (kind 0): the view model moves on to the
 * following step.
 */
class ChoiceCallback(private val viewModel: CreateAccountViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) viewModel.goToNextStep()
    }
}
