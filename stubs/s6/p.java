// Part of the Mobile Ads stand-in (not served; shrunk name): the flag registry; d.c.a(flag) reads a flag. Every flag answers false, so loads run on the caller's thread.
package s6;

public final class p {
    public static final p d = new p();
    public final Flags c = new Flags();

    public static final class Flags {
        public Object a(u7.qp flag) {
            return Boolean.FALSE;
        }
    }
}
