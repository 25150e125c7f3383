/*
 * Holds a single option text in a package-private field and has no behavior.
 */
package com.wellerix.home.Adapter;

class OptionModel {
    String option;
}
