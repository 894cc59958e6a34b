/*
 * Signals that the card a caller wants to act on does not exist. It extends
 * PIXServerDataAccessException, so code that handles data-access failures also catches it.
 */
package com.dallavan.pix.data;

/**
 * 该异常表示要操作的卡在系统中不存在。
 */
public class CardNotFoundException extends PIXServerDataAccessException {

    private static final long serialVersionUID = 7481620359127458803L;

    public CardNotFoundException() {
        super();
    }

    /**
     * @param message
     */
    public CardNotFoundException(String message) {
        super(message);
    }

    /**
     * @param message
     * @param cause
     */
    public CardNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * @param code
     * @param message
     */
    public CardNotFoundException(int code, String message) {
        // This form carries a numeric result code, which callers read back through the parent's
        // getCode.
        super(code, message);
    }
}
