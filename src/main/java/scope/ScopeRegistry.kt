/*
 * Holds instance factories indexed by a key built from the primary type, qualifier and scope
 * qualifier, along with sets of single factories, scopes and created instances. Identity comes
 * from a random UUID, so equality and hashing ignore all of these contents.
 */
package scope

import org.koin.core.definition.indexKey
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.instance.InstanceFactory
import app.value.ValueProvider
import java.util.UUID

class ScopeRegistry(val isRoot: Boolean) {
    /**
     * The no-argument form creates a non-root registry.
     */
    constructor() : this(false)

    @PublishedApi
    internal val id: String = UUID.randomUUID().toString()
    val singleFactories: HashSet<SingleInstanceFactory<*>> = hashSetOf()

    val instances: HashMap<String, InstanceFactory<*>> = HashMap()

    val scopes: java.util.HashSet<ValueProvider> = HashSet()

    val createdInstances = ArrayList<Any>()

    fun register(instance: InstanceFactory<*>) {
        val d = instance.beanDefinition
        val mapping = indexKey(d.primaryType, d.qualifier, d.scopeQualifier)
        // Registering a second factory with the same key replaces the first one.
        instances[mapping] = instance
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || ScopeRegistry::class != other::class) return false
        other as ScopeRegistry
        // Each construction draws a fresh UUID, so two distinct registries with identical contents
        // still compare unequal.
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
