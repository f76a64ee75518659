package unnamed

class ScrollStateLambda(private val scope: aY): () -> Any? {
    override fun invoke(): Any? {
        // The value read through jG.a is not used
        jG.a(
            scope,
            Fw1.b_3
        ) as xw1
        // B10.a is returned whatever jG.a yields.
        return B10.a
    }
}
