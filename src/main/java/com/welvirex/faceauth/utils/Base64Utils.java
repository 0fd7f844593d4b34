/*
 * Encodes bytes as standard Base64 on a single line, with no line breaks, and returns the result
 * as a String.
 */
package com.welvirex.faceauth.utils;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.StringUtils;

/**
 * Base64 编码（不分行）
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return StringUtils.newStringUtf8(Base64.encodeBase64(data, false));
    }
}
