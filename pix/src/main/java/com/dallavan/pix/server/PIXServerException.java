package com.dallavan.pix.server;

/**
 * 该类为PIX服务类的异常定义。
 * <p/>
 * 该类中的定义的异常均为PIX服务中可能产生的自定义Exception的父类，自定义的Exception都通过继承PIXServerException产生。
 */
public class PIXServerException extends Exception {


    private static final long serialVersionUID = -6881101371307657617L;

    /**
     * 错误码，自定义错误码。
     */
    private int code;

    /**
     * Constructors without a code leave it at 0, so a code of 0 looks the same as one that was
     * never set.
     */
    public PIXServerException() {

    }

    /**
     * @param message
     */
    public PIXServerException(String message) {
        super(message);
    }

    /**
     * @param message
     * @param cause
     */
    public PIXServerException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * @param cause
     */
    public PIXServerException(Throwable cause) {
        // With only a cause, the message comes from the cause's toString(), as in
        // Throwable(Throwable).
        super(cause);
    }

    /**
     * @param code
     * @param message
     */
    public PIXServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * @param code
     * @param message
     * @param cause
     */
    public PIXServerException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    /**
     * @param code
     * @param cause
     */
    public PIXServerException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    /**
     * @return Returns the code.
     */
    public int getCode() {
        return code;
    }

    /**
     * @param code The code to set.
     */
    public void setCode(int code) {
        // A caught exception can be given a code after construction; no range check is made here.
        this.code = code;
    }
}
