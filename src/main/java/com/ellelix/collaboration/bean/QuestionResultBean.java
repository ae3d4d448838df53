package com.ellelix.collaboration.bean;

import java.util.Map;

/**
 * The answers of a questionnaire, kept as the JSON object the server sends.
 */
public class QuestionResultBean extends MyTag {

    private Map<String, Object> result;

    public Map<String, Object> getResult() {
        return result;
    }

    public void setResult(Map<String, Object> result) {
        this.result = result;
    }
}
