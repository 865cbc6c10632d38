/*
 * Stand-in for fr.arnaudguyon.xmltojsonlib.XmlToJson (XmlToJson 1.4, not served): turns an XML
 * document into a JSONObject the way that library does by default. An element becomes a key; its
 * attributes become keys of its object; text alone becomes a string value, text beside attributes
 * or children goes under "content"; an element name repeated under one parent becomes a JSONArray.
 * XML that can't be parsed gives null, as the library does.
 */
package fr.arnaudguyon.xmltojsonlib;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

public class XmlToJson {

    private static final String CONTENT = "content";

    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json != null ? json.toString() : null;
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(new StringReader(xml));
                JSONObject root = new JSONObject();
                int event = parser.getEventType();
                while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
                    event = parser.next();
                }
                if (event == XmlPullParser.START_TAG) {
                    put(root, parser.getName(), readElement(parser));
                }
                return new XmlToJson(root);
            } catch (Exception e) {
                return new XmlToJson(null);
            }
        }

        private static Object readElement(XmlPullParser parser) throws Exception {
            JSONObject object = new JSONObject();
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                object.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            StringBuilder text = new StringBuilder();
            int event;
            while ((event = parser.next()) != XmlPullParser.END_TAG) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    put(object, name, readElement(parser));
                } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_DOCUMENT) {
                    break;
                }
            }
            String content = text.toString().trim();
            if (object.length() == 0) {
                return content;
            }
            if (!content.isEmpty()) {
                object.put(CONTENT, content);
            }
            return object;
        }

        private static void put(JSONObject parent, String name, Object value) throws JSONException {
            Object existing = parent.opt(name);
            if (existing == null) {
                parent.put(name, value);
            } else if (existing instanceof JSONArray) {
                ((JSONArray) existing).put(value);
            } else {
                JSONArray array = new JSONArray();
                array.put(existing);
                array.put(value);
                parent.put(name, array);
            }
        }
    }
}
