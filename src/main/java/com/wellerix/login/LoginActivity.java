/*
 * Hosts the login screens in a single fragment container and picks the first fragment from the
 * "Profile" intent extra. When that extra equals "profileActivity" (any case), it opens
 * ForgotPassword with a change-password title, and back always starts HomeActivity. Otherwise it
 * adds LoginFragment, and back goes through the default fragment handling. Fragments pushed
 * through loadFragment get a back stack entry, so back unwinds them one at a time.
 */
package com.wellerix.login;

import android.content.Intent;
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
import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.login.framnent.ForgotPassword;
import com.wellerix.login.framnent.LoginFragment;

public class LoginActivity extends AppCompatActivity {
    public TextView LoginToolbartitle;
    public ImageView Loginbackbuton;
    public Fragment fragment;
    private FragmentManager fragmentManager;
    RelativeLayout main_login_container;
    RelativeLayout signup_toolbar;
    long backPressed = 0;
    /**
     * Empty unless the launching intent carries a Profile extra. It is read again on every back
     * press to choose the exit route.
     */
    String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        main_login_container = (RelativeLayout) findViewById(R.id.main_login_container);

        Intent intent = getIntent();
        if (intent.hasExtra("Profile")) {
            name = intent.getStringExtra("Profile");
        }
        // Runs only on a fresh start. After recreation, the fragment manager restores the fragment
        // already shown, and adding another would stack a second one in the container.
        if (savedInstanceState == null) {
            if (name.equalsIgnoreCase("profileActivity")){
                loadFragment(ForgotPassword.newInstance("Change Password"));
            }else {
                addFragment();
            }
        }

        LoginToolbartitle = (TextView) findViewById(R.id.toolbartitleTV);
        Loginbackbuton = (ImageView) findViewById(R.id.backbuton);

        Loginbackbuton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
    }

    private void addFragment() {

        LoginFragment loginFragment = new LoginFragment();
        // Added without a back stack entry, so this base fragment is never popped. Back with an
        // empty stack finishes the activity.
        getSupportFragmentManager().beginTransaction().add(R.id.main_login_container, loginFragment).commit();

    }

    public void loadFragment(Fragment fragment) {
        // create a FragmentManager
        FragmentManager fm = getSupportFragmentManager();
        // create a FragmentTransaction to begin the transaction and replace the Fragment
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // replace the container's content with the new Fragment
        fragmentTransaction.replace(R.id.main_login_container, fragment);
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit(); // save the changes

    }

    @Override
    public void onBackPressed() {
        if (name.equalsIgnoreCase("profileActivity")){
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(intent);
            finish();
        }else  {
            onCustomBackPress();
        }

    }

    public void onCustomBackPress() {

        fragmentManager = getSupportFragmentManager();
        // Stores whatever fragment sits in fragment_container in the public field.
        // super.onBackPressed then pops the top back stack entry, or finishes the activity when
        // none remain.
        fragment = fragmentManager.findFragmentById(R.id.fragment_container);

        super.onBackPressed();

    }
}
