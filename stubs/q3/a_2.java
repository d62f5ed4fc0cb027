// Stands for com.android.installreferrer.api.InstallReferrerClient (shrunk name). a = startConnection with a
// listener that ends the connection once it is set up; the referrer itself is not read.
package q3;

public abstract class a_2 {
    public abstract void a();
}
