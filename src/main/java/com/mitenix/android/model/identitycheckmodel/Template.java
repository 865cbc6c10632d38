/*
 * Gson model holding a token and, under "answers", a map from string keys to lists of strings. The
 * map is private and reached only through its getter and setter.
 */
package com.mitenix.android.model.identitycheckmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

public class Template {

    @SerializedName("answers")
    @Expose
    private Map<String, ArrayList<String>> answers;

    @SerializedName("token")
    @Expose
    public String token;

    /**
     * Returns the stored map itself, not a copy, so changes made by callers show up in this
     * object.
     */
    public Map<String, ArrayList<String>> getAnswers() {
        return answers;
    }

    public void setAnswers(Map<String, ArrayList<String>> answers) {
        this.answers = answers;
    }

}
