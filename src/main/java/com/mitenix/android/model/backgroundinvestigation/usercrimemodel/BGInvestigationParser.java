/*
 * Walks a background-check JSON reply by hand with org.json into the model: BGC, product,
 * USOneSearch, response, then detail/offenders/offender/offenses/offense, plus errors. Each level
 * catches its own exception, logs it and returns the object filled so far. A missing or malformed
 * level therefore gives empty or null parts below it instead of an exception to the caller. Every
 * offense parsed is also appended to the instance field OffenseList, which is attached to each
 * Offenders. That list is never cleared, so one parser used for several reports keeps adding to
 * it.
 */
package com.mitenix.android.model.backgroundinvestigation.usercrimemodel;

import com.mitenix.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BGInvestigationParser {

    /**
     * Status codes are Strings, so compare them with equals, not with int values.
     */
    public static final String BACKGROUND_STATUS_NONE = "1";
    public static final String BACKGROUND_STATUS_SUCCESS = "2";
    public static final String BACKGROUND_STATUS_FAILED = "3";

    public static final String IDENTITY_STATUS_NONE = "1";
    public static final String IDENTITY_STATUS_SUCCESS = "2";
    public static final String IDENTITY_STATUS_FAILED = "3";

    /**
     * Shared by every offender and every getCriminalRecord call on this instance. Offenses from
     * all offenders end up in this one list.
     */
    private List<Offense> OffenseList = new ArrayList<>();

    /**
     * Never returns null. If jsonData is not a valid JSON object, the report comes back with a
     * null BGC.
     */
    public BackgroundCheckCriminalReport getCriminalRecord(String jsonData) {
        BackgroundCheckCriminalReport backgroundCheckCriminalReport = new BackgroundCheckCriminalReport();
        try {
            JSONObject exampleObject = new JSONObject(jsonData);
            backgroundCheckCriminalReport.setBGC(getBackgroundCheckModel(exampleObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return backgroundCheckCriminalReport;
    }

    private BGC getBackgroundCheckModel(JSONObject exampleObject) {
        BGC backgroundCheckModel = new BGC();
        try {
            // A missing "BGC" key throws JSONException here, which is caught, so an empty BGC is
            // returned.
            JSONObject bcdObject = exampleObject.getJSONObject("BGC");
            if (bcdObject.has("product")) {
                Utils.printLog("parse ", "Inside BGC");
                backgroundCheckModel.setProduct(getProduct(bcdObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return backgroundCheckModel;
    }

    private Product getProduct(JSONObject backgroundCheckJsonObject) {
        Product product = new Product();
        try {
            // The caller has already checked that "product" exists. A non-object value throws and
            // leaves USOneSearch unset.
            JSONObject productObject = backgroundCheckJsonObject.getJSONObject("product");
            Utils.printLog("parse ", "Inside USOneSearch");
            product.setUSOneSearch(getUSOneSearch(productObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return product;
    }

    private USOneSearch getUSOneSearch(JSONObject productObject) {
        USOneSearch usOneSearch = new USOneSearch();
        try {
            // Without "USOneSearch" the returned object has no Response set.
            if (productObject.has("USOneSearch")) {
                JSONObject usOneSearchObject = productObject.getJSONObject("USOneSearch");
                usOneSearch.setResponse(getResponse(usOneSearchObject));
                Utils.printLog("parse ", "Inside USOneSearch");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return usOneSearch;
    }

    private Response getResponse(JSONObject usOneSearchObject) {
        Response response = new Response();
        try {
            // secureKey, detail and errors are each optional and checked on their own, so a
            // response can carry offender detail and errors together.
            if (usOneSearchObject.has("response")) {
                JSONObject responseObject = usOneSearchObject.getJSONObject("response");
                if (responseObject.has("secureKey")) {
                    response.setSecureKey(responseObject.getString("secureKey"));
                }
                if (responseObject.has("detail")) {
                    response.setDetail(getDetails(responseObject));
                }
                if (responseObject.has("errors")) {
                    Utils.printLog("parse ", "Error");
                    response.setErrors(getErrors(responseObject));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }



    private Errors getErrors(JSONObject responseObject) {

        Errors errors = new Errors();
        try {
            // Exception is caught broadly here, so a non-object "errors" or any runtime failure
            // also yields an Errors with no list set.
            JSONObject jsonObjectErrors = responseObject.getJSONObject("errors");
            if(jsonObjectErrors.has("error")){
                errors.setErrorList(getError(jsonObjectErrors));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return errors;
    }

    /**
     * Returns at most one Error. With an array of three errors only index 0 is kept. Both
     * "content" and "code" are required, and add runs after both are set, so a missing key leaves
     * the list empty.
     */
    private List<Error> getError(JSONObject jsonObjectErrors) {
        List<Error> errorList = new ArrayList<>();

        try {
            // "error" may be a single object or an array; only the first array entry is used
            Object isJsonObjectError = jsonObjectErrors.get("error");
            Error error = new Error();
            if(isJsonObjectError instanceof JSONObject) {
                JSONObject jsonObjectError = jsonObjectErrors.getJSONObject("error");
                error.setContent(jsonObjectError.getString("content"));
                error.setCode(jsonObjectError.getString("code"));
                errorList.add(error);
            }else if(isJsonObjectError instanceof JSONArray){
                JSONObject jsonObjectErrorArray = jsonObjectErrors.getJSONArray("error").getJSONObject(0);
                error.setContent(jsonObjectErrorArray.getString("content"));
                error.setCode(jsonObjectErrorArray.getString("code"));
                errorList.add(error);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return errorList;
    }

    private Detail getDetails(JSONObject responseObject) {
        Detail detail = new Detail();
        try {
            // Repeats the caller's "detail" check, so calling this directly on an object without
            // "detail" returns an empty Detail.
            if (responseObject.has("detail")) {
                JSONObject detailsObject = responseObject.getJSONObject("detail");
                detail.setOffenders(getOffenders(detailsObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return detail;
    }

    private Offenders getOffenders(JSONObject detailsObject) {
        Offenders offenders = new Offenders();
        try {
            if (detailsObject.has("offenders")) {
                JSONObject offendersObject = detailsObject.getJSONObject("offenders");
                // Both quantity keys are required. If either is missing, the JSONException skips
                // all offender parsing, but the shared OffenseList is still attached below.
                offenders.setQtyFound(offendersObject.getString("qtyFound"));
                offenders.setQtyReturned(offendersObject.getString("qtyReturned"));
                Utils.printLog("qtyFound", "qtyFound=>" + offendersObject.getString("qtyFound"));
                Utils.printLog("qtyReturned", "qtyReturned=>" + offendersObject.getString("qtyReturned"));
                ArrayList<Offender> offenderArrayList = new ArrayList<>();
                if (offendersObject.has("offender")) {
                    // "offender" is a single object when one offender is found, otherwise an array
                    Object offenderValue = offendersObject.get("offender");
                    if (offenderValue instanceof JSONObject) {
                        offenderArrayList.add(getOffenderListObject((JSONObject) offenderValue));
                    } else if (offenderValue instanceof JSONArray) {
                        JSONArray offenderJsonList = offendersObject.getJSONArray("offender");

                        Utils.printLog("offenderJsonList", "offenderJsonList size=>" + offenderJsonList.length());

                        // An array entry that is not an object is skipped; the other entries are kept.
                        for (int i = 0; i < offenderJsonList.length(); i++) {
                            JSONObject offenderEntry = offenderJsonList.optJSONObject(i);
                            if (offenderEntry != null) {
                                offenderArrayList.add(getOffenderListObject(offenderEntry));
                            }
                        }
                    }
                    // Runs only when an "offender" key exists. A value that is neither an object
                    // nor an array sets an empty list; with no key, no offender list is set.
                    offenders.setOffender(offenderArrayList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the try, so it runs even when parsing failed. It attaches the whole shared
        // list, not just the offenses of these offenders.
        offenders.setOffenseList(OffenseList);

        return offenders;

    }

    /**
     * Only the "offenses" entry is read, so all other offender fields stay unset.
     */
    private Offender getOffenderListObject(JSONObject jsonObject) {

        Offender offender = new Offender();
        offender.setOffenses(getOffenses(jsonObject));
        return offender;
    }

    private Offenses getOffenses(JSONObject offenseObject) {

        Offenses offenses = new Offenses();
        try {
            // An offender without an "offenses" object throws JSONException here. It gets an
            // Offenses with no offense set, and nothing is added to OffenseList.
            JSONObject offensesObject = offenseObject.getJSONObject("offenses");
                offenses.setOffense(getOffense(offensesObject ));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return offenses;
    }

    // Every parsed offense is also collected in OffenseList; returns the last one parsed
    private Offense getOffense(JSONObject offensesObject ) {
        Offense offense = null;

        try {
                Utils.printLog("Inside Offense ", "==> ");

                Object isOffenseObject = offensesObject.get("offense");
                // In the single-object case all four keys are optional, and the one Offense is
                // added to OffenseList even if it is empty.
                if(isOffenseObject instanceof JSONObject){
                    offense = new Offense();
                    Utils.printLog("Inside Offense ", "==>Is Object  0");
                    JSONObject offenseObject = offensesObject.getJSONObject("offense");

                    if(offenseObject.has("description")){
                        offense.setDescription(offenseObject.getString("description"));
                    }
                    if(offenseObject.has("disposition")){
                        offense.setDisposition(offenseObject.getString("disposition"));
                    }
                    if(offenseObject.has("statute")){
                        offense.setStatute(offenseObject.getString("statute"));
                    }
                    if(offenseObject.has("dispositionDate")){
                        offense.setDispositionDate(offenseObject.getString("dispositionDate"));
                    }

                    OffenseList.add(offense);
                    Utils.printLog("Inside Offense ", "==>Is Object  AddeS");
                }else if(isOffenseObject instanceof JSONArray){
                    Utils.printLog("Inside Offense ", "==>Is Array  1");
                    JSONArray offenseArray = offensesObject.getJSONArray("offense");

                    // In the array case "description" and "disposition" are required. Take three
                    // entries where the second lacks "disposition": the first is added, the second
                    // throws after its description is set and is returned without being added, and
                    // the third is never read.
                    for(int i=0;i<offenseArray.length();i++){
                        offense = new Offense();
                        Utils.printLog("Inside Offense ", "==>Is Array Loop" + i);
                        JSONObject offenseObject = offenseArray.getJSONObject(i);

                        Utils.printLog("Inside Offense ", "==>Is Array Loop n=>description => " + offenseObject.getString("description") );
                        offense.setDescription(offenseObject.getString("description") );
                        offense.setDisposition(offenseObject.getString("disposition") );
                        if(offenseObject.has("statute")){
                            offense.setStatute( offenseObject.getString("statute") );
                        }
                        if(offenseObject.has("dispositionDate")){
                            offense.setDispositionDate(offenseObject.getString("dispositionDate") );
                        }

                        OffenseList.add(offense);
                    }


                }else {
                    // A string or other value leaves offense null, so null is returned and nothing
                    // is added.
                    Utils.printLog("Inside Offense ", "==>Is String " );
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return offense;
    }

    /**
     * Copies each element of the array into a plain list. A null array gives an empty list, and an
     * element that fails to read is skipped.
     */
    private List<Object> getListData(JSONArray fileDate) {
        ArrayList<Object> listdata = new ArrayList<Object>();
        if (fileDate != null) {
            for (int i = 0; i < fileDate.length(); i++) {
                try {
                    listdata.add(fileDate.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return listdata;
    }
}
