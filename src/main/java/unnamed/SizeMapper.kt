/*
 * Maps input to a P02. The value false gives P02 built from P02.c, and any other input is treated
 * as a value and unit pair.
 */
package unnamed

class SizeMapper : (Any?) -> P02 {
    override fun invoke(data: Any?): P02 {
        return when (data) {
            false -> P02(P02.c)
            else -> {
                // The input must be a list whose first item is a Float and whose second is an R02,
                // otherwise the casts throw.
                val tuple = data as List<*>
                val value = tuple[0] as Float
                val unit = tuple[1] as R02
                P02(Q02.d(value, unit.a))
            }
        }
    }
}
