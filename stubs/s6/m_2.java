// Part of the Mobile Ads stand-in (not served; shrunk name): the client API.
package s6;

public final class m_2 {
}
