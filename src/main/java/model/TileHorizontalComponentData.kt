package model

/**
 * The home component [app.home.model.TileHorizontalComponentData], under this package's name.
 */
typealias TileHorizontalComponentData = app.home.model.TileHorizontalComponentData
