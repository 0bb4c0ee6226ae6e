package a;

/**
 * The HTTP client under the name the app calls it by; it hands on to OkHttp.
 */
public class u {
    private final okhttp3.OkHttpClient a = new okhttp3.OkHttpClient();

    /** A new call for the request. */
    public e a(x request) {
        return new e(a.newCall(request.a));
    }
}
