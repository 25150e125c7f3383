package com.wellerix.Utils.CommonCC;

/** A country of the code picker: ISO code, name, dialling code and national number lengths. */
public class Country {
    private final String nameCode;
    private final String name;
    private final String phoneCode;
    private final int minLength;
    private final int maxLength;

    public Country(String nameCode, String name, String phoneCode, int minLength, int maxLength) {
        this.nameCode = nameCode;
        this.name = name;
        this.phoneCode = phoneCode;
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    public String getNameCode() {
        return nameCode;
    }

    public String getName() {
        return name;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    /** True when the digits are a national number of a valid length for this country. */
    boolean isValidNumber(String digits) {
        return digits.length() >= minLength && digits.length() <= maxLength;
    }
}
