/*
 * Describes an ObjectLongMap as a MAP-kind structure whose entries are flattened into one sequence
 * of indices. Keys are described by the paired serializer's key serializer and values as Long.
 * ObjectLongMapSerializer builds it from its own constructor, and encoders and decoders consult it
 * through element lookups.
 */
package app.json.serializers

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

class ObjectLongMapDescriptor(
    serializer: ObjectLongMapSerializer<*>
) : SerialDescriptor {
    /**
     * Read during construction, so the serializer's keySerializer must already be initialized when
     * this descriptor is created.
     */
    val keyDescriptor: SerialDescriptor = serializer.keySerializer.descriptor
    val valueDescriptor: SerialDescriptor = Long.serializer().descriptor

    override val serialName: String = "objectLongMap"
    override fun getElementIndex(name: String): Int {
        // Element names are decimal indices, so "3" maps to 3, while a name such as "key" throws
        // IllegalArgumentException.
        return requireNotNull(name.toIntOrNull()) { "$name is not a valid map index" }
    }

    override fun getElementName(index: Int): String = index.toString()

    override fun getElementAnnotations(index: Int): List<Annotation> {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return emptyList()
    }

    /**
     * Reports one key and one value, while the methods that take an index accept any non-negative
     * index, so a map of any size can be addressed.
     */
    override val elementsCount: Int = 2

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        // Entries are flattened: even indices are keys, odd indices are values
        return when (index % 2) {
            0 -> keyDescriptor
            1 -> valueDescriptor
            else -> {
                error("Unreached")
            }
        }
    }

    override fun isElementOptional(index: Int): Boolean {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return false
    }

    override val kind: SerialKind
        get() {
            return StructureKind.MAP
        }

    override val isInline: Boolean
        get() {
            return false
        }

    override val isNullable: Boolean
        get() {
            return false
        }

    override val annotations: List<Annotation>
        get() {
            return emptyList()
        }
}
