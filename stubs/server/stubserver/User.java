// Stand-in of the app's backend: one account with its own records (profile = UserEntity fields, live = live profile).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

public final class User {
    public int userId;
    public String phone, password, payPassword = "", jpushId, signedOn;
    public JsonObject profile = new JsonObject(), live = new JsonObject();
    public JsonArray cart = new JsonArray(), addresses = new JsonArray(), messages = new JsonArray(), bills = new JsonArray();
    public Set<String> favourites = new LinkedHashSet<>();
    public Set<Integer> follows = new LinkedHashSet<>();

    public String get(String field) {
        return profile.has(field) && !profile.get(field).isJsonNull() ? profile.get(field).getAsString() : "";
    }

    public int getInt(String field) {
        return profile.has(field) ? profile.get(field).getAsInt() : 0;
    }
}
