package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Base of every reply bean. A request passes an instance as the parse target; the reply comes back
 * as a new instance of the same class, filled from the JSON, carrying over the request's tag and
 * object so that the handler can tell which call it answers. json holds the raw reply text.
 * These three fields are transient, so neither Gson nor Java serialization touch them.
 * put/get keep extra named values on the client (for example the conds and handle of a push
 * target); they travel with the bean when it is passed in an Intent.
 */
public class MyTag implements Serializable {
    public transient String tag;
    public transient Object object;
    public transient String json;

    private HashMap<String, Object> attributes;

    public void put(String key, Object value) {
        if (attributes == null) {
            attributes = new HashMap<String, Object>();
        }
        attributes.put(key, value);
    }

    public Object get(String key) {
        return attributes == null ? null : attributes.get(key);
    }
}
