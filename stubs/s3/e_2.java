// Stand-in for Play Core's in-app review client (com.google.android.play:review): the exception a
// review request fails with when the store app is missing. The store is a host, not rebuilt.
package s3;

public class e_2 extends Exception {
    public e_2() {
        super("Play Store app is either not installed or not the official version");
    }
}
