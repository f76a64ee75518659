/*
 * Function object whose kind picks its job: kind 0 finds an element by marker, and any other kind
 * delegates to Transaction.process.
 */
package unnamed

class MarkerLookupFunction(val owner: Any?, val kind : Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
         when(kind) {
             0 -> {
                 val marker = p1 as MarkerRef
                 // Gives null when no element's marker matches.
                 val result = (this.owner as MapElementOwner).nodes.filterIsInstance<MarkerElement>().find { it.marker == marker }
                 return result
             }
             else -> return Transaction.process(this.owner as Transaction, p1 as TransactionInput)
        }
    }
}
