/*
 * Closed set of four singleton steps, so a when over them needs no else branch.
 */
package com.lanlevio.myflunch.model.home

sealed class CreateAccountStep {
    object Restaurant : CreateAccountStep()
    object Infos : CreateAccountStep()
    object Fidelity : CreateAccountStep()
    object Completion : CreateAccountStep()
}
