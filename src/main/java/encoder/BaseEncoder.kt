/*
 * Implements the Encoder and b_2 contracts with one abstract base in which every element-level
 * method first calls beginElement and then passes the value to the matching single-value encode
 * method. Boolean, string, char, float, double and enum values all end in encodeUnsupported, which
 * throws n_2, so a subclass must override those to accept them. Long, byte, short and int encoding
 * are abstract and must be supplied. Starting a structure returns this same object, so nested
 * values go through one encoder, and both end hooks do nothing. The companion holds reflection
 * checks for creating instances, and attachBannerAd tags, records and forwards a banner view.
 */
package encoder

import android.view.View
import app.ads.AdTracker
import com.garritia.tdg.R
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.util.UUID
import ads.args.BannerArgs
import ads.banner.AdEventListener
import ads.banner.ForwardingBannerListener
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import writer.ValueWriter
import sz.n_2
import sz.o_2
import uz.b_2
import vz.n1_2
import filter.FieldFilter

abstract class BaseEncoder : Encoder, b_2 {
    // Instantiation -------------------------------------------------------------------------------

    companion object {
        /**
         * Returns normally for a concrete class and otherwise throws AssertionError carrying the
         * text from getInstantiationError.
         */
        @JvmStatic
        fun assertInstantiable(c: Class<*>) {
            val error: String? = getInstantiationError(c)
            if (error != null) {
                throw AssertionError("UnsafeAllocator is used for non-instantiable type: $error")
            }
        }

        /**
         * The interface test comes first because reflection also marks interfaces abstract, so
         * reversing the checks would give interfaces the abstract-class message. Any class that is
         * neither interface nor abstract yields null.
         */
        @JvmStatic
        fun getInstantiationError(c: Class<*>): String? {
            val modifiers: Int = c.modifiers
            if (Modifier.isInterface(modifiers)) {
                return "Interfaces can't be instantiated! Register an InstanceCreator " +
                        "or a TypeAdapter for this type. Interface name: ${c.name}"
            }
            return if (Modifier.isAbstract(modifiers)) {
                "Abstract classes can't be instantiated! Register an InstanceCreator " +
                        "or a TypeAdapter for this type. Class name: ${c.name}"
            } else null
        }
    }

    /**
     * Implementations may pass the reflection failures declared here on to the caller.
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    abstract fun createInstance(c: Class<*>): Any?

    // Encoder -------------------------------------------------------------------------------------

    override fun C(descriptor: SerialDescriptor): b_2 =
        b(descriptor)

    abstract fun writeField(writer: ValueWriter)

    abstract fun wrapValue(value: Any): Any?

    open fun wrapNullable(value: Any?): Any? = value?.let { wrapValue(it) }

    /**
     * Every null reaching this encoder throws, so subclasses wanting nulls must override it.
     */
    override fun q() {
        throw n_2("'null' is not supported by default", 0)
    }

    /**
     * Inline values are written by this same encoder rather than a separate one.
     */
    override fun encodeInline(descriptor: SerialDescriptor): Encoder = this

    // Hook called before every element is written; does nothing by default
    open fun beginElement(descriptor: SerialDescriptor, index: Int) {}

    // CompositeEncoder ---------------------------------------------------------------------------

    override fun n(descriptor: SerialDescriptor): Boolean = true

    abstract fun serializeValue(value: Serializable): Any?

    open fun serializeNullable(serializable: Serializable?): Any? =
        serializable?.let { serializeValue(it) }

    abstract fun bindValue(first: ValueWriter, second: ValueWriter)

    /**
     * Only the index reaches encodeUnsupported, so the error names the Int class rather than the
     * enum type.
     */
    override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) {
        encodeUnsupported(index)
    }

    /**
     * No new state is created per structure, and C delegates here, so nested objects share this
     * encoder's state.
     */
    override fun b(descriptor: SerialDescriptor): b_2 = this

    /**
     * Adds each element of the collection to member; an empty collection adds nothing.
     */
    open fun bindField(member: ValueWriter, collection: Collection<*>) {
        member.addAll(collection)
    }

    /**
     * beginElement must run before the value is written so a subclass sees the descriptor and
     * index first.
     */
    override fun v(descriptor: n1_2, index: Int, value: Float) {
        beginElement(descriptor, index)
        encodeFloat(value)
    }

    /**
     * The message uses runtime classes, so encodeBoolean(true) names the Boolean class and the
     * concrete subclass.
     */
    open fun encodeUnsupported(value: Any) {
        throw n_2("Non-serializable ${value::class} is not supported by ${this::class} encoder", 0)
    }

    override fun encodeBoolean(value: Boolean) {
        encodeUnsupported(value)
    }

    override fun encodeString(value: String) {
        encodeUnsupported(value)
    }

    override fun <T : Any> j(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: KSerializer<T>,
        value: T?
    ) {
        // After the hook, the value goes through the Encoder interface's own default handling of
        // nullable values rather than any override here.
        beginElement(descriptor, index)
        super<Encoder>.encodeNullableSerializableValue(serializer, value)
    }

    override fun encodeChar(value: Char) {
        encodeUnsupported(value)
    }

    override fun <T> z(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: o_2<T>,
        value: T,
    ) {
        beginElement(descriptor, index)
        // Routes through i, which hands this encoder to the serializer.
        i(serializer, value)
    }

    /**
     * Ending a structure needs no work because b returns this and opens nothing.
     */
    override fun c(descriptor: SerialDescriptor) {
    }

    override fun encodeFloat(value: Float) {
        encodeUnsupported(value)
    }

    /**
     * Ends in the abstract encodeShort, so the subclass decides how shorts are stored.
     */
    override fun h(descriptor: n1_2, index: Int, value: Short) {
        beginElement(descriptor, index)
        encodeShort(value)
    }

    abstract fun isExcluded(filter: FieldFilter): Boolean

    abstract fun isActive(): Boolean

    // Gives the view a stable id, records it and hands the banner on for rendering
    open fun attachBannerAd(
        bannerView: View,
        adArgs: BannerArgs,
        listener: AdEventListener?,
    ) {
        // A UUID already in the view's tag is reused, so repeated calls on one view report one id;
        // a missing tag or one holding a non-UUID is replaced by a fresh random UUID.
        val id = bannerView.getTag(R.id.wbd_ad_view_identifier) as? UUID
            ?: UUID.randomUUID().also {
                bannerView.setTag(R.id.wbd_ad_view_identifier, it)
            }
        AdTracker.trackedIds.add(id)
        // The listener is wrapped even when null, so renderBanner always receives a non-null
        // ForwardingBannerListener.
        renderBanner(bannerView, adArgs, ForwardingBannerListener(listener))
    }

    abstract fun renderBanner(bannerView: View, adArgs: BannerArgs, listener: ForwardingBannerListener)

    /**
     * Looks up the element's own descriptor at index and passes it to encodeInline, which returns
     * this.
     */
    override fun g(descriptor: n1_2, index: Int): Encoder {
        beginElement(descriptor, index)
        return encodeInline(descriptor.v(index))
    }

    /**
     * Does nothing, so no per-call setup runs here.
     */
    override fun x() {}

    abstract override fun encodeLong(value: Long)

    override fun <T> i(
        serializer: o_2<T>,
        value: T,
    ) {
        // Serializers write back into this object, so their calls reach the encode methods above.
        serializer.serialize(this, value)
    }

    abstract override fun encodeByte(value: Byte)

    abstract override fun encodeShort(value: Short)

    abstract override fun encodeInt(value: Int)

    override fun encodeDouble(value: Double) {
        encodeUnsupported(value)
    }

    /**
     * Ends in the abstract encodeLong supplied by the subclass.
     */
    override fun F(descriptor: SerialDescriptor, index: Int, value: Long) {
        beginElement(descriptor, index)
        encodeLong(value)
    }

    /**
     * Takes index first and descriptor last, unlike most element methods here.
     */
    override fun t(index: Int, value: Int, descriptor: SerialDescriptor) {
        beginElement(descriptor, index)
        encodeInt(value)
    }

    override fun p(descriptor: n1_2, index: Int, value: Char) {
        beginElement(descriptor, index)
        encodeChar(value)
    }

    override fun o(descriptor: n1_2, index: Int, value: Byte) {
        beginElement(descriptor, index)
        encodeByte(value)
    }

    override fun D(descriptor: SerialDescriptor, index: Int, value: Double) {
        beginElement(descriptor, index)
        encodeDouble(value)
    }

    /**
     * Same argument order as t; the string still ends in encodeUnsupported unless encodeString is
     * overridden.
     */
    override fun E(index: Int, value: String, descriptor: SerialDescriptor) {
        beginElement(descriptor, index)
        encodeString(value)
    }

    override fun y(descriptor: SerialDescriptor, index: Int, value: Boolean) {
        beginElement(descriptor, index)
        encodeBoolean(value)
    }
}
