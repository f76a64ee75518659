/*
 * Decides camera stream use-case settings by SDK level. Two lookup tables, filled only on API 33
 * and above, map a stream use-case number to the use-case types allowed with it. One table serves
 * ordinary use cases, the other stream sharing. Helper methods write the use case into a copied
 * config, check support against the tables, and test whether stabilization forces a session type.
 */
package unnamed

import android.os.Build
import unnamed.UseCaseTypes.UseCaseType

object StreamUseCaseCompat {
    @JvmField
    val STREAM_USE_CASE_KEY: ConfigOption

    /**
     * The ordinary table: a non-sharing type is supported when it appears in the set for that
     * number; below API 33 the map stays empty.
     */
    val SUPPORTED_USE_CASE_COMBOS: Map<Long, Set<UseCaseType>> = buildMap {
        if (Build.VERSION.SDK_INT >= 33) {
            this[4L] = setOf(
                UseCaseType.PREVIEW,
                UseCaseType.METERING_REPEATING,
                UseCaseType.IMAGE_ANALYSIS
            )
            this[1L] = setOf(
                UseCaseType.PREVIEW,
                UseCaseType.METERING_REPEATING,
                UseCaseType.IMAGE_ANALYSIS
            )
            this[2L] =
                setOf(UseCaseType.IMAGE_CAPTURE)
            this[3L] =
                setOf(UseCaseType.VIDEO_CAPTURE)
        }
    }

    /**
     * The stream-sharing table, where the whole list of shared types must match a set rather than
     * a single type.
     */
    val STREAM_SHARING_COMBOS: Map<Long, Set<UseCaseType>> = buildMap {
        if (Build.VERSION.SDK_INT >= 33) {
            this[4L] = setOf(
                UseCaseType.PREVIEW,
                UseCaseType.IMAGE_CAPTURE,
                UseCaseType.VIDEO_CAPTURE
            )
            this[3L] = setOf(
                UseCaseType.PREVIEW,
                UseCaseType.VIDEO_CAPTURE
            )
        }
    }

    init {
        STREAM_USE_CASE_KEY = Config.Option.create(Long::class.java, "camera2.streamSpec.streamUseCase")
    }

    @JvmStatic
    fun applyStreamUseCase(config: Config, streamUseCase: Long?): ConfigWrapper? {
        // Returns null when the config already holds an equal value, which tells the caller
        // nothing changed; a null use case with the option absent still gets inserted.
        if (config.containsOption(STREAM_USE_CASE_KEY) && config.retrieveOption(STREAM_USE_CASE_KEY) == streamUseCase) {
            return null
        }
        // Copies the config into a mutable bundle, so the caller's config is left as it was.
        val options = MutableOptionsBundle.from(config)
        options.insertOption(STREAM_USE_CASE_KEY, streamUseCase)
        return ConfigWrapper(options)
    }

    @JvmStatic
    fun isStreamUseCaseSupported(type: UseCaseType, streamUseCase: Long, list: List<UseCaseType>): Boolean {
        if (Build.VERSION.SDK_INT < 33) {
            return false
        }
        // For STREAM_SHARING, sizes must match and every list element must be in the set, e.g. 3L
        // with PREVIEW and VIDEO_CAPTURE returns true, but with PREVIEW alone returns false.
        return if (type == UseCaseType.STREAM_SHARING) {
            val set = STREAM_SHARING_COMBOS[streamUseCase]
            if (set == null) {
                false
            } else if (list.size != set.size) {
                false
            } else {
                list.all { set.contains(it) }
            }
        } else {
            val set = SUPPORTED_USE_CASE_COMBOS[streamUseCase]
            if (set == null) {
                false
            } else {
                set.contains(type)
            }
        }
    }

    @JvmStatic
    fun isStabilizationForced(config: Config, type: UseCaseType): Boolean {
        // When the check-disabled option is true, stabilization is never reported as forced,
        // whatever mode is set.
        val checkDisabled = config.retrieveOptionOrDefault(Camera2Constants.STABILIZATION_CHECK_DISABLED, false)!! as Boolean
        if (checkDisabled) return false

        if (!config.containsOption(Camera2ImplConfig.STABILIZATION_MODE_OPTION)) {
            return false
        }
        val mode = config.retrieveOption(Camera2ImplConfig.STABILIZATION_MODE_OPTION)

        // A missing stabilization mode already returned false above; otherwise the mode and type
        // are mapped to a session type and compared with 5.
        return CameraTypeUtils.sessionType(type, (mode!! as Number).toInt()) == 5
    }
}
