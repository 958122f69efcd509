/*
 * Integer IDs of raw resource files, usable with Resources.openRawResource.
 */
package cn.com.landania.mbank;

public final class R$raw {
    public static final int beep = 0x7f050000;
    public static final int mb_8002_1 = 0x7f050001;
    public static final int mb_8002_2 = 0x7f050002;
}
