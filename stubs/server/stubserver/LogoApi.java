// Part of the replacement of the app's backend server (stubs/server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** The logos the server offers for print templates. They live in the data folder: logo.json
 *  [{logoTitle, logoImgs, type}] lists them, type 1 or 2 (the two tabs of the logo list), and each image is the file
 *  logo/<logoImgs>, served at /logo/<logoImgs>. A listed logo whose file is missing is not offered. */
final class LogoApi {
    private LogoApi() {
    }

    static void register(DxmServer s) {
        s.register("getLogo", LogoApi::getLogo);
    }

    /** The whole list of the asked type (the screen shows it at once, unpaged); logoId = place in logo.json. */
    static JsonObject getLogo(Req r) throws IOException {
        int type = r.integer("type");
        Path p = r.server.dataDir().resolve("logo.json");
        JsonArray out = new JsonArray();
        if (Files.isRegularFile(p)) {
            JsonElement all;
            try {
                all = JsonParser.parseString(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
            } catch (RuntimeException x) {
                throw new Fail("数据文件有误: logo.json");
            }
            int id = 0;
            for (JsonElement e : all.isJsonArray() ? all.getAsJsonArray() : new JsonArray()) {
                id++;
                if (!e.isJsonObject()) {
                    continue;
                }
                JsonObject l = e.getAsJsonObject();
                String img = Db.s(l, "logoImgs");
                if (Db.toInt(Db.s(l, "type")) == type && DxmServer.FILE_NAME.matcher(img).matches()
                        && Files.isRegularFile(r.server.dir("logo").resolve(img))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("logoId", id);
                    o.addProperty("logoTitle", Db.s(l, "logoTitle"));
                    o.addProperty("logoImgs", img);
                    o.addProperty("type", type);
                    out.add(o);
                }
            }
        }
        return out.size() == 0 ? Reply.fail("暂无Logo") : Reply.ok(out);
    }
}
