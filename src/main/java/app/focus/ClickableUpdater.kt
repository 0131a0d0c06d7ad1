/*
 * Serves as a no-argument callback whose action depends on `kind`. Kind 0 reads the current
 * indication from `ILocalIndication`, stores it on the view model, and rebuilds the indication
 * node when the factory changes. Any other kind runs `onClick` and returns `true`.
 */
package app.focus

class ClickableUpdater(
    @JvmField val viewModel: ViewModelKind,
    @JvmField val kind: Int,
) : Function0<Any> {

    override fun invoke(): Any = when (kind) {
        0 -> {
            val indication = K1.k_2.h(viewModel, ILocalIndication) as IndicationFactory?
            if (indication == null) {
                F0.a_2.a(
                    "clickable only supports IndicationNodeFactory instances provided to LocalIndication, but Indication was provided instead. Either migrate the Indication implementation to implement IndicationNodeFactory, or use the other clickable overload that takes an Indication parameter, and explicitly pass LocalIndication.current there. The Indication instance provided here was: "
                        + indication
                )
            }

            val previousIndication = viewModel.indicationFactory
            viewModel.indicationFactory = indication
            // Nothing is rebuilt on the first assignment, when `previousIndication` is null, or
            // when the same factory is set again.
            if (previousIndication != null && indication != previousIndication) {
                val indicationNode = viewModel.indicationNode
                // With no node yet and lazy indication on, the rebuild is skipped because the node
                // is created later.
                if (indicationNode != null || !viewModel.lazyIndication) {
                    if (indicationNode != null) {
                        viewModel.C0(indicationNode)
                    }
                    viewModel.indicationNode = null
                    // The old node is detached, the field is cleared, and `initIndication` then
                    // builds a node from the new factory.
                    viewModel.initIndication()
                }
            }

            Unit
        }

        else -> {
            viewModel.onClick.invoke()
            true
        }
    }
}
