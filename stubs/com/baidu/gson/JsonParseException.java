/*
 * Stand-in for the com.baidu.gson library, which no registry serves: thrown when a tree doesn't
 * fit the class asked for.
 */
package com.baidu.gson;

public class JsonParseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public JsonParseException(Throwable cause) {
        super(cause);
    }
}
