package model

/**
 * The home component [app.home.model.Tile1CarouselComponentData], under this package's name.
 */
typealias Tile1CarouselComponentData = app.home.model.Tile1CarouselComponentData
