package sphere

/**
 * The passport use case, [SpherePassportUseCase], under the name the sphere module binds it by.
 */
typealias SphereSerializer = SpherePassportUseCase
