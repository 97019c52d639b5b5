// Stand-in of the app's backend: config area (API.md 2.2): app config, tab bar, push registration, cart badge, regions, image upload.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ConfigApi {
    static void register(Routes r) {
        r.on(Paths.API_APP_CONFIG_INFO, c -> {
            c.optUser();
            return c.st.obj("appConfig");
        });
        r.on(Paths.API_TAB_BAR_DATA, c -> c.st.obj("tabBar"));
        r.on(Paths.API_JPUSH_REGIST, ConfigApi::jpush);
        r.on(Paths.API_CART_SUM, c -> {
            JsonObject o = new JsonObject();
            o.addProperty("cartSum", c.st.cartSum(c.user()));
            return o;
        });
        r.on(Paths.API_ALL_ADDRESS, c -> c.st.arr("regions"));
        r.on(Paths.UPLOAD_IMG, c -> {
            Call.Part p = c.files.get("image");
            if (p == null || p.bytes.length == 0) throw new ApiException("请选择图片");
            return Reply.ok("上传成功", c.st.saveUpload(p, "images"));
        });
    }

    static Object jpush(Call c) throws ApiException {
        User u = c.optUser();
        String id = c.need("jpushRegistrationId");
        JsonArray all = c.st.arr("jpush");
        JsonObject o = State.find(all, "registrationId", id);
        if (o == null) {
            o = new JsonObject();
            o.addProperty("registrationId", id);
            all.add(o);
        }
        o.addProperty("userId", u == null ? 0 : u.userId);
        o.addProperty("tags", c.str("jpushTags") == null ? "[]" : c.str("jpushTags"));
        if (u != null) u.jpushId = id;
        return null;
    }
}
