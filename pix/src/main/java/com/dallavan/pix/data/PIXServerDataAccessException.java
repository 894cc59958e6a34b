/*
 * Wraps failures raised by the DataAccessor methods that declare it. Each constructor forwards its
 * arguments unchanged to the matching PIXServerException constructor.
 */
package com.dallavan.pix.data;

import com.dallavan.pix.server.PIXServerException;

/**
 * 此类为AccessData在执行过程中发生的异常。
 */
public class PIXServerDataAccessException extends PIXServerException{
    
    /**
     * Constructors without an int argument leave the inherited code at its default of 0, so
     * getCode cannot tell those exceptions apart by code.
     */
    private static final long serialVersionUID = -2530099973258884356L;
    
    public PIXServerDataAccessException(){
        
    }
    
    /**
     * @param message
     */
    public PIXServerDataAccessException(String message){
        super(message);
    }
    
    /**
     * @param code
     * @param message
     */
    public PIXServerDataAccessException(int code,String message){
        super(code,message);
    }
    
    /**
     * @param message
     * @param cause
     */
    public PIXServerDataAccessException(String message, Throwable cause){
        super(message,cause);
    }

    /**
     * @param code
     * @param message
     * @param cause
     */
    public PIXServerDataAccessException(int code,String message,Throwable cause){
        super(code, message,cause);
    }
}
