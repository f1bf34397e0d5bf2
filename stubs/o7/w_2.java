// Stand-in for Glide's Resource as the shrunk build names it (the served Glide AAR names it
// com.bumptech.glide.load.engine.Resource): a decoded resource that a transformation passes on.
package o7;

public interface w_2 {
}
