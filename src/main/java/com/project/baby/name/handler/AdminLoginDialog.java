/*
 * Asks for an admin name and password and checks them against the record stored under the child of
 * Admins named by the entered name in the Firebase Realtime Database. A match records the login
 * type "admin" in the "names" preferences and then calls the Login callback. A wrong password, a
 * missing record or a cancelled read only closes the progress dialog and shows a toast. The
 * callback must be set through setLogin before a matching login, as it is called without a null
 * check.
 */
package com.project.baby.name.handler;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.project.baby.name.R;

import java.util.Objects;

public class AdminLoginDialog extends Dialog {
    Context context;
    ProgressDialog progressDialog;
    Login login;

    public void setLogin(Login login) {
        this.login = login;
    }

    public interface Login {
        public void login();
    }

    public AdminLoginDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_login_dialog);

        final EditText name = findViewById(R.id.name);
        final EditText password = findViewById(R.id.password);
        final Button loginAdmin = findViewById(R.id.login_admin);

        loginAdmin.setOnClickListener(view -> {
            // A fresh progress dialog is made on each tap; every branch of the read result
            // dismisses it if it is still showing.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Login...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            final String userName = name.getText().toString();
            final String pass = password.getText().toString();
            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
            DatabaseReference databaseReference = firebaseDatabase.getReference();
            // Reads the record once rather than listening for changes; the entered name is used
            // directly as the child key.
            databaseReference.child("Admins").child(userName).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    if (snapshot.exists()) {
                        Log.d("password", "admin found");
                        // The stored password is compared as text; requireNonNull throws if the
                        // record has no password child.
                        if (pass.equals(Objects.requireNonNull(snapshot.child("password").getValue()).toString())) {
                            SharedPreferences sharedPreferences = context.getSharedPreferences("names", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // apply writes to disk asynchronously but updates the in-memory
                            // preferences at once, so code run by login() already sees LoginType
                            // "admin".
                            editor.putString("LoginType", "admin");
                            editor.apply();
                            if (progressDialog.isShowing()) progressDialog.dismiss();
                            login.login();

                            Log.e("login", "admin");
                        } else {
                            if (progressDialog.isShowing()) progressDialog.dismiss();
                            Log.e("login", "admin not");
                            Toast.makeText(context, "Password is wrong", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Log.d("email", "not");
                        if (progressDialog.isShowing()) progressDialog.dismiss();

                        Toast.makeText(context, "User not Found", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });


        });
    }
}
