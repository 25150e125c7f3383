/*
 * Hosts the sign-up flow in a single container and starts with SinUpGetStarted on a fresh launch.
 * Later steps come in through loadFragment, which replaces the container content and records a
 * back stack entry. The toolbar back button and the system back key then pop one step at a time,
 * and they finish the activity once only the first fragment is left.
 */
package com.wellerix.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.wellerix.R;
import com.wellerix.SinUpGetStarted;

public class SignUpActivity extends AppCompatActivity {

    public ImageView backbuton;
    public TextView toolbartitleTV;
    public Fragment fragment;
    private FragmentManager fragmentManager;
    RelativeLayout main_sign_up_container;
    RelativeLayout signup_toolbar;
    long backPressed = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up2);


        main_sign_up_container = (RelativeLayout) findViewById(R.id.main_sign_up_container);
        toolbartitleTV = (TextView) findViewById(R.id.toolbartitleTV);
        backbuton = (ImageView) findViewById(R.id.backbuton);

        // Skipped after recreation, when the fragment manager already restores the fragment being
        // shown.
        if (savedInstanceState == null) {
            addFragment();
        }

        backbuton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void addFragment() {

        SinUpGetStarted sinUpGetStarted = new SinUpGetStarted();
        // Added without a back stack entry, so it is the bottom step that back never pops.
        getSupportFragmentManager().beginTransaction().add(R.id.main_sign_up_container, sinUpGetStarted).commit();

    }

     public void loadFragment(Fragment fragment) {
        // create a FragmentManager
        FragmentManager fm = getSupportFragmentManager();
        // create a FragmentTransaction to begin the transaction and replace the Fragment
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // replace the container's content with the new Fragment
        fragmentTransaction.replace(R.id.main_sign_up_container, fragment);
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit(); // save the changes

    }


    @Override
    public void onBackPressed() {

        onCustomBackPress();

    }

    public void onCustomBackPress() {

        fragmentManager = getSupportFragmentManager();
        // Stores the fragment found in fragment_container in the public field, then lets the
        // default handling pop the stack or finish.
        fragment = fragmentManager.findFragmentById(R.id.fragment_container);

        super.onBackPressed();

    }
}
