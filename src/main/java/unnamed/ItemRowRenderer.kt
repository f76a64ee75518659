/*
 * Renders one entry's content during a transition. If the entry is not the shown one and
 * preserveEntry is false, it keeps the entry only while it is still in entries. A kept entry is
 * wrapped in EntryContent and passed with stateHolder to M01.a.
 */
package unnamed

import kotlin.jvm.functions.Function4

internal class ItemRowRenderer(
    val transition: AD1<D01>,
    val expectedEntry: D01,
    val stateHolder: My1,
    val preserveEntry: bX0<Boolean>,
    val entries: HO1<List<D01>>
) : Function4<m9, D01?, wF, Int, Unit> {


        override fun invoke(
            scope: m9,
            entryFromComposeAndroid: D01?,
            composer: wF,
            changed: Int
        ) {

            val isShown = transition.c.value == expectedEntry
            var entryFromCompose = entryFromComposeAndroid

            // An entry already removed from entries becomes null here, so nothing is drawn for it.
            if (!this.preserveEntry.value && !isShown) {
                // Keep the entry only if it is still in the list, searching from the end
                val declarationOfDefaultEntryFix = entries.value.asReversed()
                    .firstOrNull { backStackEntry -> entryFromCompose == backStackEntry }
                entryFromCompose = declarationOfDefaultEntryFix
            }

            // Each branch passes its own constant to composer.M, and composer.E follows both.
            if (entryFromCompose == null) {
                composer.M(105930796)
            } else {
                composer.M(-1520603531)
                val content = RD.b(-1263531443, EntryContent(entryFromCompose, scope), composer)
                M01.a(entryFromCompose, stateHolder, content, composer, 384)
            }
            composer.E()
        }
    }
