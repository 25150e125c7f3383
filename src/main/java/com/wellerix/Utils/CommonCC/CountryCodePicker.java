/*
 * Shows the selected country's dialling code as the view's text, and a tap lets the user pick
 * another country from a fixed table. selectedCountry is the shared state: each change to it,
 * whether from the dialog or the time-zone preset, is followed by showSelected, so the label
 * matches it, and only a dialog pick notifies the listener. isValid strips non-digits and one
 * leading zero from the registered phone field, then checks the length against the selected
 * country's range.
 */
package com.wellerix.Utils.CommonCC;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.TimeZone;

/**
 * Country dialling-code picker: shows the selected code ("+91"); a tap opens the list of
 * countries. It checks the registered phone number's length for the selected country (a short
 * built-in table, 4 to 15 digits for the rest, with no full numbering-plan check).
 */
public class CountryCodePicker extends TextView {

    /**
     * Order matters: index 0 (India) is the default selection, and the dialog's item index maps
     * straight back into this array. The US and Canada share code 1, so getSelectedCountryCode
     * alone cannot tell them apart.
     */
    private static final Country[] COUNTRIES = {
            new Country("IN", "India", "91", 10, 10),
            new Country("US", "United States", "1", 10, 10),
            new Country("CA", "Canada", "1", 10, 10),
            new Country("GB", "United Kingdom", "44", 9, 10),
            new Country("AE", "United Arab Emirates", "971", 8, 9),
            new Country("SA", "Saudi Arabia", "966", 8, 9),
            new Country("QA", "Qatar", "974", 8, 8),
            new Country("KW", "Kuwait", "965", 8, 8),
            new Country("OM", "Oman", "968", 8, 8),
            new Country("BH", "Bahrain", "973", 8, 8),
            new Country("NP", "Nepal", "977", 8, 10),
            new Country("BD", "Bangladesh", "880", 10, 10),
            new Country("LK", "Sri Lanka", "94", 9, 9),
            new Country("PK", "Pakistan", "92", 10, 10),
            new Country("SG", "Singapore", "65", 8, 8),
            new Country("MY", "Malaysia", "60", 9, 10),
            new Country("AU", "Australia", "61", 9, 9),
            new Country("DE", "Germany", "49", 6, 11),
            new Country("FR", "France", "33", 9, 9),
            new Country("RU", "Russia", "7", 10, 10),
            new Country("PH", "Philippines", "63", 10, 10),
            new Country("NG", "Nigeria", "234", 8, 10),
            new Country("KE", "Kenya", "254", 9, 9),
            new Country("ZA", "South Africa", "27", 9, 9),
    };

    /**
     * Never null: it starts at the first table entry and is only ever replaced by other entries of
     * the table.
     */
    private Country selectedCountry = COUNTRIES[0];
    /**
     * Null until registerPhoneNumberTextView is called; isValid returns false while it is null.
     */
    private EditText phoneNumberView;
    private OnCountryChangeListener onCountryChangeListener;

    public CountryCodePicker(Context context) {
        super(context);
        init();
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountryCodePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors; showSelected runs here so the default "+91" is visible
     * before any selection.
     */
    private void init() {
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        showSelected();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryDialog();
            }
        });
    }

    private void showCountryDialog() {
        // Labels are built in table order, e.g. "India (+91)", so the dialog's which index equals
        // the COUNTRIES index.
        String[] names = new String[COUNTRIES.length];
        for (int i = 0; i < COUNTRIES.length; i++) {
            names[i] = COUNTRIES[i].getName() + " (+" + COUNTRIES[i].getPhoneCode() + ")";
        }
        new AlertDialog.Builder(getContext())
                .setTitle("Select country")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setSelectedCountry(COUNTRIES[which]);
                    }
                })
                .show();
    }

    /**
     * Only path that notifies the listener; the time-zone preset changes the selection without
     * notifying it.
     */
    private void setSelectedCountry(Country country) {
        selectedCountry = country;
        showSelected();
        if (onCountryChangeListener != null) {
            onCountryChangeListener.onCountrySelected(country);
        }
    }

    private void showSelected() {
        setText(getSelectedCountryCodeWithPlus());
    }

    /**
     * In the library this puts an example number as hint into the phone field. The app only
     * turns it off and its layouts give their own hints, so no example number is kept here.
     */
    public void enableHint(boolean hintEnabled) {
    }

    /** The field whose number isValid() checks. */
    public void registerPhoneNumberTextView(EditText phoneNumberView) {
        // Only one field is kept; a later call replaces the earlier one.
        this.phoneNumberView = phoneNumberView;
    }

    /** Selects the country of the device's time zone, when it is one of the list. */
    public void enableSetCountryByTimeZone(boolean enable) {
        if (!enable) return;
        // Only an exact zone ID match, or the Australia/ and America/ prefixes, picks a country.
        String zone = TimeZone.getDefault().getID();
        String code = null;
        // Order matters: the two Canadian zones are tested before the generic America/ prefix,
        // which would otherwise map them to US. Both spellings of the Indian and Nepalese zones
        // are accepted.
        if (zone.equals("Asia/Kolkata") || zone.equals("Asia/Calcutta")) code = "IN";
        else if (zone.equals("Asia/Dubai")) code = "AE";
        else if (zone.equals("Asia/Riyadh")) code = "SA";
        else if (zone.equals("Asia/Qatar")) code = "QA";
        else if (zone.equals("Asia/Kuwait")) code = "KW";
        else if (zone.equals("Asia/Muscat")) code = "OM";
        else if (zone.equals("Asia/Bahrain")) code = "BH";
        else if (zone.equals("Asia/Kathmandu") || zone.equals("Asia/Katmandu")) code = "NP";
        else if (zone.equals("Asia/Dhaka")) code = "BD";
        else if (zone.equals("Asia/Colombo")) code = "LK";
        else if (zone.equals("Asia/Karachi")) code = "PK";
        else if (zone.equals("Asia/Singapore")) code = "SG";
        else if (zone.equals("Asia/Kuala_Lumpur")) code = "MY";
        else if (zone.equals("Europe/London")) code = "GB";
        else if (zone.equals("Europe/Berlin")) code = "DE";
        else if (zone.equals("Europe/Paris")) code = "FR";
        else if (zone.equals("Europe/Moscow")) code = "RU";
        else if (zone.equals("Asia/Manila")) code = "PH";
        else if (zone.equals("Africa/Lagos")) code = "NG";
        else if (zone.equals("Africa/Nairobi")) code = "KE";
        else if (zone.equals("Africa/Johannesburg")) code = "ZA";
        else if (zone.startsWith("Australia/")) code = "AU";
        else if (zone.equals("America/Toronto") || zone.equals("America/Vancouver")) code = "CA";
        else if (zone.startsWith("America/")) code = "US";
        // An unmatched zone leaves the current selection and label as they are.
        if (code == null) return;
        // Resolves by ISO code rather than dialling code, so CA and US land on distinct entries
        // even though both are +1.
        for (Country country : COUNTRIES) {
            if (country.getNameCode().equals(code)) {
                selectedCountry = country;
                showSelected();
                return;
            }
        }
    }

    public void setOnCountryChangeListener(OnCountryChangeListener onCountryChangeListener) {
        this.onCountryChangeListener = onCountryChangeListener;
    }

    /** The dialling code without "+", e.g. "91". */
    public String getSelectedCountryCode() {
        return selectedCountry.getPhoneCode();
    }

    /** The dialling code with "+", e.g. "+91". */
    public String getSelectedCountryCodeWithPlus() {
        return "+" + selectedCountry.getPhoneCode();
    }

    /** True when the registered number has a valid length for the selected country. */
    public boolean isValid() {
        if (phoneNumberView == null) return false;
        // Formatting is dropped first. For example, "098765-43210" becomes "09876543210", and the
        // next step removes the 0 to leave 10 digits, valid for India (10 to 10).
        String digits = phoneNumberView.getText().toString().replaceAll("[^0-9]", "");
        // Only one leading zero is stripped. Digits of a typed country code stay and count toward
        // the length, so "+91 9876543210" gives 12 digits and fails for India.
        if (digits.startsWith("0")) digits = digits.substring(1);
        return selectedCountry.isValidNumber(digits);
    }

    /**
     * Called with the newly chosen country after a dialog pick, once the label already shows its
     * code.
     */
    public interface OnCountryChangeListener {
        void onCountrySelected(Country selectedCountry);
    }
}
