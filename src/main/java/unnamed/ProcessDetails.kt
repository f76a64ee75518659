/*
 * Value record of a process's name, pid, importance and default-process flag.
 */
package unnamed

public data class ProcessDetails(
    public val processName: String,
    public val pid: Int,
    public val importance: Int,
    public val isDefaultProcess: Boolean)
