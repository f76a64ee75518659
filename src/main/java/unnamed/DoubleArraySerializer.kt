/*
 * Moves DoubleArray values through a builder: encoding hands the first size elements to the
 * encoder one by one with their index, and decoding stores each element read at an index into the
 * builder.
 */
package unnamed

@PublishedApi
internal object n10 : Bi1<DoubleArray, Double, l10>(
    u10.a) {
    override fun DoubleArray.h(): Int = size

    override fun j(decoder: MF, index: Int, builder: l10) {
        val element = decoder.i(b, index)
        yi1.c(builder)
        // The value is written at the current count, and then the count is incremented, so
        // elements end up in the order they are read.
        builder.a[builder.b++] = element
    }

    override fun DoubleArray.k(): l10 {
        val builder = l10()
        builder.a = this
        builder.b = size
        builder.b(10)
        return builder
    }

    override fun n(): DoubleArray = DoubleArray(0)

    override fun o(encoder: OF, content: DoubleArray, size: Int) {
        repeat(size) {
            encoder.d(b, it, content[it])
        }
    }
}
