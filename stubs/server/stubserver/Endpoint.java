// Part of the replacement of the app's backend server (stubs/server).
package stubserver;

import com.google.gson.JsonObject;

/** One server call (/<name>.do): gets the parsed request, answers the whole envelope (see {@link Reply}). */
@FunctionalInterface
public interface Endpoint {
    JsonObject handle(Req req) throws Exception;
}
