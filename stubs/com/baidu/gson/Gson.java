/*
 * Stand-in for the com.baidu.gson library, which no registry serves: only what the project calls,
 * handed on to Google's gson.
 */
package com.baidu.gson;

public class Gson {

    private final com.google.gson.Gson gson;

    Gson(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    /**
     * The object's tree, as gson's field mapping makes it.
     */
    public JsonElement toJsonElement(Object o) {
        return new JsonElement(gson.toJsonTree(o));
    }

    /**
     * @throws JsonParseException when the tree doesn't fit the class
     */
    public <T> T fromJson(JsonElement json, Class<T> clz) {
        try {
            return gson.fromJson(json.getTree(), clz);
        } catch (com.google.gson.JsonParseException e) {
            throw new JsonParseException(e);
        }
    }
}
