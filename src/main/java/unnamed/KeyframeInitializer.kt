/*
 * Sets an 1800 ms duration, then adds entry (0.0, 0) eased by easingThree and entry (1.0, 750).
 */
package unnamed

object KeyframeInitializer : (IndexedMapCopier.EntryBuilder) -> Unit {
    override fun invoke(entryBuilder: IndexedMapCopier.EntryBuilder) {
        entryBuilder.durationMillis = 1800
        entryBuilder.createEntry(0.0f, 0).easing = AnimationKeyframes.easingThree
        entryBuilder.createEntry(1.0f, 750)
    }
}
