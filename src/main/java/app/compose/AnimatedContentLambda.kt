/*
 * Draws the given content inside one layout node whose scale, alpha and semantics depend on
 * whether first equals second. When they match, alpha is remembered at 0 and animated to 1 by an
 * AnimateFloatLambda, which then calls a remembered finish callback built from first and callback.
 * When they differ, alpha starts at 1 and is animated to 0. Scale starts at 0.8f when they match
 * and at 1 otherwise, with its own effect built by F.y_2. Both animated values feed layerModifier,
 * semantics from description are added on top, and the node is emitted with its measure policy,
 * local map and key hash before content runs inside it.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.compose

class AnimatedContentLambda(
    val first: MessageData,
    val second: MessageData,
    val callback: MessageController,
    val description: String,
) : ug.c_2<Any?, Any?, Any?, Any?> {
    /**
     * p3 carries change flags. The body is skipped, with skipToGroupEnd called instead, when shouldExecute reports that
     * nothing needs recomposing.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val content = p1 as (U0.l_2, Int) -> Any?
        val composer = p2 as U0.l_2
        var flags = (p3 as Number).toInt()
        // Bits 2 and 4 both clear means the caller did not say whether content changed, so the
        // composer is asked, and 4 (changed) or 2 (unchanged) is added to flags.
        if ((flags and 6) == 0) {
            flags = flags or (if ((composer as U0.G_2).changed(content)) 4 else 2)
        }
        // The body can be skipped only when the masked bits equal exactly 18; for example flags 18
        // masks to 18 and counts as unchanged, while flags 19 masks to 19 and counts as changed.
        val changed = (flags and 0x13) != 18
        val skipBit = flags and 1
        val composerImpl = composer as U0.G_2
        if (composerImpl.shouldExecute(changed, skipBit)) {
            val second = this.second
            val first = this.first
            // Compared with equals, so two distinct but equal MessageData values count as the
            // same.
            val same = first == second
            val effectsSpec: w0.S_2 = MotionSpecs.specFor(T0.k_2.FastEffects, composer)
            val firstChanged = composerImpl.changedInstance(first)
            val callback = this.callback
            val finishedChanged = firstChanged or composerImpl.changed(callback)
            // Slots are read with rememberedValue and filled with updateRememberedValue in a fixed order. Reordering or skipping a
            // read would pair values with the wrong slot.
            var finishedSlot = composerImpl.rememberedValue()
            val empty = U0.k_2.a
            // Rebuilt whenever first or callback changed, or on the first pass while the slot
            // still holds the empty marker.
            if (finishedChanged || finishedSlot === empty) {
                finishedSlot = Q9.c_2(2, first, callback)
                composerImpl.updateRememberedValue(finishedSlot)
            }
            @Suppress("UNCHECKED_CAST")
            val onFinished = finishedSlot as () -> Any?
            var alphaSlot = composerImpl.rememberedValue()
            val fullScale = 1.0f
            if (alphaSlot === empty) {
                // Only this first value is stored; later changes of same move alpha through the
                // effect rather than by resetting this slot.
                alphaSlot = w0.c_2.a(if (!same) 1.0f else 0.0f)
                composerImpl.updateRememberedValue(alphaSlot)
            }
            val alpha = alphaSlot as w0.b
            // Any change of alpha, same, the effects spec or onFinished replaces the effect object
            // with a new one.
            val alphaChanged = composerImpl.changed(alpha) or composerImpl.changed(same) or composerImpl.changed(effectsSpec) or composerImpl.changedInstance(onFinished)
            var alphaEffect = composerImpl.rememberedValue()
            if (alphaChanged || alphaEffect === empty) {
                val animateFloatLambda = AnimateFloatLambda(alpha, same, effectsSpec, onFinished, null)
                composerImpl.updateRememberedValue(animateFloatLambda)
                alphaEffect = animateFloatLambda
            }
            @Suppress("UNCHECKED_CAST")
            U0.f_2.f(composer, same, alphaEffect as Function2<Any?, Any?, Any?>)
            val alphaState = alpha.asState()
            val spatialSpec: w0.S_2 = MotionSpecs.specFor(T0.k_2.FastSpatial, composer)
            var scaleSlot = composerImpl.rememberedValue()
            if (scaleSlot === empty) {
                // As with alpha, the start scale is fixed on the first pass: 0.8f when first
                // equals second, and 1.0f otherwise.
                scaleSlot = w0.c_2.a(if (same) 0.8f else fullScale)
                composerImpl.updateRememberedValue(scaleSlot)
            }
            val scale = scaleSlot as w0.b
            val scaleChanged = composerImpl.changed(scale) or composerImpl.changed(same) or composerImpl.changed(spatialSpec)
            var scaleEffect = composerImpl.rememberedValue()
            if (scaleChanged || scaleEffect === empty) {
                scaleEffect = F.y_2(scale, same, spatialSpec, null)
                composerImpl.updateRememberedValue(scaleEffect)
            }
            @Suppress("UNCHECKED_CAST")
            U0.f_2.f(composer, same, scaleEffect as Function2<Any?, Any?, Any?>)
            val scaleState = scale.asState()
            val scaleX = (scaleState.value as Number).toFloat()
            // Both axes read the same state, so the content is always scaled uniformly.
            val scaleY = (scaleState.value as Number).toFloat()
            val alphaValue = (alphaState.value as Number).toFloat()
            val layerModifier = r1.x_2.o(k1.i_2.a, scaleX, scaleY, alphaValue, 0.0f, null, 131064)
            val semanticsInputsChanged = composerImpl.changed(same) or composerImpl.changedInstance(first)
            val description = this.description
            val semanticsChanged = semanticsInputsChanged or composerImpl.changedInstance(description)
            var semanticsSlot = composerImpl.rememberedValue()
            if (semanticsChanged || semanticsSlot === empty) {
                // The semantics block is recreated whenever same, first or description changes.
                semanticsSlot = K0.p(2, description, first, same)
                composerImpl.updateRememberedValue(semanticsSlot)
            }
            @Suppress("UNCHECKED_CAST")
            val semanticsModifier = R1.q_2.b(layerModifier, false, semanticsSlot as Function1<Any?, Any?>)
            val measurePolicy = G0.p.d(k1.a_2.x, false)
            val keyHash = U0.f_2.s(composer)
            val localMap = composerImpl.currentCompositionLocalMap
            val materialized = W7.a_2.t(composer, semanticsModifier)
            val nodeFactory = K1.f_2.b
            composerImpl.startReusableNode()
            // inserting is true while inserting. A new node is created then, and otherwise the existing
            // one is reused.
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            U0.f_2.C(composer, measurePolicy, K1.f_2.e)
            U0.f_2.C(composer, localMap, K1.f_2.d)
            val setKeyHash = K1.f_2.f
            // The key hash is written on insertion, and otherwise only when the remembered value
            // differs from the current one.
            if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                ComposeHelpers.applyKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
            }
            U0.f_2.C(composer, materialized, K1.f_2.c)
            // Passes the bits 2, 4 and 8 of flags on, which carry the content's change state
            // worked out above.
            content.invoke(composer, flags and 0xe)
            // Closes the node opened by startReusableNode, so the two calls must stay paired.
            composerImpl.endNode()
        } else {
            composerImpl.skipToGroupEnd()
        }
        return fg.A_2.a
    }
}
