/*
 * Wraps java.util.UUID so that callers get a random identifier only through randomUUID, and its
 * text only through toString.
 */
package com.dallavan.pix.utils;

/**
 * 通用唯一标识，由java.util.UUID生成。
 */
public class UUID {

    private final java.util.UUID uuid;

    /**
     * Private, so every instance comes from randomUUID.
     */
    private UUID(java.util.UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * 生成一个随机的UUID。
     */
    public static UUID randomUUID() {
        return new UUID(java.util.UUID.randomUUID());
    }

    /**
     * 返回形如 xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx 的字符串。
     */
    public String toString() {
        return uuid.toString();
    }
}
