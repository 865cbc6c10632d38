/*
 * Top-level Gson target for an address search reply. Its single field takes the object under
 * "SearchResults:searchresults", a key containing a colon, which is why @SerializedName is needed.
 */
package com.mitenix.android.model.zillowaddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZillowAddressServerResponse {

    @SerializedName("SearchResults:searchresults")
    @Expose
    private SearchResultsSearchresults searchResultsSearchresults;

    public SearchResultsSearchresults getSearchResultsSearchresults() {
        return searchResultsSearchresults;
    }

    public void setSearchResultsSearchresults(SearchResultsSearchresults searchResultsSearchresults) {
        this.searchResultsSearchresults = searchResultsSearchresults;
    }

}
