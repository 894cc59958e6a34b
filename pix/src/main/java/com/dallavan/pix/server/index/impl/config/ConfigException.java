/*
 * Unchecked exception thrown when the index field configuration, or a Person property it names,
 * cannot be used.
 */
package com.dallavan.pix.server.index.impl.config;

/**
 * PIX配置文件异常
 */
public class ConfigException extends RuntimeException
{

    private static final long serialVersionUID = -1556109301543060159L;

    /**
     * 构造器
     * @param msg
     */
    public ConfigException(String msg)
    {
        super(msg);
    }

}
