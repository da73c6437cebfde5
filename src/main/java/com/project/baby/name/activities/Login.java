/*
 * Routes the user on launch: a remembered admin login in the "names" preferences goes straight to
 * Admin, an existing Firebase user goes to Names, and anyone else gets the name form. Signing in
 * is anonymous. On success the uid and trimmed name are stored in the same preferences, the saved
 * device token is published under ActiveUsers, and Names opens. The admin button shows
 * AdminLoginDialog, which calls back into login() to leave for Admin.
 */
package com.project.baby.name.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.project.baby.name.R;
import com.project.baby.name.handler.AdminLoginDialog;

public class Login extends AppCompatActivity implements AdminLoginDialog.Login {
    private AdminLoginDialog adminLoginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences("names", MODE_PRIVATE);
        // The admin check comes first, so a remembered admin reaches Admin even while a Firebase
        // user is still signed in; the default "null" is a string, not null.
        if ("admin".equals(sharedPreferences.getString("LoginType", "null"))) {
            login();
            return;
        }
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            startActivity(new Intent(Login.this, Names.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);

        EditText name = findViewById(R.id.login_name);
        Button signIn = findViewById(R.id.sign_in);
        Button adminLogin = findViewById(R.id.admin_login);

        signIn.setOnClickListener(v -> {
            // Trimmed, so " Anna " is stored as "Anna" and a name of only spaces is refused.
            String userName = name.getText().toString().trim();
            if (userName.isEmpty()) {
                Toast.makeText(Login.this, "Please enter your name", Toast.LENGTH_SHORT).show();
                return;
            }
            // The success listener is bound to this activity, so it is dropped if the activity
            // stops first.
            FirebaseAuth.getInstance().signInAnonymously().addOnSuccessListener(this, authResult -> {
                String uid = authResult.getUser().getUid();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("uid", uid);
                editor.putString("name", userName);
                editor.apply();
                // ActiveUsers holds each user's device token, to which notifications are sent.
                String token = sharedPreferences.getString("token", null);
                if (token != null) {
                    FirebaseDatabase.getInstance().getReference("ActiveUsers").child(uid).setValue(token);
                }
                startActivity(new Intent(Login.this, Names.class));
                finish();
            });
        });

        adminLogin.setOnClickListener(v -> {
            // A new dialog is made per click and kept in the field so login() can dismiss it.
            adminLoginDialog = new AdminLoginDialog(Login.this);
            adminLoginDialog.setLogin(this);
            adminLoginDialog.show();
        });
    }

    @Override
    public void login() {
        // Null when login() is reached from onCreate, where no dialog was opened.
        if (adminLoginDialog != null) adminLoginDialog.dismiss();
        startActivity(new Intent(Login.this, Admin.class));
        finish();
    }
}
