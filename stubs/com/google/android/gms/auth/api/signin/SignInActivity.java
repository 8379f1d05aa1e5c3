// Stand-in for Google sign-in (a service not rebuilt): asks for the account's email, signs it in
// and answers RESULT_OK with it in "email".
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Accepts any non-empty typed email without checking it, unlike Google sign-in, which only signs
 * in a real Google account.
 */
public class SignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText email = new EditText(this);
        email.setHint("Email");
        email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String address = email.getText().toString().trim();
                if (address.isEmpty()) return;
                GoogleSignIn.prefs(SignInActivity.this).edit().putString("email", address).apply();
                setResult(RESULT_OK, new Intent().putExtra("email", address));
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(email);
        layout.addView(signIn);
        setContentView(layout);
    }
}
