// Part of the Mobile Ads stand-in (not served; shrunk name): the client registry; f = the instance, b = its client API.
package s6;

public final class o_2 {
    public static final o_2 f = new o_2();
    public final m_2 b = new m_2();
}
