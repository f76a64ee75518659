/*
 * Feeds pointer samples into paired x and y trackers and fits a low-degree polynomial to samples
 * by least squares. updateVelocityTracker clears both trackers on reset or after a gap between
 * move events, appends historical and current positions for non-move input, and remembers the
 * event time. fitPolynomial builds powers of x, orthonormalizes them by Gram-Schmidt into Q and an
 * upper-triangular R, then solves R·c = Qᵀ·y by back substitution into the caller's coefficients
 * array.
 */
package unnamed

import kotlin.math.sqrt

object VelocityTrackerMath {
    @JvmStatic
    fun updateVelocityTracker(state: VelocityTrackerState, input: VelocityInput, offset: Long) {
        // A reset empties both sample lists and zeroes the indices and the last event time before
        // any new point is added.
        val reset = input.isReset()
        val yTracker = state.yTracker
        val xTracker = state.xTracker
        if (reset) {
            ListUtils.fill(xTracker.samples, null)
            xTracker.index = 0
            ListUtils.fill(yTracker.samples, null)
            yTracker.index = 0
            state.lastEventTime = 0L
        }
        if (!input.isMove()) {
            // Historical points go in first, in list order, so the current position is always the
            // newest sample; a null history adds nothing.
            for (point in input.historical ?: emptyList()) {
                val time = point.uptimeMillis
                val position = FloatDelta.offsetBy(point.position, offset)
                // The offset position packs x in the high 32 bits and y in the low 32 bits as
                // float bits, unpacked here per axis.
                xTracker.addDataPoint(java.lang.Float.intBitsToFloat((position shr 32).toInt()), time)
                yTracker.addDataPoint(java.lang.Float.intBitsToFloat((position and 4294967295L).toInt()), time)
            }
            val position = FloatDelta.offsetBy(input.position, offset)
            val time = input.uptimeMillis
            xTracker.addDataPoint(java.lang.Float.intBitsToFloat((position shr 32).toInt()), time)
            yTracker.addDataPoint(java.lang.Float.intBitsToFloat((position and 4294967295L).toInt()), time)
        }
        // A move arriving more than 40 after the previous event time clears both trackers, so
        // stale samples do not mix with the new gesture.
        if (input.isMove() && input.uptimeMillis - state.lastEventTime > 40) {
            ListUtils.fill(xTracker.samples, null)
            xTracker.index = 0
            ListUtils.fill(yTracker.samples, null)
            yTracker.index = 0
            state.lastEventTime = 0L
        }
        // Stored on every call, including right after a clear, so the next gap is measured from
        // this event.
        state.lastEventTime = input.uptimeMillis
    }

    @JvmStatic
    fun dotProduct(a: FloatArray, b: FloatArray): Float {
        var result = 0.0f
        for (i in a.indices) {
            result += a[i] * b[i]
        }
        return result
    }

    // Least-squares polynomial fit of degree at most 2, using Gram-Schmidt orthonormalization.
    @JvmStatic
    fun fitPolynomial(x: FloatArray, y: FloatArray, sampleCount: Int, coefficients: FloatArray) {
        // Zero samples goes to Preconditions.fail before any array is built.
        if (sampleCount == 0) {
            Preconditions.fail("At least one point must be provided")
        }

        // Degree follows the sample count: 1 sample fits a constant, 2 a line, 3 or more a
        // quadratic. coefficients needs degree + 1 slots, and x and y need sampleCount entries.
        val degree = minOf(2, sampleCount - 1)
        // Row d holds x to the power d for each sample, e.g. x = [0, 1] gives rows [1, 1] and [0,
        // 1].
        val basis = Array(degree + 1) { FloatArray(sampleCount) }
        for (pointIndex in 0 until sampleCount) {
            basis[0][pointIndex] = 1f
            for (degreeIndex in 1..degree) {
                basis[degreeIndex][pointIndex] =
                    basis[degreeIndex - 1][pointIndex] * x[pointIndex]
            }
        }
        val orthonormalVectors = Array(degree + 1) { FloatArray(sampleCount) }
        val projectionCoefficients = Array(degree + 1) { FloatArray(degree + 1) }

        for (degreeIndex in 0..degree) {
            val currentVector = orthonormalVectors[degreeIndex]
            val basisVector = basis[degreeIndex]

            System.arraycopy(basisVector, 0, currentVector, 0, sampleCount)

            // Subtracts the projection onto each earlier orthonormal row, leaving the current row
            // orthogonal to all of them.
            for (prevIndex in 0 until degreeIndex) {
                val prevVector = orthonormalVectors[prevIndex]
                val projection = dotProduct(currentVector, prevVector)
                for (j in 0 until sampleCount) {
                    currentVector[j] -= prevVector[j] * projection
                }
            }
            var norm = sqrt(dotProduct(currentVector, currentVector).toDouble()).toFloat()
            // Repeated x values can leave a near-zero row; the floor keeps invNorm finite instead
            // of dividing by zero.
            if (norm < 1e-6f) {
                norm = 1e-6f
            }
            val invNorm = 1f / norm
            for (j in 0 until sampleCount) {
                currentVector[j] *= invNorm
            }

            // Row d of R: the dot product of orthonormal row d with each basis row k, with zeros
            // below the diagonal.
            val projections = projectionCoefficients[degreeIndex]
            for (k in 0..degree) {
                projections[k] = if (k < degreeIndex) {
                    0f
                } else {
                    dotProduct(currentVector, basis[k])
                }
            }
        }

        // Solves from the highest degree down, subtracting terms already solved. For x = [0, 1]
        // and y = [1, 3]: R00 ≈ 1.414, R01 ≈ 0.707, R11 ≈ 0.707, c1 = 1.414 / 0.707 = 2, c0 =
        // (2.828 − 0.707·2) / 1.414 = 1, so y = 1 + 2x.
        for (degreeIndex in degree downTo 0) {
            var coeff = dotProduct(orthonormalVectors[degreeIndex], y)
            val projections = projectionCoefficients[degreeIndex]
            for (higherIndex in degree downTo degreeIndex + 1) {
                coeff -= projections[higherIndex] * coefficients[higherIndex]
            }
            coefficients[degreeIndex] = coeff / projections[degreeIndex]
        }
    }
}
