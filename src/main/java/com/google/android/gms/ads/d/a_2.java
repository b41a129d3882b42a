/*
 * Holds seven public int constants with consecutive values, s1 through s7, each assigned once in a
 * static initializer when the class is loaded.
 */
package com.google.android.gms.ads.d;

public final class a_2 {
    public static final int s1;
    public static final int s2;
    public static final int s3;
    public static final int s4;
    public static final int s5;
    public static final int s6;
    public static final int s7;

    static {
        s1 = 2131689629;
        s2 = 2131689630;
        s3 = 2131689631;
        s4 = 2131689632;
        s5 = 2131689633;
        s6 = 2131689634;
        s7 = 2131689635;
    }
}
