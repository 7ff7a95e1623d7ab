/*
 * Collects stateless static helpers on one companion object. Matrix helpers treat a FloatArray of
 * 16 as a column-major 4x4 matrix with translation in entries 12 to 14, and transformRect builds
 * on transformPoint. Slot-table helpers read and write an IntArray where each group takes five
 * ints: the second holds flag bits above a 26-bit size, the fourth a data field and the fifth the
 * base that getEndIndex adds a mapCategory bit count to. The rest cover anchor search,
 * flexible-type bounds, Compose modifiers and remembered values, rounding, logging and bitmap
 * configs, while the instance methods serve hierarchy and value queries.
 */
package app.compose.util

import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.compose.ui.platform.l0_2
import androidx.compose.ui.platform.x1_2

import animation.AnimationValues
import animation.VectorizedAnimation

import classifiers.TargetClassifier

import colors.ColorResourceHelper

import com.google.android.gms.internal.cast.x6_2
import com.google.android.gms.internal.cast.y6_2
import com.google.android.gms.internal.measurement.ea_2
import com.gardenor.food.util.IntentHandlingReceiver

import descriptors.HierarchyNode
import descriptors.TypeParam
import descriptors.TypeParameterHolder

import errors.NoWhenBranchException

import foundation.Clickables
import foundation.IndicationEffect

import geometry.MutableBounds
import geometry.Offsets

import graphics.BitmapImage
import graphics.HeadlineViewProperty

import immutable.ImmutableSeq
import immutable.PersistentSeq

import interaction.MutableInteractions

import java.io.PrintWriter
import java.io.StringWriter
import java.util.Optional

import kotlin.jvm.internal.k_2
import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.channels.ProducerScope

import measurement.ValueSupplier

import node.ArticleContext
import node.NodeOwner

import omid.OmidSettings

import org.json.JSONException

import paint.Colors

import persistent.SmallVector

import runtime.AdChoicesViewProperty
import runtime.Composer
import runtime.SlotAnchor

import search.DepthFirstSearch

import semantics.SemanticsRole

import service.Stoppable

import types.GridScope
import types.LifecycleOwnerScope
import types.ReplacePagePartsCallable
import types.SimpleTypeModel
import types.TypeModel

import typeutil.TypeUtils

import ui.Modifier2

import app.update.flow.UpdateFlowResult

import viewsupport.ViewHelper

/**
 * Serves at once as a neighbor function for depth-first search, a stoppable service and a value
 * supplier; it keeps no fields, so its instances differ only by identity.
 */
class ComposeHelpers() : DepthFirstSearch.Neighbors, Stoppable, ValueSupplier {

    /**
     * The Int argument is ignored; this builds the same empty instance as the no-argument
     * constructor.
     */
    constructor(unused: Int) : this()

    /**
     * Neighbors of a node are the overridden members of its original declaration; a node that is
     * not a HierarchyNode fails the cast with ClassCastException.
     */
    override fun asIterable(node: Any?): Iterable<*> {
        return (node as HierarchyNode).getOriginal().getOverridden() as Iterable<*>
    }

    override fun get(): Any? {
        return ea_2.c.zza_3().zzq()
    }

    /**
     * Availability is reported unconditionally and shutdown has nothing to release, so these two
     * may be called in any order.
     */
    override fun isAvailable(): Boolean {
        return true
    }

    override fun shutdown() {}

    companion object {
        /**
         * INSTANCE, DEFAULT and SHARED are three distinct instances; since the class has no state,
         * any of them behaves the same.
         */
        @JvmField
        val INSTANCE = ComposeHelpers()

        @JvmField
        val CAST_PRIMARY = x6_2()

        @JvmField
        val CAST_SECONDARY = y6_2()

        @JvmField
        val DEFAULT = ComposeHelpers()

        @JvmField
        val SHARED = ComposeHelpers()

        /**
         * Multiplies the matrix on the right by a translation of (x, y, 0): the new last column is
         * the matrix applied to (x, y, 0, 1), so the shift is applied to a point before the
         * existing transform. From identity, translate(m, 3f, 4f) leaves m[12] = 3 and m[13] = 4.
         */
        @JvmStatic
        fun translate(matrix: FloatArray, x: Float, y: Float) {
            val translatedX = (matrix[0] * x) + (matrix[4] * y) + (matrix[8] * 0.0f) + matrix[12]
            val translatedY = (matrix[1] * x) + (matrix[5] * y) + (matrix[9] * 0.0f) + matrix[13]
            val translatedZ = (matrix[2] * x) + (matrix[6] * y) + (matrix[10] * 0.0f) + matrix[14]
            val translatedW = (matrix[3] * x) + (matrix[7] * y) + (matrix[11] * 0.0f) + matrix[15]
            // All four results are computed before any write, because each one reads the old
            // values of entries 12 to 15.
            matrix[12] = translatedX
            matrix[13] = translatedY
            matrix[14] = translatedZ
            matrix[15] = translatedW
        }

        @JvmStatic
        fun setIdentity(matrix: FloatArray) {
            var column = 0
            while (true) {
                if (column >= 4) {
                    return
                }
                var row = 0
                while (row < 4) {
                    matrix[(row * 4) + column] = if (column == row) 1.0f else 0.0f
                    row++
                }
                column++
            }
        }

        @JvmStatic
        fun transformPoint(point: Long, matrix: FloatArray): Long {
            val x = Offsets.getX(point)
            val y = Offsets.getY(point)
            val partialW = (matrix[3] * x) + (matrix[7] * y)
            // Float division by a zero w yields infinity instead of throwing, and a NaN w
            // propagates; both are caught by the check below.
            val inverseW = 1.0f / (matrix[15] + partialW)
            // A degenerate projection maps every point to the origin
            var scale = 0.0f
            if (!inverseW.isInfinite() && !inverseW.isNaN()) {
                scale = inverseW
            }
            val partialX = (matrix[0] * x) + (matrix[4] * y)
            return LifecycleOwnerScope.packOffset(((matrix[12] + partialX) * scale), (scale * ((matrix[1] * x) + (matrix[5] * y) + matrix[13])))
        }

        @JvmStatic
        fun transformRect(matrix: FloatArray, bounds: MutableBounds) {
            val transformPoint = transformPoint(LifecycleOwnerScope.packOffset(bounds.left, bounds.top), matrix)
            val transformPoint2 = transformPoint(LifecycleOwnerScope.packOffset(bounds.left, bounds.bottom), matrix)
            val transformPoint3 = transformPoint(LifecycleOwnerScope.packOffset(bounds.right, bounds.top), matrix)
            val transformPoint4 = transformPoint(LifecycleOwnerScope.packOffset(bounds.right, bounds.bottom), matrix)
            val min = min(min(Offsets.getX(transformPoint), Offsets.getX(transformPoint2)), min(Offsets.getX(transformPoint3), Offsets.getX(transformPoint4)))
            val min2 = min(min(Offsets.getY(transformPoint), Offsets.getY(transformPoint2)), min(Offsets.getY(transformPoint3), Offsets.getY(transformPoint4)))
            val max = max(max(Offsets.getX(transformPoint), Offsets.getX(transformPoint2)), max(Offsets.getX(transformPoint3), Offsets.getX(transformPoint4)))
            val max2 = max(max(Offsets.getY(transformPoint), Offsets.getY(transformPoint2)), max(Offsets.getY(transformPoint3), Offsets.getY(transformPoint4)))
            // The bounds are written only after all four corners are mapped, because the corner
            // offsets read the original left, top, right and bottom.
            bounds.left = min
            bounds.top = min2
            bounds.right = max
            bounds.bottom = max2
        }

        @JvmStatic
        fun identityMatrix(): FloatArray {
            return floatArrayOf(
                1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
            )
        }

        @JvmStatic
        fun buildTypeSubstitution(from: TypeParameterHolder, to: TargetClassifier): ReplacePagePartsCallable {
            from.declaredTypeParameters.size
            to.declaredTypeParameters.size
            val fromParameters: List<TypeParam> = from.declaredTypeParameters
            val arrayList = ArrayList<Any?>(fromParameters.size)
            for (typeParam in fromParameters) {
                arrayList.add(typeParam.typeConstructor)
            }
            val toParameters: List<TypeParam> = to.declaredTypeParameters
            val arrayList2 = ArrayList<Any?>(toParameters.size)
            for (typeParam in toParameters) {
                arrayList2.add(TypeUtils.asTypeProjection(typeParam.defaultType))
            }
            val map = arrayList.zip(arrayList2).toMap()
            return ReplacePagePartsCallable(map, false)
        }

        @JvmStatic
        fun trySendTo(producerScope: ProducerScope<UpdateFlowResult>, result: UpdateFlowResult) {
            producerScope.trySend(result).isSuccess
        }

        @JvmStatic
        fun findInsertionIndex(anchors: ArrayList<SlotAnchor>, location: Int, tableSize: Int): Int {
            val binarySearch = binarySearch(anchors, location, tableSize)
            return if (binarySearch < 0) -(binarySearch + 1) else binarySearch
        }

        @JvmStatic
        fun binarySearch(anchors: ArrayList<SlotAnchor>, location: Int, tableSize: Int): Int {
            var high = anchors.size - 1
            var low = 0
            while (low <= high) {
                // ushr keeps the midpoint correct even if low + high exceeds Int.MAX_VALUE.
                val middle = (low + high) ushr 1
                // Negative locations are stored relative to the end of the table
                var anchorLocation = anchors[middle].location
                if (anchorLocation < 0) {
                    anchorLocation += tableSize
                }
                val comparison = anchorLocation.compareTo(location)
                if (comparison < 0) {
                    low = middle + 1
                    continue
                }
                if (comparison <= 0) {
                    return middle
                }
                high = middle - 1
            }
            return -(low + 1)
        }

        @JvmStatic
        fun orNull(optional: Optional<Any?>): Any? {
            return optional.orElse(null)
        }

        @JvmStatic
        fun asBitmap(headlineViewProperty: HeadlineViewProperty): Bitmap {
            if (headlineViewProperty !is BitmapImage) {
                throw UnsupportedOperationException("Unable to obtain android.graphics.Bitmap")
            }
            return headlineViewProperty.bitmap
        }

        @JvmStatic
        fun logOmidError(message: String?, exception: JSONException?) {
            if (OmidSettings.debug) {
                TextUtils.isEmpty(message)
            }
            Log.e("OMIDLIB", message, exception)
        }

        @JvmStatic
        fun mapCategory(value: Int): Int {
            return if (value != 0) {
                if (value == 1 || value == 2 || value == 4) {
                    1
                } else if (value == 3 || value == 5 || value == 6) {
                    2
                } else {
                    3
                }
            } else {
                0
            }
        }

        @JvmStatic
        fun hasFlag1(group: Int, groups: IntArray): Boolean {
            return (groups[(group * 5) + 1] and 67108864) != 0
        }

        @JvmStatic
        fun hasFlag2(group: Int, groups: IntArray): Boolean {
            return (groups[(group * 5) + 1] and 268435456) != 0
        }

        @JvmStatic
        fun hasFlag3(group: Int, groups: IntArray): Boolean {
            return (groups[(group * 5) + 1] and 1073741824) != 0
        }

        @JvmStatic
        fun getEndIndex(group: Int, groups: IntArray): Int {
            return groups[(group * 5) + 4] + mapCategory(groups[(group * 5) + 1] shr 28)
        }

        @JvmStatic
        fun rememberViewHelper(composer: Composer): ViewHelper {
            composer.startReplaceableGroup(-1031410916)
            val view = composer.consume(l0_2.f_3) as View
            composer.startReplaceableGroup(1157296644)
            val changed = composer.changed(view)
            var value = composer.rememberedValue()
            if (changed || value === Composer.Empty) {
                value = ViewHelper(view)
                composer.updateRememberedValue(value)
            }
            composer.endReplaceableGroup()
            val helper = value as ViewHelper
            composer.endReplaceableGroup()
            return helper
        }

        @JvmStatic
        fun colorResource(id: Int, composer: Composer): Long {
            val context = composer.consume(l0_2.b_4) as Context
            return if (Build.VERSION.SDK_INT >= 23) ColorResourceHelper.getColor(context, id) else Colors.fromArgb(context.resources.getColor(id))
        }

        @JvmStatic
        fun selectable(
            selected: Boolean,
            interactionSource: MutableInteractions,
            indication: IndicationEffect?,
            enabled: Boolean,
            role: SemanticsRole?,
            onClick: Function0<Unit>
        ): Modifier2 {
            val modifier = Modifier2.Companion
            return x1_2.a(modifier, k_2.d0(Clickables.clickable(modifier, interactionSource, indication, enabled, role, onClick), false, SelectedSemantics(selected)))
        }

        @JvmStatic
        fun requireOwner(node: ArticleContext): NodeOwner {
            return node.owner ?: throw IllegalStateException("LayoutNode should be attached to an owner".toString())
        }

        @JvmStatic
        fun getDataField(group: Int, groups: IntArray): Int {
            return groups[(group * 5) + 3]
        }

        @JvmStatic
        fun equalsNullSafe(first: Any?, second: Any?): Boolean {
            return first === second || (first != null && first == second)
        }

        @JvmStatic
        fun getSizeField(group: Int, groups: IntArray): Int {
            return groups[(group * 5) + 1] and 67108863
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> toPersistentList(iterable: Iterable<T>): ImmutableSeq<T> {
            var result: ImmutableSeq<T>? = iterable as? ImmutableSeq<T>
            if (result == null) {
                result = iterable as? PersistentSeq<T>
                if (result == null) {
                    val builder = iterable as? PersistentSeq.Builder<T>
                    val built = builder?.build()
                    if (built == null) {
                        val empty = SmallVector.EMPTY as SmallVector<T>
                        if (iterable is Collection<T>) {
                            result = empty.addAll(iterable)
                        } else {
                            val vectorBuilder = empty.builder()
                            vectorBuilder.addAll(iterable)
                            result = vectorBuilder.build()
                        }
                    } else {
                        result = built
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun upperBoundIfFlexible(type: TypeModel): SimpleTypeModel {
            val unwrapped = type.unwrap()
            return if (unwrapped is GridScope) unwrapped.upperBound else {
                if (unwrapped !is SimpleTypeModel) {
                    throw NoWhenBranchException()
                }
                unwrapped
            }
        }

        @JvmStatic
        fun lowerBoundIfFlexible(type: TypeModel): SimpleTypeModel {
            val unwrapped = type.unwrap()
            return if (unwrapped is GridScope) unwrapped.lowerBound else {
                if (unwrapped !is SimpleTypeModel) {
                    throw NoWhenBranchException()
                }
                unwrapped
            }
        }

        @JvmStatic
        fun isFlexible(type: TypeModel): Boolean {
            return type.unwrap() is GridScope
        }

        @JvmStatic
        fun asFlexibleType(type: TypeModel): GridScope {
            return type.unwrap() as GridScope
        }

        @JvmStatic
        fun registerTimerReceiver(context: Context, receiver: IntentHandlingReceiver, priority: Int) {
            val intentFilter = IntentFilter("com.gardenor.food.TIMER_ENDED")
            intentFilter.setPriority(priority)
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(receiver, intentFilter)
            }
        }

        @JvmStatic
        fun setDataField(group: Int, value: Int, groups: IntArray) {
            AdChoicesViewProperty.runtimeCheck(value >= 0)
            groups[(group * 5) + 3] = value
        }

        @JvmStatic
        fun setSizeField(group: Int, value: Int, groups: IntArray) {
            // The size must lie between 0 and 67108862 so that it never reaches bit 26, where the
            // flag bits begin.
            AdChoicesViewProperty.runtimeCheck(value >= 0 && value < 67108863)
            val index = (group * 5) + 1
            // Keeps the flag bits above the size
            groups[index] = value or (groups[index] and -67108864)
        }

        @JvmStatic
        fun roundDoubleToInt(value: Double): Int {
            if (java.lang.Double.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return if (value > 2.147483647E9) Int.MAX_VALUE else if (value < -2.147483648E9) Int.MIN_VALUE else Math.round(value).toInt()
        }

        @JvmStatic
        fun roundFloatToInt(value: Float): Int {
            if (java.lang.Float.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        @JvmStatic
        fun roundDoubleToLong(value: Double): Long {
            if (java.lang.Double.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        // MurmurHash3 mixing step for a single key
        @JvmStatic
        fun smearHash(value: Int): Int {
            return (Integer.rotateLeft((value * -862048943L).toInt(), 15) * 461845907L).toInt()
        }

        @JvmStatic
        fun evaluateAtMillis(
            animation: VectorizedAnimation,
            playTimeMillis: Long,
            start: AnimationValues,
            end: AnimationValues,
            startVelocity: AnimationValues
        ): AnimationValues {
            return animation.evaluateAtNanos(playTimeMillis * 1000000L, start, end, startVelocity)
        }

        @JvmStatic
        fun stackTraceToString(throwable: Throwable): String {
            val stringWriter = StringWriter(256)
            val printWriter = PrintWriter(stringWriter, false)
            throwable.printStackTrace(printWriter)
            printWriter.flush()
            val text = stringWriter.toString()
            return text
        }

        @JvmStatic
        fun toBitmapConfig(value: Int): Bitmap.Config {
            return if (value != 0) {
                if (value == 1) {
                    Bitmap.Config.ALPHA_8
                } else if (value == 2) {
                    Bitmap.Config.RGB_565
                } else if (Build.VERSION.SDK_INT >= 26 && value == 3) {
                    Bitmap.Config.RGBA_F16
                } else if (Build.VERSION.SDK_INT >= 26 && value == 4) {
                    Bitmap.Config.HARDWARE
                } else {
                    Bitmap.Config.ARGB_8888
                }
            } else {
                Bitmap.Config.ARGB_8888
            }
        }
    }
}
