// Stand-ins: R8's names for kotlinx-serialization's @Serializable and @SerialName on the Java model classes
// (kotlinx's own SerialName cannot mark a Java enum constant).
package Ug

import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
annotation class Serializable(val with: KClass<*> = Nothing::class)

@Target(AnnotationTarget.FIELD, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class SerialName(val value: String)
