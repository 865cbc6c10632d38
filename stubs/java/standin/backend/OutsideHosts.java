// Part of the stand-in for the app's backend (see BackendServer): the outside web services the app
// calls directly, which cannot be had either, served here at the same paths under the same base URL.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.backend.RealEstate.string;

/**
 * The outside hosts: maps geocoding (address to point and back), the listing web service (find a
 * home's listing, read its details), the identity quiz and the background-check host. Their answers
 * are made from the request and from what the server knows: a street address gets a point of its
 * own (the same each time) and a point gets back the address geocoded there; a listing exists for
 * each home a realtor listed here; the quiz asks about the address and birth date sent; the criminal
 * search finds the offences on record for the name sent.
 */
final class OutsideHosts {

    static final String PATH_GEOCODE = "/maps/api/geocode/json";
    static final String PATH_LISTING_SEARCH = "/webservice/GetDeepSearchResults.htm";
    static final String PATH_LISTING_DETAILS = "/webservice/GetUpdatedPropertyDetails.htm";
    static final String PATH_QUIZ = "/process/multi/gateway";
    static final String PATH_QUIZ_ANSWERS = "/process/continue";
    static final String PATH_BACKGROUND_CHECK = "/integration/bgcdirectpost.aspx";
    /** The listing pages of the listing service: LISTING_PAGE + zpid + "_zpid/". */
    static final String LISTING_PAGE = "https://listing.example/homedetails/";

    /** Where generated points lie (around a town centre) and how near a point must be to match. */
    private static final double BASE_LAT = 37.3230;
    private static final double BASE_LNG = -122.0322;
    private static final double MATCH_METRES = 100;

    private OutsideHosts() {
    }

    static void register(Actions actions) {
        actions.add(PATH_GEOCODE, (request, state) -> {
            if (request.text("latlng").length() != 0) {
                return reverseGeocode(state, request.text("latlng"));
            }
            return geocode(state, request.text("address"));
        });
        actions.add(PATH_LISTING_SEARCH, (request, state) ->
                Replies.raw("text/xml", searchListing(state, request.text("address"), request.text("citystatezip"))));
        actions.add(PATH_LISTING_DETAILS, (request, state) ->
                Replies.raw("text/xml", listingDetails(state, request.text("zpid"))));
        actions.add(PATH_QUIZ, (request, state) -> quiz(state, RealEstate.parse(new String(request.body, java.nio.charset.StandardCharsets.UTF_8))));
        actions.add(PATH_QUIZ_ANSWERS, (request, state) -> quizAnswers(state, RealEstate.parse(new String(request.body, java.nio.charset.StandardCharsets.UTF_8))));
        actions.add(PATH_BACKGROUND_CHECK, (request, state) ->
                Replies.raw("text/xml", classification(new String(request.body, java.nio.charset.StandardCharsets.UTF_8))));
    }

    // ---------------------------------------------------------------- geocoding

    private static JsonObject geocode(BackendState state, String query) {
        JsonObject place = parseAddress(query);
        if (string(place, "street").length() == 0 && string(place, "city").length() == 0) {
            return geocodingReply("ZERO_RESULTS", null);
        }
        JsonObject known = knownPlace(state, place);
        if (known == null) {
            // An address not seen before gets a point made from a hash of its street and city, at
            // most about 0.01 degree from BASE_LAT and BASE_LNG ((0..4095 - 2048) / 200000 gives
            // -0.01024..0.010235). It is then remembered, so the same text always gets the same
            // point. A real geocoder places the address where it actually lies and answers
            // ZERO_RESULTS for one that does not exist, while this stub finds a point for any text
            // with a street or a city.
            int hash = (string(place, "street") + "|" + string(place, "city")).toLowerCase(Locale.US).replaceAll("[^a-z0-9|]", "").hashCode();
            place.addProperty("lat", round(BASE_LAT + ((hash & 0xFFF) - 2048) / 200000.0));
            place.addProperty("lng", round(BASE_LNG + (((hash >> 12) & 0xFFF) - 2048) / 200000.0));
            state.realEstate.places.add(place);
            known = place;
        }
        return geocodingReply("OK", known);
    }

    private static JsonObject reverseGeocode(BackendState state, String latlng) {
        String[] parts = latlng.split(",");
        double lat = RealEstate.number(parts[0], Double.NaN);
        double lng = parts.length > 1 ? RealEstate.number(parts[1], Double.NaN) : Double.NaN;
        JsonObject nearest = null;
        // Reverse geocoding here finds only points within MATCH_METRES (100 m) of a place geocoded
        // earlier or of a property's coordinates, and any other point gets ZERO_RESULTS, whereas a
        // real reverse geocoder names the nearest address for nearly any point.
        double best = MATCH_METRES;
        for (JsonObject place : state.realEstate.places) {
            double d = RealEstate.distance(lat, lng, RealEstate.number(string(place, "lat"), 0), RealEstate.number(string(place, "lng"), 0));
            if (d <= best) {
                best = d;
                nearest = place;
            }
        }
        for (JsonObject property : state.realEstate.properties.values()) {
            double pLat = RealEstate.number(string(property, "latitude"), Double.NaN);
            double pLng = RealEstate.number(string(property, "longitude"), Double.NaN);
            if (!Double.isNaN(pLat) && !Double.isNaN(pLng) && RealEstate.distance(lat, lng, pLat, pLng) <= best) {
                best = RealEstate.distance(lat, lng, pLat, pLng);
                nearest = new JsonObject();
                nearest.addProperty("street", string(property, "address"));
                nearest.addProperty("city", string(property, "city"));
                nearest.addProperty("state", string(property, "state"));
                nearest.addProperty("zipcode", string(property, "zipcode"));
                nearest.addProperty("country", string(property, "country").length() == 0 ? "United States" : string(property, "country"));
                nearest.addProperty("lat", pLat);
                nearest.addProperty("lng", pLng);
            }
        }
        return nearest == null ? geocodingReply("ZERO_RESULTS", null) : geocodingReply("OK", nearest);
    }

    private static JsonObject knownPlace(BackendState state, JsonObject place) {
        for (JsonObject known : state.realEstate.places) {
            if (RealEstate.sameText(string(known, "street"), string(place, "street"))
                    && RealEstate.sameText(string(known, "city"), string(place, "city"))) {
                return known;
            }
        }
        return null;
    }

    /** "12 Main St, Springfield, IL 62701, USA" into street, city, state, zipcode, country. */
    static JsonObject parseAddress(String query) {
        JsonObject place = new JsonObject();
        String[] parts = query.replace('+', ' ').split(",");
        String street = "", city = "", region = "", zip = "", country = "United States";
        int index = 0;
        for (String raw : parts) {
            String part = raw.trim().replaceAll("\\s+", " ");
            if (part.length() == 0) {
                continue;
            }
            Matcher stateZip = Pattern.compile("^([A-Za-z][A-Za-z ]*?)\\s+(\\d{5}(-\\d{4})?)$").matcher(part);
            if (part.matches("\\d{5}(-\\d{4})?")) {
                zip = part;
            } else if (stateZip.matches() && index > 0) {
                region = stateZip.group(1);
                zip = stateZip.group(2);
            } else if (index == 0) {
                street = part;
            } else if (city.length() == 0) {
                city = part;
            } else if (region.length() == 0) {
                region = part;
            } else {
                country = part;
            }
            index++;
        }
        place.addProperty("street", street);
        place.addProperty("city", city);
        place.addProperty("state", region);
        place.addProperty("zipcode", zip);
        place.addProperty("country", country);
        return place;
    }

    private static JsonObject geocodingReply(String status, JsonObject place) {
        JsonObject reply = new JsonObject();
        JsonArray results = new JsonArray();
        if (place != null) {
            JsonObject result = new JsonObject();
            JsonArray components = new JsonArray();
            String street = string(place, "street");
            Matcher numbered = Pattern.compile("^(\\d+[A-Za-z]?)\\s+(.+)$").matcher(street);
            if (numbered.matches()) {
                components.add(component(numbered.group(1), numbered.group(1), "street_number"));
                components.add(component(numbered.group(2), numbered.group(2), "route"));
            } else if (street.length() != 0) {
                components.add(component(street, street, "route"));
            }
            // Locality, state and postal code are added even when empty, whereas a geocoder leaves
            // out components it does not have.
            components.add(component(string(place, "city"), string(place, "city"), "locality"));
            components.add(component(string(place, "state"), string(place, "state"), "administrative_area_level_1"));
            components.add(component(string(place, "zipcode"), string(place, "zipcode"), "postal_code"));
            String country = string(place, "country");
            // Only United States or USA becomes the short name "US", and any other country keeps
            // its full name, unlike a geocoder, whose country short_name is always a two-letter
            // country code.
            components.add(component(country, country.toLowerCase(Locale.US).contains("united states") || country.equalsIgnoreCase("USA") ? "US" : country, "country"));
            result.add("address_components", components);
            result.addProperty("formatted_address", street + ", " + string(place, "city") + ", " + string(place, "state")
                    + " " + string(place, "zipcode") + ", " + country);
            JsonObject location = new JsonObject();
            location.addProperty("lat", RealEstate.number(string(place, "lat"), 0));
            location.addProperty("lng", RealEstate.number(string(place, "lng"), 0));
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            result.add("geometry", geometry);
            JsonArray types = new JsonArray();
            types.add(numbered.matches() ? "street_address" : "route");
            result.add("types", types);
            results.add(result);
        }
        reply.add("results", results);
        reply.addProperty("status", status);
        return reply;
    }

    private static JsonObject component(String longName, String shortName, String type) {
        JsonObject component = new JsonObject();
        component.addProperty("long_name", longName);
        component.addProperty("short_name", shortName);
        JsonArray types = new JsonArray();
        types.add(type);
        component.add("types", types);
        return component;
    }

    private static double round(double value) {
        return Math.round(value * 1e6) / 1e6;
    }

    // ---------------------------------------------------------------- listing service

    private static String searchListing(BackendState state, String address, String cityStateZip) {
        JsonObject wanted = parseAddress(address + ", " + cityStateZip);
        // Every listed home at the address is a result, as the service answers for a building of
        // several listed units.
        StringBuilder results = new StringBuilder();
        for (JsonObject property : state.realEstate.properties.values()) {
            if (RealEstate.isListed(state, property) && RealEstate.sameText(string(property, "address"), string(wanted, "street"))
                    && (string(wanted, "zipcode").length() == 0 || RealEstate.sameText(string(property, "zipcode"), string(wanted, "zipcode")))) {
                String zpid = string(property, "property_id");
                results.append("<result><zpid>").append(zpid).append("</zpid><links><homedetails>").append(LISTING_PAGE).append(zpid)
                        .append("_zpid/</homedetails></links>").append(addressXml(property)).append("</result>");
            }
        }
        if (results.length() != 0) {
            return "<SearchResults:searchresults xmlns:SearchResults=\"http://listing.example/search\">"
                    + "<request><address>" + xml(address) + "</address><citystatezip>" + xml(cityStateZip) + "</citystatezip></request>"
                    + "<message><text>Request successfully processed</text><code>0</code></message>"
                    + "<response><results>" + results + "</results></response>"
                    + "</SearchResults:searchresults>";
        }
        return "<SearchResults:searchresults xmlns:SearchResults=\"http://listing.example/search\">"
                + "<request><address>" + xml(address) + "</address><citystatezip>" + xml(cityStateZip) + "</citystatezip></request>"
                + "<message><text>Error: no exact match found for input address</text><code>508</code></message>"
                + "</SearchResults:searchresults>";
    }

    private static String listingDetails(BackendState state, String zpid) {
        JsonObject property = RealEstate.property(state, zpid);
        if (property == null || !RealEstate.isListed(state, property)) {
            return "<UpdatedPropertyDetails:updatedPropertyDetails xmlns:UpdatedPropertyDetails=\"http://listing.example/details\">"
                    + "<request><zpid>" + xml(zpid) + "</zpid></request>"
                    + "<message><text>Error: invalid or missing ZPID parameter</text><code>500</code></message>"
                    + "</UpdatedPropertyDetails:updatedPropertyDetails>";
        }
        StringBuilder images = new StringBuilder();
        JsonArray imageList = images(property);
        for (JsonElement image : imageList) {
            images.append("<url>").append(xml(image.getAsString())).append("</url>");
        }
        return "<UpdatedPropertyDetails:updatedPropertyDetails xmlns:UpdatedPropertyDetails=\"http://listing.example/details\">"
                + "<request><zpid>" + xml(zpid) + "</zpid></request>"
                + "<message><text>Request successfully processed</text><code>0</code></message>"
                + "<response><zpid>" + xml(zpid) + "</zpid><pageViewCount><currentMonth>0</currentMonth><total>0</total></pageViewCount>"
                + addressXml(property)
                + "<links><homeDetails>" + LISTING_PAGE + xml(zpid) + "_zpid/</homeDetails><photoGallery>" + LISTING_PAGE + xml(zpid)
                + "_zpid/#photos</photoGallery><homeInfo>" + LISTING_PAGE + xml(zpid) + "_zpid/</homeInfo></links>"
                + "<images><count>" + imageList.size() + "</count>" + (imageList.size() == 0 ? "" : "<image>" + images + "</image>") + "</images>"
                + "<editedFacts><bedrooms>" + xml(string(property, "br")) + "</bedrooms><bathrooms>" + xml(string(property, "ba"))
                + "</bathrooms><finishedSqFt>" + xml(string(property, "sf")) + "</finishedSqFt><yearBuilt>" + xml(string(property, "age"))
                + "</yearBuilt></editedFacts>"
                + "<homeDescription>" + xml(string(property, "comments")) + "</homeDescription></response>"
                + "</UpdatedPropertyDetails:updatedPropertyDetails>";
    }

    /** A listing page (LISTING_PAGE + zpid + "_zpid/") read into the app's ZillowHomeLinkDataModel JSON, or null. */
    static JsonObject listingPage(BackendState state, String url) {
        Matcher matcher = Pattern.compile(Pattern.quote(LISTING_PAGE) + "(\\w+)_zpid/?.*").matcher(url.trim());
        JsonObject property = matcher.matches() ? RealEstate.property(state, matcher.group(1)) : null;
        if (property == null || !RealEstate.isListed(state, property)) {
            return null;
        }
        JsonObject data = new JsonObject();
        data.addProperty("price", string(property, "price"));
        data.addProperty("bedrooms", string(property, "br"));
        data.addProperty("bathrooms", string(property, "ba"));
        data.addProperty("sf", string(property, "sf"));
        data.addProperty("status", "2".equals(string(property, "home_for")) ? "For Rent" : "For Sale");
        data.addProperty("description", string(property, "comments"));
        data.addProperty("latitude", string(property, "latitude"));
        data.addProperty("longitude", string(property, "longitude"));
        JsonArray images = images(property);
        data.addProperty("mainImage", images.size() == 0 ? "" : images.get(0).getAsString());
        data.add("images", images);
        JsonObject address = new JsonObject();
        address.addProperty("street", string(property, "address"));
        address.addProperty("city", string(property, "city"));
        address.addProperty("state", string(property, "state"));
        address.addProperty("zipcode", string(property, "zipcode"));
        data.add("address", address);
        return data;
    }

    private static JsonArray images(JsonObject property) {
        JsonObject listing = property.has("zillow_data") && property.get("zillow_data").isJsonObject()
                ? property.getAsJsonObject("zillow_data") : null;
        return listing != null && listing.has("images") && listing.get("images").isJsonArray()
                ? listing.getAsJsonArray("images").deepCopy() : new JsonArray();
    }

    private static String addressXml(JsonObject property) {
        return "<address><street>" + xml(string(property, "address")) + "</street><zipcode>" + xml(string(property, "zipcode"))
                + "</zipcode><city>" + xml(string(property, "city")) + "</city><state>" + xml(string(property, "state"))
                + "</state><latitude>" + xml(string(property, "latitude")) + "</latitude><longitude>"
                + xml(string(property, "longitude")) + "</longitude></address>";
    }

    // ---------------------------------------------------------------- identity quiz

    /**
     * Four questions about the person sent: their street, city, zip code and birth year, each with
     * the right answer among three made-up ones and "None of the above". A person without a name,
     * street or birth date fails.
     */
    private static JsonObject quiz(BackendState state, JsonElement body) {
        JsonObject person = body != null && body.isJsonObject() && body.getAsJsonObject().has("person")
                ? body.getAsJsonObject().getAsJsonObject("person") : new JsonObject();
        JsonObject reply = new JsonObject();
        JsonObject result = new JsonObject();
        JsonArray issues = new JsonArray();
        if (string(person, "firstName").length() == 0 || string(person, "lastName").length() == 0 || string(person, "address").length() == 0) {
            issues.add("NAME OR ADDRESS MISSING");
        }
        String year = birthYear(string(person, "dob"));
        if (year == null) {
            issues.add("DOB CHECK FAILED");
        }
        result.addProperty("action", issues.size() == 0 ? "PASS" : "FAIL");
        result.addProperty("detail", issues.size() == 0 ? "Questions ready" : "The person could not be verified");
        result.add("issues", issues);
        reply.add("result", result);
        if (issues.size() != 0) {
            return reply;
        }
        JsonObject right = new JsonObject();
        JsonArray questions = new JsonArray();
        // The right answers are the street, city and zip code from the request itself, and the
        // wrong choices are fixed strings, whereas an identity quiz service draws its questions
        // from records it already holds about the person.
        questions.add(question(right, "q1", "Which of these streets have you lived on?", string(person, "address"),
                "1200 Harbor Blvd", "77 Orchard Ln", "350 Ridge Rd"));
        questions.add(question(right, "q2", "In which city is your address?", string(person, "city"),
                "Lakeview", "Fairmont", "Brookside"));
        questions.add(question(right, "q3", "Which zip code belongs to your address?", string(person, "zip"),
                "10001", "60614", "73301"));
        int y = Integer.parseInt(year);
        // The wrong birth years lie at fixed offsets from the year sent; for example 1980 gives
        // 1977, 1982 and 1985.
        questions.add(question(right, "q4", "In which year were you born?", year,
                String.valueOf(y - 3), String.valueOf(y + 2), String.valueOf(y + 5)));
        String token = UUID.randomUUID().toString();
        state.realEstate.quizzes.put(token, right);

        JsonObject output = new JsonObject();
        JsonObject outputQuestions = new JsonObject();
        outputQuestions.add("questions", questions);
        output.add("questions", outputQuestions);
        reply.add("output", output);
        JsonObject template = new JsonObject();
        JsonObject blankAnswers = new JsonObject();
        for (Map.Entry<String, JsonElement> question : right.entrySet()) {
            blankAnswers.add(question.getKey(), new JsonArray());
        }
        template.add("answers", blankAnswers);
        template.addProperty("token", token);
        JsonObject continuation = new JsonObject();
        continuation.addProperty("url", PATH_QUIZ_ANSWERS);
        continuation.addProperty("instructions", "Post the template with one answer per question id");
        continuation.add("template", template);
        JsonObject continuations = new JsonObject();
        continuations.add("questions", continuation);
        reply.add("continuations", continuations);
        JsonObject meta = new JsonObject();
        meta.addProperty("timestamp", BuyerActions.now());
        meta.addProperty("reference", token);
        reply.add("meta", meta);
        return reply;
    }

    /** Counts the right answers of a posted template: output.answers.correct. */
    private static JsonObject quizAnswers(BackendState state, JsonElement body) {
        JsonObject template = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        JsonObject right = state.realEstate.quizzes.remove(string(template, "token"));
        JsonObject reply = new JsonObject();
        JsonObject result = new JsonObject();
        if (right == null) {
            result.addProperty("action", "FAIL");
            result.addProperty("detail", "Unknown or used token");
            result.add("issues", new JsonArray());
            reply.add("result", result);
            return reply;
        }
        int correct = 0;
        JsonObject answers = template.has("answers") && template.get("answers").isJsonObject() ? template.getAsJsonObject("answers") : new JsonObject();
        for (Map.Entry<String, JsonElement> expected : right.entrySet()) {
            JsonElement given = answers.get(expected.getKey());
            String answer = given == null ? "" : given.isJsonArray() && given.getAsJsonArray().size() > 0
                    ? given.getAsJsonArray().get(0).getAsString() : given.isJsonPrimitive() ? given.getAsString() : "";
            if (answer.equalsIgnoreCase(expected.getValue().getAsString())) {
                correct++;
            }
        }
        result.addProperty("action", correct >= 2 ? "PASS" : "FAIL");
        result.addProperty("detail", correct + " of " + right.size() + " answers right");
        result.add("issues", new JsonArray());
        reply.add("result", result);
        JsonObject counts = new JsonObject();
        counts.addProperty("correct", String.valueOf(correct));
        counts.addProperty("incorrect", String.valueOf(right.size() - correct));
        JsonObject output = new JsonObject();
        output.add("answers", counts);
        reply.add("output", output);
        return reply;
    }

    private static JsonObject question(JsonObject right, String id, String prompt, String answer, String... others) {
        right.addProperty(id, answer);
        JsonObject question = new JsonObject();
        question.addProperty("id", id);
        question.addProperty("prompt", prompt);
        question.addProperty("type", "singlechoice");
        JsonArray answers = new JsonArray();
        Map<Integer, String> ordered = new LinkedHashMap<>();
        int at = Math.abs(id.hashCode()) % (others.length + 1);
        for (int i = 0, j = 0; i <= others.length; i++) {
            ordered.put(i, i == at ? answer : others[j++]);
        }
        ordered.put(others.length + 1, "None of the above");
        for (String text : ordered.values()) {
            JsonObject choice = new JsonObject();
            choice.addProperty("text", text);
            answers.add(choice);
        }
        question.add("answers", answers);
        return question;
    }

    /** The four-digit year of a birth date written with any separators (e.g. "6-2-1980", "1980-06-02"). */
    private static String birthYear(String dob) {
        Matcher year = Pattern.compile("(19|20)\\d{2}").matcher(dob);
        return year.find() ? year.group() : null;
    }

    // ---------------------------------------------------------------- background check

    /** The nationwide criminal search: the offences on record for the first and last name sent. */
    static String criminalReport(BackendState state, String requestXml) {
        String name = (tag(requestXml, "firstname") + " " + tag(requestXml, "lastname")).trim().toUpperCase(Locale.US);
        java.util.List<String> offences = state.realEstate.criminalRecords.get(name);
        int found = offences == null || offences.isEmpty() ? 0 : 1;
        StringBuilder report = new StringBuilder("<BGC orderId=\"" + Math.abs(requestXml.hashCode()) + "\"><product><USOneSearch><response>"
                + "<detail sourceVersion=\"2\"><offenders qtyFound=\"" + found + "\" qtyReturned=\"" + found + "\">");
        if (found == 1) {
            report.append("<offender><offenses>");
            for (String offence : offences) {
                report.append("<offense><description>").append(xml(offence)).append("</description><disposition>CONVICTED</disposition></offense>");
            }
            report.append("</offenses></offender>");
        }
        return report.append("</offenders></detail></response></USOneSearch></product></BGC>").toString();
    }

    private static String tag(String xmlText, String name) {
        Matcher matcher = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xmlText);
        return matcher.find() ? matcher.group(1).trim() : "";
    }

    /** The class of the offence description sent, by its words. */
    private static String classification(String requestXml) {
        Matcher matcher = Pattern.compile("<description>(.*?)</description>", Pattern.DOTALL).matcher(requestXml);
        String description = matcher.find() ? matcher.group(1).toLowerCase(Locale.US) : "";
        String winner;
        if (description.matches(".*(murder|homicide|assault|battery|robbery|kidnap|weapon).*")) {
            winner = "Violent";
        } else if (description.matches(".*(theft|burglary|larceny|fraud|forgery|shoplift|stolen).*")) {
            winner = "Property";
        } else if (description.matches(".*(drug|narcotic|controlled substance|marijuana|cocaine).*")) {
            winner = "Drugs";
        } else if (description.matches(".*(traffic|speed|license|dui|dwi|parking).*")) {
            winner = "Traffic";
        } else {
            winner = "Uncategorized";
        }
        return "<BGC><product><classification><response><winner>" + winner + "</winner></response></classification></product></BGC>";
    }

    private static String xml(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
