package com.midalin.tradev2;

/**
 * IDs of raw files opened with Resources.openRawResource, starting at 0x7F060000.
 */
public final class R$raw {
    public static final int midalin_v2_memkey = 2131099648;
    public static final int factory = 2131099649;
    public static final int sound = 2131099650;

    public R$raw() {
    }
}
