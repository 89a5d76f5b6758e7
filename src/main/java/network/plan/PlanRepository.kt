/*
 * Keeps a PlanApi passed at construction in a private field.
 */
package network.plan

class PlanRepository(private val api: PlanApi) {
}
