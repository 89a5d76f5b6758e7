package plugins;

import java.util.HashSet;
import java.util.Set;

/**
 * The process-wide registry of plugins added outside the component container. The single
 * instance is created lazily by its first user.
 */
public final class PluginRegistry {
    public static volatile PluginRegistry instance;

    final Set<Plugin> plugins = new HashSet<>();

    public PluginRegistry() {
    }
}
