// Stand-in for kotlin-stdlib's TypeReference as the shrunk build names it: a(convertPrimitiveToWrapper)
// renders the referenced type. The stdlib's own type references are not of this class, so callers
// that test for it fall back to the type's toString().
package kotlin.jvm.internal;

public abstract class I_2 {
    public abstract String a(boolean convertPrimitiveToWrapper);
}
