package a;

import java.io.IOException;

/**
 * One HTTP call; it hands on to OkHttp's Call.
 */
public class e {
    private final okhttp3.Call a;

    e(okhttp3.Call call) {
        this.a = call;
    }

    /** Enqueues the call: the callback runs on OkHttp's own thread and closes the answer, or reads it whole. */
    public void a(final f callback) {
        a.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException exception) {
                callback.a(e.this, exception);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                callback.a(e.this, new z(response));
            }
        });
    }
}
