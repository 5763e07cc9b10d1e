/*
 * Stand-in for the com.baidu.mcpack library, which no registry serves: thrown when bytes or a
 * charset can't be used.
 */
package com.baidu.mcpack;

public class McpackException extends Exception {

    private static final long serialVersionUID = 1L;

    public McpackException(String msg) {
        super(msg);
    }

    public McpackException(Throwable cause) {
        super(cause);
    }
}
