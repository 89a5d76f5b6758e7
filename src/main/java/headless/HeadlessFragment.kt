package headless

/**
 * A fragment that can be added without a container and so has no UI. Screen navigation neither
 * counts it as the current screen nor removes it when the screen changes.
 */
interface HeadlessFragment
