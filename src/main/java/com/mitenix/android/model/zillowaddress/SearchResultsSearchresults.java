/*
 * Gson target for the search-results object of an address reply, holding three namespace-style
 * attribute strings, a Message and an AddressResponseZillow. Keys such as "-xmlns:xsi" contain
 * characters that Java identifiers cannot use, so each field relies on @SerializedName for its
 * mapping. Getters and setters only read and replace the fields.
 */
package com.mitenix.android.model.zillowaddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchResultsSearchresults {

    @SerializedName("-xmlns:xsi")
    @Expose
    private String xmlnsXsi;
    @SerializedName("-xmlns:SearchResults")
    @Expose
    private String xmlnsSearchResults;
    @SerializedName("-xsi:schemaLocation")
    @Expose
    private String xsiSchemaLocation;
    /**
     * Filled from the nested JSON object "message"; it stays null when the key is absent.
     */
    @SerializedName("message")
    @Expose
    private Message message;
    /**
     * Filled from the key "addressResponseZillow"; a reply without it leaves this null, so callers
     * should check before use.
     */
    @SerializedName("addressResponseZillow")
    @Expose
    private AddressResponseZillow addressResponseZillow;

    public String getXmlnsXsi() {
        return xmlnsXsi;
    }

    public void setXmlnsXsi(String xmlnsXsi) {
        this.xmlnsXsi = xmlnsXsi;
    }

    public String getXmlnsSearchResults() {
        return xmlnsSearchResults;
    }

    public void setXmlnsSearchResults(String xmlnsSearchResults) {
        this.xmlnsSearchResults = xmlnsSearchResults;
    }

    public String getXsiSchemaLocation() {
        return xsiSchemaLocation;
    }

    public void setXsiSchemaLocation(String xsiSchemaLocation) {
        this.xsiSchemaLocation = xsiSchemaLocation;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public AddressResponseZillow getAddressResponseZillow() {
        return addressResponseZillow;
    }

    /**
     * The parameter is spelled differently from the field but assigns the same
     * addressResponseZillow.
     */
    public void setAddressResponseZillow(AddressResponseZillow addresResponseZillow) {
        this.addressResponseZillow = addresResponseZillow;
    }

}
