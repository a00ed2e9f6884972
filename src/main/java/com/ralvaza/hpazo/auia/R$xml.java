/*
 * Maps each XML resource name to its Android resource ID with type byte 0x13. The 12 names are
 * sorted in ASCII order and numbered from 0x00 to 0x0b.
 */
package com.ralvaza.hpazo.auia;

public final class R$xml {
    public static final int file_paths = 0x7f130000;
    public static final int jz_network_security_config = 0x7f130001;
    public static final int media_picker_file_paths = 0x7f130002;
    public static final int network_security_config = 0x7f130003;
    /**
     * The standalone_badge group sorts with the bare name first and then its suffixed variants in
     * letter order, taking indices 0x04 to 0x08.
     */
    public static final int standalone_badge = 0x7f130004;
    public static final int standalone_badge_gravity_bottom_end = 0x7f130005;
    public static final int standalone_badge_gravity_bottom_start = 0x7f130006;
    public static final int standalone_badge_gravity_top_start = 0x7f130007;
    public static final int standalone_badge_offset = 0x7f130008;
    public static final int ykfsdk_file_paths = 0x7f130009;
    public static final int ykfsdk_mimetypes = 0x7f13000a;
    /**
     * Last entry, at index 0x0b or 11.
     */
    public static final int ykfsdk_network_security_config = 0x7f13000b;

    private R$xml() {}
}
