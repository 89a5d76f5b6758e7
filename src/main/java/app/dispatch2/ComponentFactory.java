/*
 * Uses one int both as an error code and as a selector. As a queued action, deliver passes kind to
 * showErrorCode. As a Firebase component factory, create returns a scheduled executor for kind 0
 * and a PluginCollector for every other value.
 */
package app.dispatch2;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import app.selfcare.callbacks.AnalyticsCallbacks;

import component.ComponentBase.ComponentAction;

import com.google.firebase.components.ComponentContainer;

import plugins.Plugin;
import plugins.PluginCollector;
import plugins.PluginRegistry;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class ComponentFactory implements ComponentAction, com.google.firebase.components.ComponentFactory {
    public final int kind;

    public ComponentFactory(int i) {
        this.kind = i;
    }

    @Override // component.ComponentBase.ComponentAction
    public void deliver(Object obj) {
        ((AnalyticsCallbacks) obj).showErrorCode(this.kind);
    }

    @Override // com.google.firebase.components.ComponentFactory
    public Object create(ComponentContainer componentContainer) {
        // Any kind other than 0 takes the default branch, so 1 and -1 both build a
        // PluginCollector.
        switch (this.kind) {
            case 0:
                return (ScheduledExecutorService) new ExecutorsRegistrar().getComponents().get(0).getFactory().create(componentContainer);
            default:
                Set setOfProvider = componentContainer.setOf(Plugin.class);
                PluginRegistry pluginRegistry = PluginRegistry.instance;
                // The unlocked check skips the lock once the registry exists; the check inside the
                // lock keeps two racing threads from each creating one.
                if (pluginRegistry == null) {
                    synchronized (PluginRegistry.class) {
                        pluginRegistry = PluginRegistry.instance;
                        if (pluginRegistry == null) {
                            pluginRegistry = new PluginRegistry();
                            PluginRegistry.instance = pluginRegistry;
                        }
                    }
                }
                return new PluginCollector(setOfProvider, pluginRegistry);
        }
    }
}
