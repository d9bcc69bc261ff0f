package com.zeus.core.common.codec;

/**
 * 去掉配置文件中的#注释行和空白，留下Base64文本
 */
public class TextDecoder {

    /**
     * For example, "# note\nAB C\n D" becomes "ABCD". Each line whose trimmed start is '#' is
     * dropped, and all whitespace is removed from the rest.
     */
    public static String decode(String text) {
        StringBuilder builder = new StringBuilder();
        for (String line : text.split("\n")) {
            if (!line.trim().startsWith("#")) {
                builder.append(line.replaceAll("\\s", ""));
            }
        }
        return builder.toString();
    }
}
