/*
 * Declares an empty class with no fields or methods.
 */
package com.wellerix.home.Adapter;

public class RvAdapter {
}
