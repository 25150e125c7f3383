/*
 * Entry screen that opens LoginActivity or SignUpActivity depending on which row is tapped. It
 * refuses to stay open while Helper.check_proxy reports a proxy or VPN. It checks at creation and
 * again on every resume, so switching one on and returning to the app also closes the screen.
 */
package com.wellerix.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.wellerix.R;
import com.wellerix.Utils.Helper;

public class LoginCatActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rl_login;
    RelativeLayout rl_signup;
    LinearLayout rl_login_with_fb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_cat2);

        if (Helper.check_proxy(this)) {
            Toast.makeText(this, "Please remove proxy or vpn", Toast.LENGTH_SHORT).show();
            finish();
        }

        rl_login = findViewById(R.id.rl_login);
        rl_signup = findViewById(R.id.rl_signup);
        rl_login_with_fb = findViewById(R.id.rl_login_with_fb);
        rl_login_with_fb.setOnClickListener(this);
        rl_login.setOnClickListener(this);
        rl_signup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_login: {
                startActivity(new Intent(LoginCatActivity.this, LoginActivity.class));
                break;
            }
            case R.id.rl_signup: {
                startActivity(new Intent(LoginCatActivity.this, SignUpActivity.class));
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the check because onCreate runs once, while a proxy or VPN can be turned on
        // while the app is in the background.
        if (Helper.check_proxy(this)) {
            Toast.makeText(this, "Please remove proxy or vpn", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
