/*
 * Stand-in for the com.baidu.gson library, which no registry serves: only what the project calls,
 * handed on to Google's gson.
 */
package com.baidu.gson;

public class GsonBuilder {

    private final com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();

    public GsonBuilder disableHtmlEscaping() {
        builder.disableHtmlEscaping();
        return this;
    }

    public GsonBuilder serializeSpecialFloatingPointValues() {
        builder.serializeSpecialFloatingPointValues();
        return this;
    }

    public Gson create() {
        return new Gson(builder.create());
    }
}
