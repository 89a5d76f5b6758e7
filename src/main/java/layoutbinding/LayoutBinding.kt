package layoutbinding

/**
 * The view binding type that the quilt delegates' createBinding returns, under this package's name.
 */
typealias LayoutBinding = androidx.viewbinding.ViewBinding
