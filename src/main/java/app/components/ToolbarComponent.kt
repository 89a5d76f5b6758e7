package app.components

/**
 * The page's toolbar: its header carries the title shown in the screen's toolbar.
 */
class ToolbarComponent() : BaseComponent() {
}
