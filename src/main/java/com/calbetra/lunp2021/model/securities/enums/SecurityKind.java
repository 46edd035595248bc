/*
 * Defines the security kinds, each with a two-digit code, a translation key and a preselection
 * flag. It offers lookups by key and a lazily built subset for the DA1 product. Keys serve as the
 * external value: toValue, fromKey, getPreselectedKindKey and toString all use the key, not the
 * code.
 */
package com.calbetra.lunp2021.model.securities.enums;

import com.calbetra.common.ObjectUtil;
import com.calbetra.format.ToStringFormatter;
import com.calbetra.securities.model.Category;
import com.calbetra.securities.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Wertpapierarten mit Code, Übersetzungsschlüssel und Kennzeichen,
 * ob die Art für DA-1 vorausgewählt ist.
 */
public enum SecurityKind implements Category {
      
    AKTIE("00", true),
    ANLAGEFONDS("01"),
    PARTIZIPATIONSSCHEIN("02"),
    GENUSSCHEIN("03", true),
    GENOSSENSCHAFTSANTEIL("04", "04.shareCertificate"),
    GMBH_ANTEIL("05"),
    DARLEHEN("10", true),
    DERIVAT("11"),
    FESTGELDANLAGE("12", "12.fixedTermDeposit"),
    KASSENOBLIGATION("13"),
    OBLIGATION("14", true),
    OPTION("15"),
    WANDELANLEIHE("17"),
    UEBRIGE("20"),
    KONTO("21", "21.account", true),
    STEUERAUSZUG_DEPOT("22", true),
    LOTTERIEGEWINN("23"),
    GUTHABEN_ANTEIL("24"),
    VERGUETUNGS_AUSGLEICHSZINS("25");
   
    private String code;
    private String key;
    private boolean preselected;

    /**
     * The constructors chain down to the three-argument one. When no key is given, the key equals
     * the code; when no flag is given, preselected is false. For example, ANLAGEFONDS gets key
     * "01" and is not preselected, while KONTO gets key "21.account" and is preselected.
     */
    private SecurityKind(String code) {
        this(code, defaultPreselected());
    }
    private SecurityKind(String code, boolean preselected) {
        this(code, code, preselected);
    }
    private SecurityKind(String code, String i18nKey) {
        this(code, i18nKey, defaultPreselected());
    }

    private SecurityKind(String code, String i18nKey, boolean preselected) {
        this.code= code;
        this.key= i18nKey;
        this.preselected= preselected;
    }

    public String getCode() {
        return code;
    }
    
    public String getKey() {
        return key;
    }
    
    public String getPreselectedKindKey() {
        return "securitiesPreselectedKind." + key;
    }
    
    /**
     * Takes the first two characters of the key, which is the code for every constant. For
     * example, "21.account" gives "21". A key shorter than two characters would throw.
     */
    public String getCategoryPrefix() { 
        return key.substring(0,2); 
    }
    
    public boolean isPreselected() {
        return preselected;
    }

    @Override
    public String toString() {
        return ToStringFormatter.format(this, new Object[]{"name", name(), "value", key});
    }

    private static boolean defaultPreselected() {
        return false;
    }
    private static SecurityKind[] valuesArray() {
        return values();
    }

    /**
     * DA1 gets only the preselected kinds. Any other product, including null, gets all kinds in
     * declaration order.
     */
    public static SecurityKind[] forProduct(Product product) {
        return product == SecuritiesType.DA1 ? da1Categories() : valuesArray();
    }

    public static SecurityKind[] allKinds() {
        return valuesArray();
    }

    // Zwischenspeicher der für DA-1 vorausgewählten Arten
    public static SecurityKind[] s_da1Categories;
    /**
     * The array is built on the first call and then reused, holding the six preselected constants
     * in declaration order: AKTIE, GENUSSCHEIN, DARLEHEN, OBLIGATION, KONTO and
     * STEUERAUSZUG_DEPOT. Callers share the same array instance.
     */
    public static SecurityKind[] da1Categories() {
        if (s_da1Categories == null) {
            final List<SecurityKind> theDa1Categories = new ArrayList<>();
            for (SecurityKind kind : valuesArray()) {
                if (kind.isPreselected()) {
                    theDa1Categories.add(kind);
                }
            }
            s_da1Categories = theDa1Categories.toArray(new SecurityKind[0]);
        }
        return s_da1Categories;
    }

    /**
     * Versuchen, Enum vom String zu ermitteln
     *
     * @param i18nKey internationaler Key als String
     * @return Wertpapierart als Enum-Vertreter oder null wenn nicht ermittelt
     */
    public static SecurityKind fromKey(Object i18nKey) {
        // The lookup runs by key, not by code. So "12.fixedTermDeposit" finds FESTGELDANLAGE,
        // while "12" finds nothing and returns null.
        for (SecurityKind kind : SecurityKind.values()) {
            if (ObjectUtil.isEqual(kind.getKey(), i18nKey)) {
               return kind;
            }
        }
        return null;
    }

    public Object toValue() { return this.getKey(); }
}
