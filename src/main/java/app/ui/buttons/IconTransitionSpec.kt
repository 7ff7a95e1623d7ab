package app.ui.buttons

import com.google.android.gms.internal.ads.b80
import t.y0_2

/** Spring used to animate the favorite button's icon color. */
val IconTransitionSpec: (y0_2.b_2, n0.i_2, Int) -> t.s0_2 = object : (y0_2.b_2, n0.i_2, Int) -> t.s0_2 {
    // The segment is ignored, so both directions use the same spring as the background color.
    override fun invoke(
        segment: y0_2.b_2,
        composer: n0.i_2,
        changed: Int
    ): t.s0_2 {
        composer.v(-1457805428)

        val spring = b80.o(0.0f, null, 7)

        composer.I()
        return spring
    }
}
