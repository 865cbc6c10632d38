/*
 * Top-level Gson target whose single field receives the object under
 * "UpdatedPropertyDetails:updatedPropertyDetails". The colon in that key is why @SerializedName is
 * needed. The field has no @Expose, so a Gson set to require that annotation would leave it null.
 */
package com.mitenix.android.model.zillowmodel.zillowproperty;

import com.google.gson.annotations.SerializedName;

public class ZillowUpdatedApiResponse {
    @SerializedName("UpdatedPropertyDetails:updatedPropertyDetails")
    private UpdatedPropertyDetailsUpdatedPropertyDetails updatedPropertyDetailsUpdatedPropertyDetails;

    public UpdatedPropertyDetailsUpdatedPropertyDetails getUpdatedPropertyDetailsUpdatedPropertyDetails() {
        return updatedPropertyDetailsUpdatedPropertyDetails;
    }

    public void setUpdatedPropertyDetailsUpdatedPropertyDetails(UpdatedPropertyDetailsUpdatedPropertyDetails updatedPropertyDetailsUpdatedPropertyDetails) {
        this.updatedPropertyDetailsUpdatedPropertyDetails = updatedPropertyDetailsUpdatedPropertyDetails;
    }
}
