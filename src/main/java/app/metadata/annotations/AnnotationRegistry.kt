/*
 * Groups the protobuf extensions for reading annotation lists and constant values from Kotlin
 * metadata messages, one per kind of declaration, with the extension registry passed when parsing
 * so those extensions are recognized.
 */
package app.metadata.annotations

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.GeneratedExtension

/**
 * Each extension is typed by the message it applies to, such as class annotations on
 * ProtoBuf.Class; compileTimeValues yields one argument value instead of a list.
 */
public open class AnnotationRegistry(
    val extensionRegistry: ExtensionRegistryLite,
    // Accepted by the constructor but not stored.
    ignoredExtension: GeneratedExtension<*, *>,
    val constructorAnnotations: GeneratedExtension<ProtoBuf.Constructor, List<ProtoBuf.Annotation>>,
    val classAnnotations: GeneratedExtension<ProtoBuf.Class, List<ProtoBuf.Annotation>>,
    val functionAnnotations: GeneratedExtension<ProtoBuf.Function, List<ProtoBuf.Annotation>>,
    val propertyAnnotations: GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>>,
    val propertyGetterAnnotations: GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>>,
    val propertySetterAnnotations: GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>>,
    val enumEntryAnnotations: GeneratedExtension<ProtoBuf.EnumEntry, List<ProtoBuf.Annotation>>,
    val compileTimeValues: GeneratedExtension<ProtoBuf.Property, ProtoBuf.Annotation.Argument.Value>,
    val parameterAnnotations: GeneratedExtension<ProtoBuf.ValueParameter, List<ProtoBuf.Annotation>>,
    val typeAnnotations: GeneratedExtension<ProtoBuf.Type, List<ProtoBuf.Annotation>>,
    val typeParameterAnnotations: GeneratedExtension<ProtoBuf.TypeParameter, List<ProtoBuf.Annotation>>
) {
    /**
     * These four are always null, since no constructor argument sets them and, as non-open vals
     * with initializers, subclasses can't change them.
     */
    val packageFunctionAnnotations: GeneratedExtension<ProtoBuf.Function, List<ProtoBuf.Annotation>>? = null
    val delegateFieldAnnotations: GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>>? = null
    val propertyBackingFieldAnnotations: GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>>? = null
    val lateinitPropertyAnnotations: GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>>? = null
}
