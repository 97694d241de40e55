package com.ixnenex.vod.utils;

/**
 * Hex text for the serial log.
 */
public class HexDump {

    /** A space after every byte's two digits: "c7a1" gives "c7 a1". */
    public static String getFileAddSpace(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(hex, i, Math.min(i + 2, hex.length()));
        }
        return sb.toString();
    }
}
