package unnamed

class LambdaDispatcher(
    private val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (mode) {
            0 -> {
                // Only casts the value, so the wrong type throws ClassCastException. Returns Unit.
                value as CameraPositionState
                Unit
            }

            else -> {
                // Two floats packed into one long: high bits first, low bits second
                val packed = (value as PackedFloatPair).packedValue
                // Example: packed 0x3F800000_40000000 gives (1.0f, 2.0f).
                FloatPairVector(
                    Float.fromBits((packed shr 32).toInt()),
                    Float.fromBits((packed and 0xffffffffL).toInt())
                )
            }
        }
    }
}
