// Stand-in: CameraX's listener of an output surface's events under its humanised name (CameraX is not served):
// kinds 2 (single) and 3 (dual processor) drop the output's surface when it asks to close.
package outputs

import effects.EffectOutput
import functions.ValueConsumer

class OutputListener(private val kind: Int, private val processor: f0.c_2, private val output: EffectOutput) : ValueConsumer {
    override fun accept(event: Any?) {
        processor.outputSurfaces.remove(output)
    }
}
