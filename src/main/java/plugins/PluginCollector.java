package plugins;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The plugins of a component container together with those of the process-wide registry. */
public final class PluginCollector {
    public final Set<Plugin> plugins;

    public PluginCollector(Set<Plugin> containerPlugins, PluginRegistry registry) {
        Set<Plugin> all = new HashSet<>(containerPlugins);
        synchronized (registry.plugins) {
            all.addAll(registry.plugins);
        }
        this.plugins = Collections.unmodifiableSet(all);
    }
}
