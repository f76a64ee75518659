package unnamed

/** Receiver block of a navArgument call. */
class NavArgumentInit : (A01) -> Unit {
    override fun invoke(builder: A01) {
        builder.a.a = k21.a_4 as k21<Any?>
        // -1 is passed to builder.a after builder.a.a has been set.
        builder.a(-1)
    }
}
