/*
 * Pairs a suspending request interface with a nested builder. The builder's a() copies Wu0.b.o's
 * fields with a freshly built fb0 as the last value, then combines that copy with three lazies, a
 * new FD and e into an Io1.
 */
package unnamed

import android.content.Context

interface Hu0 {
    suspend fun a(request: Wu0): Any

    class a(context: Context) {
        val a: Context = context.applicationContext
        val b_3: Wu0.b = Wu0.b.o
        var c: Lazy<*>? = null
        var d: Lazy<*>? = null
        var e: pU? = null
        val f: fb0.a = fb0.a()

        fun a(): Io1 {
            val f = this.f
            val built = fb0(CB.b(f.a))
            val b_3 = this.b_3
            val copiedDefaults = Wu0.b(
                b_3.a_4, b_3.b, b_3.c, b_3.d, b_3.e, b_3.f, b_3.g, b_3.h, b_3.i, b_3.j, b_3.k, b_3.l,
                b_3.m, built,
            )
            val first = lazy(Eu0())
            // When c and d are set, they replace the default lazies.
            val second = c ?: lazy(Fu0(this))
            val third = d ?: lazy(Gu0())
            val factory = FD()
            val config = Io1.a(a, copiedDefaults, first, second, third, factory, e)
            return Io1(config)
        }
    }
}
