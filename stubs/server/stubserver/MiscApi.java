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
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/** Server content and uploads. Content lives in the data folder: app/<name>-<versionCode>.apk
 *  (the update on offer), banner.json [{bannerImgs, bannerUrl}], video.json [{title, remark, url, videoType}]. */
final class MiscApi {
    private static final Pattern APK = Pattern.compile(".*?(\\d+)\\.apk");

    private MiscApi() {
    }

    static void register(DxmServer s) {
        s.register("getAppUpdate", MiscApi::getAppUpdate);
        s.register("getBanner", MiscApi::getBanner);
        s.register("getVideo", MiscApi::getVideo);
        s.register("upLoadImage", MiscApi::upLoadImage);
    }

    /** The APK with the highest version code in app/, served at /app/<name>; none = no update. */
    static JsonObject getAppUpdate(Req r) throws IOException {
        String best = null;
        int version = 0;
        try (Stream<Path> files = Files.list(r.server.dir("app"))) {
            for (Path p : (Iterable<Path>) files::iterator) {
                String name = p.getFileName().toString();
                Matcher m = APK.matcher(name);
                if (m.matches() && DxmServer.FILE_NAME.matcher(name).matches()
                        && Integer.parseInt(m.group(1)) > version) {
                    version = Integer.parseInt(m.group(1));
                    best = name;
                }
            }
        }
        if (best == null) {
            throw new Fail("已是最新版本");
        }
        JsonObject o = new JsonObject();
        o.addProperty("androidVersion", version);
        o.addProperty("androidUrl", "http://" + r.host + "/app/" + best);
        return Reply.ok(o);
    }

    static JsonObject getBanner(Req r) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonObject b : content(r.server, "banner.json")) {
            if (isWebUrl(Db.s(b, "bannerUrl"))) {
                JsonObject o = new JsonObject();
                o.addProperty("bannerImgs", Db.s(b, "bannerImgs"));
                o.addProperty("bannerUrl", Db.s(b, "bannerUrl"));
                out.add(o);
            }
        }
        return out.size() == 0 ? Reply.fail("暂无广告") : Reply.ok(out);
    }

    /** The asked type's videos a page at a time (the app appends later pages); past the end the page is empty. */
    static JsonObject getVideo(Req r) throws IOException {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : content(r.server, "video.json")) {
            boolean typeOk = !v.has("videoType") || Db.toInt(Db.s(v, "videoType")) == r.integer("videoType");
            if (typeOk && isWebUrl(Db.s(v, "url"))) {
                JsonObject o = new JsonObject();
                o.addProperty("title", Db.s(v, "title"));
                o.addProperty("remark", Db.s(v, "remark"));
                o.addProperty("url", Db.s(v, "url"));
                out.add(o);
            }
        }
        return out.size() == 0 ? Reply.fail("暂无视频教程") : Reply.ok(Reply.array(Reply.slice(out, r.page())));
    }

    /** Keeps the multipart part "fileimg" under its own file name in imgs/ (served at /imgs/<name>); data = that name. */
    static JsonObject upLoadImage(Req r) throws IOException {
        Req.Upload f = r.file("fileimg");
        if (f == null || f.bytes.length == 0) {
            throw new Fail("请选择图片");
        }
        String name = f.fileName.substring(Math.max(f.fileName.lastIndexOf('/'), f.fileName.lastIndexOf('\\')) + 1);
        if (!DxmServer.FILE_NAME.matcher(name).matches()) {
            throw new Fail("图片名称无效");
        }
        Files.write(r.server.dir("imgs").resolve(name), f.bytes);
        return Reply.ok(name);
    }

    private static boolean isWebUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /** The objects of a JSON array file in the data folder (none when it is absent). */
    private static List<JsonObject> content(DxmServer s, String file) throws IOException {
        Path p = s.dataDir().resolve(file);
        List<JsonObject> out = new ArrayList<>();
        if (!Files.isRegularFile(p)) {
            return out;
        }
        JsonElement e;
        try {
            e = JsonParser.parseString(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
        } catch (RuntimeException x) {
            throw new Fail("数据文件有误: " + file);
        }
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonObject()) {
                    out.add(x.getAsJsonObject());
                }
            }
        }
        return out;
    }
}
