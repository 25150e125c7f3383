/*
 * Declares an empty class with no fields or methods.
 */
package com.wellerix.individualapp.fragment.adapetr;

public class IndividualQBank {
}
