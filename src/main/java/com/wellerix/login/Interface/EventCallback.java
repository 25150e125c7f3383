/*
 * Receives the entry tapped in the country, state or city list, with one method for each list
 * adapter.
 */
package com.wellerix.login.Interface;

import com.wellerix.login.model.Cities;
import com.wellerix.login.model.CountryNames;
import com.wellerix.login.model.States;

public interface EventCallback {
    void onCountrySelected(CountryNames data);

    void onStateSelected(States data);

    void onCitySelected(Cities data);


}
