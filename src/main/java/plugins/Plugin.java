package plugins;

/**
 * The type components are registered under to join the set a {@link PluginCollector} is built
 * from.
 */
public interface Plugin {
}
