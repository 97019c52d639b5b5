// Stand-in of the app's backend: address area (API.md 2.6): each user's address book (list, add, edit, delete, default);
// entries have the AddressEntity fields, and User.addresses is what the order preview reads its default address from.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AddressApi {
    static void register(Routes r) {
        // Returns a deep copy, so changes to the reply do not touch the stored book.
        r.on(Paths.API_USER_ADDRESS_LIST, c -> c.user().addresses.deepCopy());
        r.on(Paths.API_USER_ADDRESS_OPERATE, AddressApi::operate);
    }

    /**
     * Scene 3 deletes, 1 adds and 2 edits; any other value, including the default 0, fails with
     * BAD_PARAM. An edit looks up the address first, so an unknown addressId fails before any
     * field is checked.
     */
    static Object operate(Call c) throws ApiException {
        User u = c.user();
        int scene = c.integer("scene", 0);
        if (scene == 3) {
            u.addresses.remove(find(u, c.need("addressId")));
            return Reply.ok("删除成功", null);
        }
        if (scene != 1 && scene != 2) throw new ApiException(ApiException.BAD_PARAM, "未知的操作：" + scene);
        JsonObject a = scene == 1 ? new JsonObject() : find(u, c.need("addressId"));
        String name = c.need("name"), detail = c.need("detailAddress");
        String phone = AccountApi.phone(c, "phone");
        // The province, city and area ids must chain through the seed regions: province, then its
        // list, then the city's areaList. A break at any level gives the same message.
        JsonObject province = State.find(c.st.arr("regions"), "provinceId", c.need("provinceId"));
        JsonObject city = province == null ? null : State.find(province.getAsJsonArray("list"), "cityId", c.need("cityId"));
        JsonObject area = city == null ? null : State.find(city.getAsJsonArray("areaList"), "areaId", c.need("areaId"));
        if (area == null) throw new ApiException("所在地区不存在，请重新选择");
        boolean isDefault = c.integer("defaultAddress", 0) == 1;
        // Making this address the default clears the flag on every entry, this one included,
        // before it is set again below. Saving with defaultAddress 0 leaves the other entries
        // unchanged.
        if (isDefault) for (JsonElement e : u.addresses) e.getAsJsonObject().addProperty("defaultAddress", 0);
        // A new entry gets the next "address" id and joins the book only after every check has
        // passed; its fields are then filled in on the same object.
        if (scene == 1) {
            a.addProperty("addressId", c.st.nextId("address"));
            u.addresses.add(a);
        }
        a.addProperty("name", name);
        a.addProperty("phone", phone);
        a.addProperty("provinceId", province.get("provinceId").getAsString());
        a.addProperty("province", province.get("province").getAsString());
        a.addProperty("cityId", city.get("cityId").getAsString());
        a.addProperty("city", city.get("city").getAsString());
        a.addProperty("areaId", area.get("areaId").getAsString());
        a.addProperty("area", area.get("area").getAsString());
        a.addProperty("detailAddress", detail);
        a.addProperty("defaultAddress", isDefault ? 1 : 0);
        return Reply.ok("保存成功", null);
    }

    static JsonObject find(User u, String addressId) throws ApiException {
        JsonObject a = State.find(u.addresses, "addressId", addressId);
        if (a == null) throw new ApiException(ApiException.NOT_FOUND, "地址不存在");
        return a;
    }
}
