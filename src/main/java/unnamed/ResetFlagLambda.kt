/*
 * Sets the flag in a SettingsHolder's settings to false, through one shared instance.
 */
package unnamed

class ResetFlagLambda private constructor() : Function1<SettingsHolder, Unit> {
    override fun invoke(p1: SettingsHolder) {
        p1.settings().flag = false
    }

    companion object {
        val instance = ResetFlagLambda()
    }
}
