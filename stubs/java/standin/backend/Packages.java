// Part of the stand-in for the app's backend (see BackendServer).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** The packages and items the app offers for a home (ProductOffer JSON). */
final class Packages {

    private Packages() {
    }

    static JsonArray items() {
        JsonArray items = new JsonArray();
        items.add(item("1", "Leads", "10", "1", "0", "5.00", "Prepaid leads for your homes, per lead"));
        items.add(item("2", "Keypad lock", "0", "0", "1", "149.00", "Keypad lock with one-time codes"));
        items.add(item("3", "Camera", "0", "0", "1", "99.00", "Indoor camera with cloud access"));
        items.add(item("4", "Vacant sign", "0", "0", "1", "29.00", "Yard sign for a vacant home"));
        items.add(item("5", "Occupied sign", "0", "0", "1", "29.00", "Yard sign for an occupied home"));
        items.add(item("6", "Street sign", "0", "0", "1", "19.00", "Street sign pointing to the home"));
        return items;
    }

    private static JsonObject item(String id, String name, String leads, String editable, String isProduct, String price, String description) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", name);
        item.addProperty("leads", leads);
        item.addProperty("editable", editable);
        item.addProperty("is_product", isProduct);
        item.addProperty("price", price);
        item.addProperty("item_price", price);
        item.addProperty("image", "");
        item.addProperty("description", description);
        return item;
    }
}
