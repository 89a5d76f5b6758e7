package model

/**
 * The home component [app.home.model.Tile2CarouselComponentData], under this package's name.
 */
typealias Tile2CarouselComponentData = app.home.model.Tile2CarouselComponentData
