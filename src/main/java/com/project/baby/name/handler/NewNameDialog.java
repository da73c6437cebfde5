package com.project.baby.name.handler;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.project.baby.name.R;

//Dialog to enter a new name and its gender, passed back through the AddNewName callback
public class NewNameDialog extends Dialog {

    private AddNewName addNewName; //interface to add the new name back from dialog box
    private Context context; //this is the context of the activity
    private String genderSelected; //to hold the gender selected by user

    public NewNameDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    //set callback for name
    public void setAddNewName(AddNewName addNewName) {
        this.addNewName = addNewName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_name_dialog);
        EditText newName = findViewById(R.id.new_name);
        Button addNameButton = findViewById(R.id.add_new_name);
        Spinner gender = findViewById(R.id.gender);

        // The spinner position indexes this array, so entries and adapter order must stay the
        // same.
        String[] genderList = {"Male", "Female"};

        // Default used if the listener has not fired before the button is pressed.
        genderSelected = genderList[0];
        gender.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item,
                genderList));
        gender.setGravity(Gravity.CENTER);
        gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                genderSelected = genderList[position];
                Log.d("gender selected", genderSelected);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //intentionally added to do nothing
            }
        });

        addNameButton.setOnClickListener(view -> {
            String name = newName.getText().toString().trim();
            // After trimming, three or more characters are needed, so "Al" is rejected and "Ali"
            // accepted.
            if (name.length() > 2) {
                /*
                only the first letter is capitalized, the remaining letters are kept as entered
                 */
                String firstChar = name.substring(0, 1).toUpperCase(); // Capitalizing the first letter of the String
                String restChar = name.substring(1); //Concatenating the rest of the string that is from second character
                name = firstChar + restChar; //string for the final result
                // setAddNewName must be called before a click, and the dialog does not dismiss
                // itself here.
                addNewName.AddName(name, genderSelected);
            } else {
                Toast.makeText(context, "Name Length not less than 2", Toast.LENGTH_SHORT).show();
            }
        });
    }


    public interface AddNewName {
        void AddName(String name, String gender);
    }
}
