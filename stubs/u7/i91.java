// Part of the Mobile Ads stand-in (not served; shrunk name): a listener told when an app-open ad shows.
package u7;

public interface i91 {
    void a();
}
