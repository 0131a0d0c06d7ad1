/*
 * Reacts to window-insets animations in one of three modes picked by the constructor, with the two
 * untyped fields holding that mode's collaborators. Mode 0 passes insets to a sheet host during
 * progress and, for animations with type bit 8, counts them on the sheet's coordinator and flags
 * its footer from prepare to end. Mode 1 records which sides each animation matching mask 519
 * moves, gathers per-side fractions while running, and counts pending animations on every entry so
 * that complete() fires when a count returns to zero. Mode 2 hands insets to the platform object
 * while a type-8 animation runs.
 */
package app.insets

import android.app.Activity
import android.graphics.RectF
import android.os.Build
import com.unistyles.NativePlatformInsets
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import animations.AnimationEntry
import animations.AnimationSet
import animations.AnimationStep
import sheet.SheetHost

class InsetsAnimationListener : WindowInsetsAnimationCompat.Callback {
  // 0: sheet host with screen stack, 1: animation set, 2: native platform insets
  val mode: Int
  /**
   * In mode 1, a map from each animation seen in onStart to its side bits; in the other modes, the
   * sheet host or the platform insets.
   */
  val first: Any?
  val second: Any?

  constructor(set: AnimationSet) : super(0) {
    this.mode = 1
    // Keyed by the animation object, so an entry lives from onStart until onEnd removes it.
    this.first = HashMap<WindowInsetsAnimationCompat, Int>()
    this.second = set
  }

  constructor(platform: NativePlatformInsets, activity: Activity) : super(1) {
    this.mode = 2
    this.first = platform
    this.second = activity
  }

  constructor(host: SheetHost, stack: ScreenStackHost) : super(0) {
    this.mode = 0
    this.first = host
    this.second = stack
  }

  override fun onStart(
    animation: WindowInsetsAnimationCompat,
    bounds: WindowInsetsAnimationCompat.BoundsCompat
  ): WindowInsetsAnimationCompat.BoundsCompat {
    when (mode) {
      0 -> return bounds
      1 -> {
        // Animations sharing no bit with 519 are never added to the map, so onProgress skips them.
        if ((animation.typeMask and 519) != 0) {
          val upper = bounds.upperBound
          val lower = bounds.lowerBound
          // One bit per changing side: 1 left, 2 top, 4 right, 8 bottom
          var types = 0
          // Example: bounds whose top and bottom differ give types 2 or 8, which is 10.
          if (upper.left != lower.left) types = 1
          if (upper.top != lower.top) types = types or 2
          if (upper.right != lower.right) types = types or 4
          if (upper.bottom != lower.bottom) types = types or 8
          @Suppress("UNCHECKED_CAST")
          val map = first as HashMap<WindowInsetsAnimationCompat, Int>
          map.put(animation, types)
        }
        return bounds
      }

      else -> return bounds
    }
  }

  override fun onProgress(
    insets: WindowInsetsCompat,
    runningAnimations: List<WindowInsetsAnimationCompat>
  ): WindowInsetsCompat {
    when (mode) {
      0 -> {
        // Below this SDK level the insets are returned without reaching the host.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          val host = first as SheetHost
          host.applyInsets(insets)
        }
        return insets
      }

      1 -> {
        val entries = (second as AnimationSet).entries
        @Suppress("UNCHECKED_CAST")
        val map = first as HashMap<WindowInsetsAnimationCompat, Int>
        // Sides that no running animation moves keep weight 1.
        val weightMap = RectF(1f, 1f, 1f, 1f)
        var aggregateTypeMask = 0

        // The list is walked from last to first, so when two animations move the same side, the
        // one earlier in the list writes last and its fraction wins.
        for (index in runningAnimations.indices.reversed()) {
          val anim = runningAnimations[index]
          // Animations not recorded in onStart add nothing to the mask.
          val types = map[anim] ?: continue
          aggregateTypeMask = aggregateTypeMask or types
          val fraction = anim.interpolatedFraction
          if ((types and 1) != 0) weightMap.left = fraction
          if ((types and 2) != 0) weightMap.top = fraction
          if ((types and 4) != 0) weightMap.right = fraction
          if ((types and 8) != 0) weightMap.bottom = fraction
        }

        val systemBars = insets.getInsets(519)
        val tappable = insets.getInsets(64)
        // Takes the larger value of the two inset sets on each side.
        val statusBarPadding = Insets.max(systemBars, tappable)

        for (sIndex in entries.indices.reversed()) {
          val entry = entries[sIndex] as AnimationEntry
          val fractionRect = entry.insets
          val targets = entry.steps

          for (tIndex in targets.indices.reversed()) {
            val target = targets[tIndex] as AnimationStep
            // A step requests no inset types, so it never matches
            val reqTypes = 0
            if ((reqTypes and aggregateTypeMask) == 0) continue

            throw NullPointerException()
          }
        }
        return insets
      }

      else -> {
        val platformInsets = first as NativePlatformInsets
        if (platformInsets._shouldListenToImeEvents) {
          val imeAnimation = runningAnimations.firstOrNull {
            (it.typeMask and 8) != 0
          }
          if (imeAnimation != null) {
            val activity = second as Activity
            // The type-8 bottom inset minus the stored bottom inset, floored at zero: 300 minus 48
            // gives 252, while 20 minus 48 gives 0.
            val imeHeight = insets.getInsets(8).bottom.toDouble() - platformInsets._insets.bottom
            val normalizedImeHeight = if (imeHeight < 0) 0.0 else imeHeight
            platformInsets.setInsets(insets, activity.window, normalizedImeHeight)
          }
        }
        return insets
      }
    }
  }

  override fun onEnd(animation: WindowInsetsAnimationCompat) {
    when (mode) {
      0 -> {
        if ((animation.typeMask and 8) != 0) {
          val sheet = (first as SheetHost).sheet
          val coordinator = sheet.sheetAnimationCoordinator
          // Clamped so the count never goes below zero.
          coordinator.activeAnimationCount = Math.max(0, coordinator.activeAnimationCount - 1)
          sheet.footer?.isAnimating = false
        }
        val host = second as ScreenStackHost
        // Runs for every ending animation, whatever its type.
        host.controller.update()
      }

      1 -> {
        val animationSet = second as AnimationSet
        if ((animation.typeMask and 519) != 0) {
          @Suppress("UNCHECKED_CAST")
          val map = first as HashMap<WindowInsetsAnimationCompat, Int>
          // Drops the side bits recorded in onStart.
          map.remove(animation)
          for (index in animationSet.entries.indices.reversed()) {
            val entry = animationSet.entries[index] as AnimationEntry
            // Checked before the decrement, so complete() runs only when the count steps from 1 to
            // 0.
            val hadPending = entry.pending > 0
            entry.pending -= 1
            if (hadPending && entry.pending == 0) {
              entry.complete()
            }
          }
        }
      }

      else -> {}
    }
  }

  override fun onPrepare(animation: WindowInsetsAnimationCompat) {
    when (mode) {
      0 -> {
        super.onPrepare(animation)
        // Paired with the decrement in onEnd for the same type bit.
        if ((animation.typeMask and 8) != 0) {
          val sheet = (first as SheetHost).sheet
          val coordinator = sheet.sheetAnimationCoordinator
          coordinator.activeAnimationCount++
          coordinator.refresh()
          sheet.footer?.isAnimating = true
        }
      }

      1 -> {
        val animationSet = second as AnimationSet
        // Uses the same mask as the decrement in onEnd, so each animation raises every entry's
        // pending count once here and lowers it once when it ends.
        if ((animation.typeMask and 519) != 0) {
          for (index in animationSet.entries.indices.reversed()) {
            (animationSet.entries[index] as AnimationEntry).pending += 1
          }
        }
      }

      else -> super.onPrepare(animation)
    }
  }
}
