// Stand-ins: BlinkID UX's reticle, torch button, flip and passport-page animations, orientation and scan sound
// files (the SDK is not served), under the names its lambdas call. The composables draw a plain placeholder
// shape with a word, called with the composer as a value.
package com.microblink.blinkid.ux.components

import U0.composeIn
import android.content.res.Configuration
import android.media.SoundPool
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.microblink.blinkid.ux.state.MbTorchState

/** A circle outline of [size] dp and [color] with [word] in it. */
@Composable
internal fun Placeholder(word: String, size: Float, color: Color, modifier: Modifier = Modifier) =
    Box(modifier.size(size.dp).border(2.dp, color, CircleShape), Alignment.Center) { Text(word, color = color) }

object ReticleKt {
    @JvmStatic fun restartReticle(size: Float, color: Long, flags: Int, composer: Composer, changed: Int): Any =
        composeIn(composer) { Placeholder("Reticle", size, Color(color.toULong())) }

    @JvmStatic fun restartReticleFrame(size: Float, color: Long, flags: Int, composer: Composer, changed: Int): Any =
        composeIn(composer) { Canvas(Modifier.size(size.dp)) { ReticleMeasureFunction(size.toLong(), AnimationState(1f), color).invoke(this) } }

    @JvmStatic fun restartReticleIndicator(size: Float, color: Long, flags: Int, composer: Composer, changed: Int): Any =
        composeIn(composer) { Placeholder("Indicator", size / 4, Color(color.toULong())) }

    @JvmStatic fun reticleContent(strokeWidth: Float, progress: State<*>, color: Long, scope: AnimatedVisibilityScope, composer: Composer, changed: Int): Any =
        composeIn(composer) { Placeholder("Scanning ${((progress.value as Float) * 100).toInt()}%", 120f, Color(color.toULong())) }

    /** The frame's arc: [progress] of a full turn, [size] px wide at most. */
    @JvmStatic fun drawReticleFrame(size: Long, progress: State<*>, color: Long, scope: DrawScope): Any {
        val side = minOf(size.toFloat(), scope.size.minDimension)
        scope.drawArc(Color(color.toULong()), -90f, 360f * progress.value as Float, false, size = androidx.compose.ui.geometry.Size(side, side), style = Stroke(4f))
        return Unit
    }
}

object TorchButtonKt {
    @JvmStatic fun restartTorchButton(modifier: Modifier, torchState: MbTorchState, onClick: Function0<*>, flags: Int, composer: Composer, changed: Int): Any =
        composeIn(composer) { Placeholder("Torch ${torchState.name.lowercase()}", 56f, Color.White, modifier.clickable { onClick() }) }

    @JvmStatic fun restartTorchIcon(modifier: Modifier, torchState: MbTorchState, onClick: Function0<*>, flags: Int, composer: Composer, changed: Int): Any =
        composeIn(composer) { Text(if (torchState == MbTorchState.On) "Torch icon lit" else "Torch icon", modifier) }
}

object FlipAnimationKt {
    /** The card turns about its vertical axis by the animation's degrees. */
    @JvmStatic fun applyFlipTransform(rotation: Animatable<Float, AnimationVector1D>, scope: GraphicsLayerScope): Any {
        scope.rotationY = rotation.value
        return Unit
    }
}

object `FlipAnimationKt$FlipAnimation$1$1` {
    /** Each frame of the flip: past its half (90 degrees) the other side is shown. */
    @JvmStatic fun startFlip(onHalfway: Function0<*>, rotation: Animatable<Float, AnimationVector1D>): Any {
        if (rotation.value >= 90f) onHalfway()
        return Unit
    }
}

object PassportPageAnimationKt {
    /** The page slides down by the animation's fraction of 40 dp. */
    @JvmStatic fun applyPageTransform(fraction: Animatable<Float, AnimationVector1D>, density: Density): Any =
        IntOffset(0, with(density) { (40.dp * fraction.value).roundToPx() })
}

object `HelpScreensKt$HelpScreens$1$1` {
    @JvmStatic fun helpScreenOrientation(configuration: Configuration) = configuration.orientation
}

object `OnboardingDialogKt$OnboardingDialog$1$1` {
    @JvmStatic fun onboardingOrientation(configuration: Configuration) = configuration.orientation
}

object ScanSoundPlayerKt {
    /** The sound ready to play: its sample id once loaded (status 0). */
    @JvmField var loadedSound = 0

    @JvmStatic fun onSoundLoaded(soundPool: SoundPool, sampleId: Int, status: Int) {
        if (status == 0) loadedSound = sampleId
    }
}
