// Part of the Mobile Ads stand-in (not served; shrunk name): the fallback loader, which loads nothing.
package s6;

public final class y2_2 implements c0_2 {
    public y2_2(z2_2 builder) {
    }

    @Override
    public void E1(g2_2 request) {
    }
}
