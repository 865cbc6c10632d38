/*
 * Converts an org.json property-details payload into the ZillowUpdatedApiResponse model tree. Each
 * level is built by hand, and simple subobjects are handed to Gson as JSON text. A section is read
 * only when its key exists. The images url may be one string or an array, and either form is
 * normalised into a single list. Any exception ends the parse and is only logged.
 */
package com.mitenix.android.model.customzillowparse;

import com.mitenix.android.model.zillowmodel.zillowproperty.Address;
import com.mitenix.android.model.zillowmodel.zillowproperty.EditedFacts;
import com.mitenix.android.model.zillowmodel.zillowproperty.Image;
import com.mitenix.android.model.zillowmodel.zillowproperty.Images;
import com.mitenix.android.model.zillowmodel.zillowproperty.Links;
import com.mitenix.android.model.zillowmodel.zillowproperty.Message;
import com.mitenix.android.model.zillowmodel.zillowproperty.PageViewCount;
import com.mitenix.android.model.zillowmodel.zillowproperty.Request;
import com.mitenix.android.model.zillowmodel.zillowproperty.Response;
import com.mitenix.android.model.zillowmodel.zillowproperty.UpdatedPropertyDetailsUpdatedPropertyDetails;
import com.mitenix.android.model.zillowmodel.zillowproperty.Url;
import com.mitenix.android.model.zillowmodel.zillowproperty.ZillowUpdatedApiResponse;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomZillowParser {

    /**
     * The result is created before data is touched, so a null data or any parse failure still
     * returns that object rather than null.
     */
    public ZillowUpdatedApiResponse parseZillowPropertyResponse(JSONObject data) {
        ZillowUpdatedApiResponse zillowUpdatedApiResponse = null;
        try {
            zillowUpdatedApiResponse = new ZillowUpdatedApiResponse();
            Gson gson = new Gson();
            // The key must match exactly, colon included. When it is absent the returned object
            // holds no details.
            if (data.has("UpdatedPropertyDetails:updatedPropertyDetails")) {
                UpdatedPropertyDetailsUpdatedPropertyDetails updatedPropertyDetails = new UpdatedPropertyDetailsUpdatedPropertyDetails();
                // getJSONObject throws if the value is not an object, which aborts the whole parse
                // through the catch below.
                JSONObject updatedProptyDetailObj = data.getJSONObject("UpdatedPropertyDetails:updatedPropertyDetails");
                if (updatedProptyDetailObj.has("message")) {
                    // Round-tripping through toString lets Gson bind the org.json subtree to the
                    // model class. The same pattern repeats for request, links, address,
                    // pageViewCount and editedFacts.
                    updatedPropertyDetails.setMessage(gson.fromJson(updatedProptyDetailObj.getJSONObject("message").toString(), Message.class));
                }
                if (updatedProptyDetailObj.has("request")) {
                    updatedPropertyDetails.setRequest(gson.fromJson(updatedProptyDetailObj.getJSONObject("request").toString(), Request.class));
                }
                if (updatedProptyDetailObj.has("response")) {
                    // This is the zillowproperty Response, not the background-investigation class
                    // of the same name. It is attached only after all its sections parse.
                    Response response = new Response();
                    JSONObject responseJson = updatedProptyDetailObj.getJSONObject("response");
                    if (responseJson.has("links")) {
                        response.setLinks(gson.fromJson(responseJson.getJSONObject("links").toString(), Links.class));
                    }
                    if (responseJson.has("address")) {
                        response.setAddress(gson.fromJson(responseJson.getJSONObject("address").toString(), Address.class));
                    }
                    if (responseJson.has("homeDescription")) {
                        response.setHomeDescription(responseJson.getString("homeDescription"));
                    }
                    if (responseJson.has("pageViewCount")) {
                        response.setPageViewCount(gson.fromJson(responseJson.getJSONObject("pageViewCount").toString(), PageViewCount.class));
                    }
                    if (responseJson.has("zpid")) {
                        response.setZpid(responseJson.getString("zpid"));
                    }
                    if (responseJson.has("images")) {
                        JSONObject imageJson = responseJson.getJSONObject("images");
                        Images images = new Images();
                        // count is read without a has() check, so an images object that lacks it
                        // throws, and the catch drops every section parsed so far.
                        images.setCount(imageJson.getString("count"));
                        // An Image is attached even when the image key is absent. A present images
                        // section therefore never has a null image, only one whose url list was
                        // never set.
                        Image image = new Image();
                        if (imageJson.has("image")) {
                            JSONObject object = imageJson.getJSONObject("image");
                            // get throws when url is missing. The value's type decides the list: a
                            // string gives one entry, an array gives one entry per element, and
                            // any other type leaves the list empty.
                            Object urlObj=object.get("url");
                            ArrayList<Url> urls =new ArrayList<Url>();
                            // Example: url given as the string a.jpg becomes a one-element list
                            // whose content is a.jpg.
                            if(urlObj instanceof String){
                                Url url = new Url();
                                url.setContent((String)urlObj);
                                urls.add(url);
                            }else if(urlObj instanceof JSONArray){
                                JSONArray urlArray= (JSONArray) urlObj;
                                // Each array element must be an object with a content string. For
                                // [{content:a},{content:b}] the list holds a then b, in array
                                // order.
                                for(int i=0;i<urlArray.length();i++){
                                    JSONObject urlArrayJSONObject=urlArray.getJSONObject(i);
                                    Url url = new Url();
                                    url.setContent(urlArrayJSONObject.getString("content"));
                                    urls.add(url);
                                }
                            }
                            image.setUrl(urls);
                        }
                        images.setImage(image);
                        response.setImages(images);
                    }
                    if (responseJson.has("editedFacts")) {
                        response.setEditedFacts(gson.fromJson(responseJson.getJSONObject("editedFacts").toString(), EditedFacts.class));
                    }

                    updatedPropertyDetails.setResponse(response);

                }
                // Reached only when every nested read succeeded; any earlier exception skips it.
                // The caller therefore gets either the full details or none, never a half-built
                // tree.
                zillowUpdatedApiResponse.setUpdatedPropertyDetailsUpdatedPropertyDetails(updatedPropertyDetails);
            }
        } catch (Exception e) {
            // Failures are logged and never rethrown, so a failure reaches the caller only as
            // missing details.
            e.printStackTrace();
        }
        return zillowUpdatedApiResponse;
    }
}
