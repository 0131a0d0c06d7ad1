// Stand-in: CameraX's UseCase under its R8 name (not served): `p` merges the camera's config with the use case's
// extended config and its default one.
package P

open class E0_2 {
    open fun p(camera: Any?, extendedConfig: Any?, defaultConfig: Any?): Any? = listOf(camera, extendedConfig, defaultConfig)
}
