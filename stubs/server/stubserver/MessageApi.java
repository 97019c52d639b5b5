// Stand-in of the app's backend: messages and news (API.md 2.8): message categories with unread counts, per-user messages with read flags and deletion, news sorts and articles.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

final class MessageApi {
    static void register(Routes r) {
        r.on(Paths.API_MMSC_LIST, MessageApi::categories);
        r.on(Paths.API_MESSAGE_LIST, MessageApi::messages);
        r.on(Paths.API_MESSAGE_READ, MessageApi::read);
        r.on(Paths.API_DELETE_NOTICE, MessageApi::delete);
        r.on(Paths.NEWS_SORT, c -> {
            JsonObject o = new JsonObject();
            o.add("newsSort", c.st.arr("newsSorts"));
            return o;
        });
        r.on(Paths.NEWS_LIST, MessageApi::news);
    }

    /** The user's messages of one type, newest first. */
    static List<JsonObject> ofType(User u, int type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : u.messages) if (e.getAsJsonObject().get("messageType").getAsInt() == type) l.add(e.getAsJsonObject());
        l.sort(Comparator.comparing((JsonObject m) -> m.get("messageDate").getAsString()).thenComparing(m -> m.get("messageId").getAsInt()).reversed());
        return l;
    }

    static Object categories(Call c) throws ApiException {
        User u = c.user();
        JsonArray list = new JsonArray();
        for (JsonElement e : c.st.arr("messageCategories")) {
            JsonObject cat = e.getAsJsonObject().deepCopy();
            List<JsonObject> msgs = ofType(u, cat.get("messageType").getAsInt());
            int unread = 0;
            for (JsonObject m : msgs) unread += m.get("isUnread").getAsInt() == 1 ? 1 : 0;
            cat.addProperty("unreadSum", unread);
            cat.addProperty("messageDesc", msgs.isEmpty() ? "暂无消息" : msgs.get(0).get("messageDesc").getAsString());
            cat.addProperty("messageDate", msgs.isEmpty() ? "" : msgs.get(0).get("messageDate").getAsString());
            list.add(cat);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    static Object messages(Call c) throws ApiException {
        User u = c.user();
        return c.paged(ofType(u, c.integer("messageType", 1)), 20);
    }

    static Object read(Call c) throws ApiException {
        User u = c.user();
        if (c.integer("all", 0) == 1) {
            for (JsonObject m : ofType(u, c.integer("messageType", 0))) m.addProperty("isUnread", 0);
            return null;
        }
        JsonObject m = State.find(u.messages, "messageId", c.need("messageId"));
        if (m == null) throw new ApiException(ApiException.NOT_FOUND, "消息不存在或已删除");
        m.addProperty("isUnread", 0);
        return null;
    }

    static Object delete(Call c) throws ApiException {
        User u = c.user();
        String id = c.need("noticeId");
        for (Iterator<JsonElement> it = u.messages.iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("messageId").getAsString().equals(id)) {
                it.remove();
                return Reply.ok("删除成功", null);
            }
        }
        throw new ApiException(ApiException.NOT_FOUND, "消息不存在或已删除");
    }

    static Object news(Call c) throws ApiException {
        String sort = c.str("sortId");
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : c.st.arr("news")) {
            JsonObject n = e.getAsJsonObject();
            if (sort == null || n.get("sortId").getAsString().equals(sort)) l.add(n);
        }
        l.sort(Comparator.comparing((JsonObject n) -> n.get("time").getAsString()).reversed());
        return c.paged(l, 10);
    }
}
