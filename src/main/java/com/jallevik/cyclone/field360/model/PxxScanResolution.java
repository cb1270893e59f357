/*
 * Lists scan resolutions by integer code, with Invalid standing for -1 and for any unrecognised
 * code. fromInt and toInt convert between constants and codes, and toString gives each constant's
 * label as a millimetre value at 10 m.
 */
package com.jallevik.cyclone.field360.model;

public enum PxxScanResolution {
    Pxx_ScanResolution_Invalid(-1),
    Pxx_ScanResolution_Res50mmAt10m(0),
    Pxx_ScanResolution_Res25mmAt10m(1),
    Pxx_ScanResolution_Res12mm5At10m(2),
    Pxx_ScanResolution_Res6mm3At10m(3),
    Pxx_ScanResolution_Res3mm1At10m(4),
    Pxx_ScanResolution_Res1mm6At10m(5),
    Pxx_ScanResolution_Res0mm8At10m(6);

    private int mValue;

    private PxxScanResolution(int value) {
        mValue = value;
    }

    /**
     * Codes 0 to 6 map in ascending order to the constants. -1 and every other value give Invalid,
     * so fromInt(toInt(x)) returns x for each constant.
     */
    public static PxxScanResolution fromInt(int value) {
        switch(value) {
            case 0: return Pxx_ScanResolution_Res50mmAt10m;
            case 1: return Pxx_ScanResolution_Res25mmAt10m;
            case 2: return Pxx_ScanResolution_Res12mm5At10m;
            case 3: return Pxx_ScanResolution_Res6mm3At10m;
            case 4: return Pxx_ScanResolution_Res3mm1At10m;
            case 5: return Pxx_ScanResolution_Res1mm6At10m;
            case 6: return Pxx_ScanResolution_Res0mm8At10m;
            default: return Pxx_ScanResolution_Invalid;
        }
    }

    @Override
    public String toString() {
        // Each label follows its constant name; for example, Res12mm5At10m becomes "12.5 mm@10m".
        // Invalid reaches the default branch and yields an empty label.
        switch (this) {
            case Pxx_ScanResolution_Res50mmAt10m:
                return "50 mm@10m";
            case Pxx_ScanResolution_Res25mmAt10m:
                return "25 mm@10m";
            case Pxx_ScanResolution_Res12mm5At10m:
                return "12.5 mm@10m";
            case Pxx_ScanResolution_Res6mm3At10m:
                return "6.3 mm@10m";
            case Pxx_ScanResolution_Res3mm1At10m:
                return "3.1 mm@10m";
            case Pxx_ScanResolution_Res1mm6At10m:
                return "1.6 mm@10m";
            case Pxx_ScanResolution_Res0mm8At10m:
                return "0.8 mm@10m";
            default:
                return "";
        }
    }

    /**
     * Returns the code given in the constant's declaration, so Invalid gives -1.
     */
    public int toInt() {
        return mValue;
    }
}
