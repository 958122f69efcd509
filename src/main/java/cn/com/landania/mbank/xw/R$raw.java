/*
 * Five named int constants for raw entries, numbered consecutively from 2131099648 to 2131099652.
 */
package cn.com.landania.mbank.xw;

public final class R$raw {
    public static final int beep = 2131099648;
    public static final int hceerror = 2131099649;
    public static final int mb_8002_1 = 2131099650;
    public static final int mb_8002_2 = 2131099651;
    public static final int shake_match = 2131099652;
}
