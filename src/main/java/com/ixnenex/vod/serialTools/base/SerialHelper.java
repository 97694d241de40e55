/*
 * Frame helpers for the serial protocol: checking a received frame and extracting its type byte,
 * forming the checksum for sending, an XOR checksum, and a device-model check.
 */
package com.ixnenex.vod.serialTools.base;

import android.os.Build;

import com.ixlatro.utilcode.ConvertDataUtils;

public class SerialHelper {

    /**
     * Low byte first: crc 0x1234 gives intToHexString(0x34) followed by intToHexString(0x12).
     */
    public static String getCrcLH(int crc) {
        return ConvertDataUtils.intToHexString(crc & 0xFF)
                + ConvertDataUtils.intToHexString((crc & 0xFF00) >> 8);
    }

    public static int getCrcType(byte[] bytes) {

        // A valid frame starts with 0xAA, has a length byte equal to the whole array length, a
        // type byte, a body, and a 16-bit checksum in its last two bytes; the type is returned
        // only if all of these hold.
        boolean parityBool = (bytes.length >= 5) & ((0xFF & bytes[0]) == 0xaa);
        if (parityBool) {
            int totalLength = 0xFF & bytes[1];

            if (totalLength == bytes.length) {
                int num = 0;
                for (int i = 1; i < totalLength - 2; i++) {
                    num += 0xFF & bytes[i];
                }
                // The checksum is the two's complement of the byte sum from the length byte up to
                // just before the checksum, for example a sum of 0x0110 gives 0xFEF0.
                int sum = (~num + 1) & 0xFFFF;
                // The stored checksum is read from the last two bytes, with the final byte passed
                // first.
                int bodyCheck = ConvertDataUtils.bytesToInt2(bytes[bytes.length - 1], bytes[bytes.length - 2]);
                if (sum == bodyCheck) {
                    return 0xFF & bytes[2];
                }
            }
        }
        return -1;
    }

    public static String getCrcTypeHex(byte[] bytes) {

        boolean parityBool = (bytes.length >= 5) & ((0xFF & bytes[0]) == 0xaa);
        if (parityBool) {
            int totalLength = 0xFF & bytes[1];

            if (totalLength == bytes.length) {
                int num = 0;
                for (int i = 1; i < totalLength - 2; i++) {
                    num += 0xFF & bytes[i];
                }
                int sum = (~num + 1) & 0xFFFF;
                int bodyCheck = ConvertDataUtils.bytesToInt2(bytes[bytes.length - 1], bytes[bytes.length - 2]);
                if (sum == bodyCheck) {
                    return ConvertDataUtils.bytesToHexString(bytes[2]);
                }
            }
        }
        // The empty string plays the same failure role that -1 plays in getCrcType.
        return "";
    }

    /**
     * XORs every byte together, so an empty array gives 0 and any byte value appearing twice
     * cancels out.
     */
    public static byte calculateXorChecksum(byte[] data) {
        byte checksum = 0x00;

        for (byte b : data) {
            checksum ^= b;
        }

        return checksum;
    }

    public static int computeSendCrc(int num) {
        // Same two's-complement rule that the receive check uses, so a sender passes the byte sum
        // of its frame.
        return (~num + 1) & 0xFFFF;
    }

    /**
     * Returns 1 when Build.MODEL equals the compared name, otherwise 0.
     */
    public static int getHardwareModel() {
        if (Build.MODEL.equals("uni")) {
            return 1;
        } else if (Build.MODEL.equals("uni")) {
            return 2;
        }
        return 0;
    }
}
