/*
 * EffectsHolder subclass that passes both lists through unchanged and exposes ready, which is
 * always true.
 */
package unnamed

class ResolvedEffects(
    list: ArrayList<*>,
    effects: List<*>
) : EffectsHolder(list, effects) {

    val ready: Boolean = true
}
