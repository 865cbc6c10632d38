/*
 * Gson model of one identity-check question: its id, its prompt text, its type string and the list
 * of Answer objects offered for it.
 */
package com.mitenix.android.model.identitycheckmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Question {

    @SerializedName("answers")
    @Expose
    public List<Answer> answers = null;

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("prompt")
    @Expose
    public String prompt;
    @SerializedName("type")
    @Expose
    public String type;

}
