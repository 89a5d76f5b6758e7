package app.compose.pointer

import androidx.compose.runtime.Applier
import androidx.compose.runtime.SlotWriter

/**
 * Closes groups in the slot table until the given index lies inside the writer's current parent group,
 * moving the applier up for every closed node group.
 */
object SlotTableWalker {

    fun skipGroups(
        writer: SlotWriter,
        applier: Applier<Any>,
        startIndex: Int,
    ) {
        var index = startIndex

        // Loops until index is strictly inside the current parent group, or both are 0 at the
        // root; each pass closes one group.
        while (!((index > writer.parent && index < writer.currentGroupEnd) ||
                (writer.parent == 0 && index == 0))
        ) {
            writer.skipToGroupEnd()
            if (writer.isNode(writer.parent)) {
                applier.up() // Go to the parent
            }
            writer.endGroup()
        }
    }
}
