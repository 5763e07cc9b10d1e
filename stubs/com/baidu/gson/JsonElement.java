/*
 * Stand-in for the com.baidu.gson library, which no registry serves: carries a tree of Google's
 * gson.
 */
package com.baidu.gson;

public class JsonElement {

    private final com.google.gson.JsonElement tree;

    public JsonElement(com.google.gson.JsonElement tree) {
        this.tree = tree;
    }

    public com.google.gson.JsonElement getTree() {
        return tree;
    }
}
