package a;

import java.io.IOException;

/**
 * The callback of a call: a(e, z) on an answer, a(e, IOException) when none came.
 */
public interface f {
    void a(e call, z response) throws IOException;

    void a(e call, IOException exception);
}
