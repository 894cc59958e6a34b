/*
 * Signals that a looked-up empiId is absent, as declared by DataAccessor.queryLocalId. The
 * constructors only forward message and cause to PIXServerException, so the inherited error code
 * stays 0 unless setCode is called.
 */
package com.dallavan.pix.data;

import com.dallavan.pix.server.PIXServerException;

/**
 * 该异常表示查询的EmpiId在系统中不存在。
 */
public class PIXEmpiIdNotFoundException extends PIXServerException{

	private static final long serialVersionUID = 1930636905485788978L;
    
    public PIXEmpiIdNotFoundException(){
        
    }
    
    /**
     * @param message
     */
    public PIXEmpiIdNotFoundException(String message){
        super(message);
    }
    
    /**
     * @param message
     * @param cause
     */
    public PIXEmpiIdNotFoundException(String message, Throwable cause){
        super(message,cause);
    }
}
