// Names of Fresco's image pipeline and its request builder, handed on to them.
package app.imagepipeline

import android.net.Uri
import com.facebook.imagepipeline.core.ImagePipeline
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequestBuilder

object PipelineProvider {
    @JvmStatic fun getImagePipeline(): ImagePipeline = ImagePipelineFactory.getInstance().imagePipeline
}

object PipelineRequestBuilder {
    @JvmStatic fun forUri(uri: Uri): ImageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
}
