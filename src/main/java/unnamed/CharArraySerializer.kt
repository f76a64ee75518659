/*
 * Reads and writes CharArray values one char at a time. Reading stores each decoded char at index
 * b of the builder's array a, then advances b. Writing encodes each of the first size chars along
 * with its index.
 */
package unnamed

@PublishedApi
internal class CharArraySerializer(
        primitiveSerializer: PC0
) : Bi1<Char, CharArray, Xy>(primitiveSerializer) {
    /**
     * Serves as the empty starting value.
     */
    override fun n() = CharArray(0)
    override fun CharArray.k(): Xy {
        val builder = Xy()
        builder.a = this
        builder.b = size
        builder.b(10)
        return builder
    }
    override fun CharArray.h() = size

    override fun j(decoder: MF, index: Int, builder: Xy) {
        val c = decoder.j(b, index)
        yi1.c(builder)
        builder.a[builder.b++] = c
    }

    override fun OF.o(content: CharArray, size: Int) {
        for (i in 0 until size) w(b, i, content[i])
    }
    companion object {
        @JvmField
        val instance = CharArraySerializer(fz.a)
    }
}
