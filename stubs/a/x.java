package a;

/**
 * An HTTP request, made by its builder a_2; it hands on to OkHttp's Request.
 */
public class x {
    final okhttp3.Request a;

    x(okhttp3.Request request) {
        this.a = request;
    }

    public static class a_2 {
        private final okhttp3.Request.Builder a = new okhttp3.Request.Builder();

        /** Sets the address. */
        public a_2 a(String url) {
            a.url(url);
            return this;
        }

        /** Builds the request. */
        public x a() {
            return new x(a.build());
        }
    }
}
