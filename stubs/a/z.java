package a;

import java.io.IOException;

/**
 * An HTTP answer; it hands on to OkHttp's Response.
 */
public class z {
    private final okhttp3.Response a;

    z(okhttp3.Response response) {
        this.a = response;
    }

    /** True for a 2xx status. */
    public boolean c() {
        return a.isSuccessful();
    }

    /** The body. */
    public a_2 f() {
        return new a_2(a.body());
    }

    public static class a_2 {
        private final okhttp3.ResponseBody a;

        a_2(okhttp3.ResponseBody body) {
            this.a = body;
        }

        /** The body as text. */
        public String d() throws IOException {
            return a.string();
        }

        /** Releases the body and its connection unread. */
        public void close() {
            a.close();
        }
    }
}
