// Part of the stand-in for the app's backend (see BackendServer).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** The packages and items the app offers for a home (ProductOffer JSON). */
final class Packages {

    private Packages() {
    }

    /**
     * The catalogue as the app reads it: "discounted lead" and "regular lead" give the price of a
     * lead, in whole dollars (the packages screens multiply it as a whole number); services
     * (is_product 0) cost leads per month, item "1" being the home's app service every package
     * includes; products cost leads and a whole-dollar item price per piece.
     */
    static JsonArray items() {
        JsonArray items = new JsonArray();
        items.add(item("1", "Home app service", "2", "0", "0", "", "0", "Visitors reach you from the app; the home shows as active"));
        items.add(item("2", "Cloud recording", "1", "0", "0", "", "0", "Camera recordings kept in the cloud"));
        items.add(item("3", "Insurance", "0", "0", "0", "", "0", "Cover for the devices in the home"));
        items.add(item("4", "discounted lead", "1", "0", "0", "4", "0", "Price of a prepaid lead"));
        items.add(item("5", "regular lead", "1", "0", "0", "5", "0", "Price of a single lead"));
        items.add(item("6", "Keypad lock", "30", "1", "1", "", "149", "Keypad lock with one-time codes"));
        items.add(item("7", "Camera", "20", "1", "1", "", "99", "Indoor camera with cloud access"));
        items.add(item("8", "Vacant sign", "6", "1", "1", "", "29", "Yard sign for a vacant home"));
        items.add(item("9", "Installation & Support", "10", "0", "1", "", "50", "We install the devices for you"));
        return items;
    }

    private static JsonObject item(String id, String name, String leads, String editable, String isProduct, String price,
                                   String itemPrice, String description) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", name);
        item.addProperty("leads", leads);
        item.addProperty("editable", editable);
        item.addProperty("is_product", isProduct);
        item.addProperty("price", price);
        item.addProperty("item_price", itemPrice);
        item.addProperty("image", "");
        item.addProperty("description", description);
        return item;
    }
}
