/*
 * An activity with no behaviour of its own beyond AppCompatActivity's.
 */
package com.wellerix.Feeds.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class NotificationClickHandel extends AppCompatActivity {
}
