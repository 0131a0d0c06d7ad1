// Stand-ins: CameraX's surface-combination pieces (not served): ConfigType (L0_2), ConfigSize (J0_2), the stream
// use case (H0_2), SurfaceConfig (M0_2, its default use case as `e`) and SurfaceCombination (I0_2, `a` adds one).
package V

enum class L0_2 { PRIV, YUV, JPEG, RAW }

enum class J0_2 { VGA, PREVIEW, RECORD, MAXIMUM }

class H0_2

data class M0_2(val type: L0_2, val size: J0_2, val streamUseCase: H0_2) {
    companion object {
        @JvmField
        val e = H0_2()
    }
}

class I0_2 {
    @JvmField val surfaceConfigs = ArrayList<M0_2>()

    fun a(config: M0_2) = surfaceConfigs.add(config)
}
