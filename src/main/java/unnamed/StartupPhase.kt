/*
 * Three startup phases whose ordinals follow declaration order: Initial, Main, Final.
 */
package unnamed

enum class StartupPhase {
    Initial,
    Main,
    Final
}
