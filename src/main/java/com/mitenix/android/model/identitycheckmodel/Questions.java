/*
 * Gson model holding the list of Question objects under the "questions" key; the list stays null
 * when the key is absent.
 */
package com.mitenix.android.model.identitycheckmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Questions {

    @SerializedName("questions")
    @Expose
    public List<Question> questions = null;
}
