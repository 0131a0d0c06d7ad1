// Stand-ins: CameraX's surface-combination pieces (not served): ConfigType (L0_2), ConfigSize (J0_2), the stream
// use case (H0_2), SurfaceConfig (M0_2, its default use case as `e`) and SurfaceCombination (I0_2, `a` adds one).
package V

enum class L0_2 { PRIV, YUV, JPEG, RAW }

enum class J0_2 { VGA, PREVIEW, RECORD, MAXIMUM, X_VGA, S720P_16_9, S1080P_16_9, S1080P_4_3, S1440P_16_9, UHD, MAXIMUM_16_9, MAXIMUM_4_3 }

class H0_2 {
    companion object {
        /** The default stream use case ([M0_2.e]). */
        val DEFAULT get() = M0_2.e
    }
}

data class M0_2(val type: L0_2, val size: J0_2, val streamUseCase: H0_2) {
    companion object {
        @JvmField
        val e = H0_2()
    }
}

class I0_2 {
    @JvmField val surfaceConfigs = ArrayList<M0_2>()

    fun a(config: M0_2) = surfaceConfigs.add(config)

    fun add(config: M0_2) = a(config)
}
