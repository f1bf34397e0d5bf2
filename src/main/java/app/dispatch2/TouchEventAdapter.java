/*
 * One holder of an owner, a payload and two flags that serves two unrelated callers. As an r8_2,
 * it forwards to dl.w; as a Function, it forwards to b_2.C and returns that result. Each path
 * casts the same fields to different types, so an instance works only through the interface
 * matching what it was built with.
 */
package app.dispatch2;

import android.view.MotionEvent;

import com.applovin.impl.v4_2;

import java.util.function.Function;

import p.haeg.mediation.dl;
import p.haeg.mediation.mn;
import p.haeg.mediation.r8_2;

public final class TouchEventAdapter implements r8_2, Function {
    public final Object payload;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public final Object owner;

    public TouchEventAdapter(Object owner, boolean firstFlag, Object payload, boolean secondFlag) {
        this.owner = owner;
        this.payload = payload;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override // p.haeg.w.r8_2
    public final void a(mn params) {
        dl.w((dl) this.owner, (mn) this.payload, this.firstFlag, this.secondFlag, params);
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Both calls pass the flags as firstFlag then secondFlag, but the constructor takes them
        // separated by the payload, so they are easy to swap.
        return com.applovin.impl.sdk.ad.b_2.C((com.applovin.impl.sdk.ad.b_2) this.owner, (MotionEvent) this.payload, this.firstFlag, this.secondFlag, (v4_2) obj);
    }
}
