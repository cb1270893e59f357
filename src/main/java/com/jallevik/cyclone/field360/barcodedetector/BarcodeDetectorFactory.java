/*
 * Turns a detector name into a new detector instance. create checks the sImpls table first, then
 * tries the name as a class in the impl package, then as a fully qualified class name, and builds
 * it through its no-argument constructor. Any failure along the way yields null. registerByClass
 * fills the table from a class's static SHORT_NAMES array and its simple name.
 */
package com.jallevik.cyclone.field360.barcodedetector;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

class BarcodeDetectorFactory {
    /**
     * Name-to-class table consulted before any reflection; a repeated name overwrites the earlier
     * class.
     */
    private static Map<String, Class<? extends BarcodeDetector>> sImpls = new HashMap<>();

    static BarcodeDetector create(String specifiedName) {
        Class<? extends BarcodeDetector> cls = sImpls.get(specifiedName);

        if (cls == null) {
            try {
                // relative
                String fullName = "com.jallevik.cyclone.field360.barcodedetector.impl." + specifiedName;
                // For example "ZXing" becomes the impl-package class here; a dotted name fails
                // this step and falls through to the next attempt.
                cls = (Class<? extends BarcodeDetector>) Class.forName(fullName);
            } catch (ClassNotFoundException xFullName) {
                try {
                    // fully qualified class name
                    cls = (Class<? extends BarcodeDetector>) Class.forName(specifiedName);
                } catch (ClassNotFoundException xName) {
                    // no such class
                }
            }
        }

        if (cls != null) {
            try {
                return cls.newInstance();
            } catch (IllegalAccessException | InstantiationException | ClassCastException x) {
                // some problems
            }
        }
        return null;
    }

    private static void registerByName(String clsName) {
        try {
            Class<? extends BarcodeDetector> cls = (Class<? extends BarcodeDetector>) Class.forName(clsName);
            registerByClass(cls);
        } catch (ClassNotFoundException e) {
            // class not available
        }
    }

    private static void registerByClass(Class<? extends BarcodeDetector> cls) {
        try {
            Field shortNamesValue = cls.getDeclaredField("SHORT_NAMES");
            // A static field is read with null as the instance; a missing or non-array field skips
            // the short names, but the simple name below is still registered.
            String[] shortNames = (String[]) shortNamesValue.get(null);
            for (String short_name : shortNames) {
                sImpls.put(short_name, cls);
            }
        } catch (NoSuchFieldException | ClassCastException | IllegalAccessException unexpected) {
            // ignore
        }

        // also register class name
        String cnm = cls.getSimpleName();
        sImpls.put(cnm, cls);
    }
}
