package com.microblink.blinkid.ux.components;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.animation.core.Animatable;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.unit.Density;

public final class AnimationTransitionFunction implements Function1 {
    // Selects the lambda body to run.
    public final int selector;
    public final Object target;

    public AnimationTransitionFunction(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // In cases 0 and 1 the target is the Animatable and the argument varies; in the default case the
        // roles swap, the target being a Function0.
        switch (this.selector) {
            case 0:
                return FlipAnimationKt.applyFlipTransform((Animatable) this.target, (GraphicsLayerScope) obj);
            case 1:
                return PassportPageAnimationKt.applyPageTransform((Animatable) this.target, (Density) obj);
            default:
                return FlipAnimationKt$FlipAnimation$1$1.startFlip((Function0) this.target, (Animatable) obj);
        }
    }
}
