/*
 * Lets an admin edit or delete one name entry. Its fields are prefilled with the name, added
 * value, gender and active status, and two spinners pick a new gender and status. Save checks the
 * input, capitalises the name and hands both the original and new values to the EditName listener;
 * Delete hands the original name and gender to the DeleteName listener. The dialog makes no
 * changes itself, and both listeners must be set before their buttons are pressed.
 */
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

public class EditDeleteNameDialog extends Dialog {

    private Context context;
    private String name;
    private String added;
    private String gender;
    private String date;
    private boolean status;
    private EditName editName;
    private DeleteName deleteName;
    /**
     * Current spinner choices; they start from the constructor values so an untouched spinner
     * still reports the original state.
     */
    private String genderSelected;
    private String activeSelected;

    public interface EditName {
        public void editName(String name, String newName, String gender, String newGender, String added, boolean status, String nameDate);
    }

    public interface DeleteName {
        public void deleteName(String name, String gender);
    }

    public EditDeleteNameDialog(@NonNull Context context, String name, String gender, String added, boolean status, String date) {
        super(context);
        this.context = context;
        this.name = name;
        this.gender = gender;
        this.added = added;
        this.status = status;
        this.date = date;
    }

    public void setDeleteName(DeleteName deleteName) {
        this.deleteName = deleteName;
    }

    public void setEditName(EditName editName) {
        this.editName = editName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_name_dialog);
        final EditText editNameTextView = findViewById(R.id.edit_name);
        final EditText editedAddedTextView = findViewById(R.id.edit_added);
        final Button oky = findViewById(R.id.oky_edit);
        final Button deleteEdit = findViewById(R.id.delete_edit);
        final Spinner editGenderSpinner = findViewById(R.id.edit_gender);
        final Spinner editActiveSpinner = findViewById(R.id.edit_active);
        // Index order here must match the setSelection calls below: 0 is Male or True, 1 is Female
        // or False. This local array hides the gender field, so the field is reached as
        // this.gender.
        final String[] gender = new String[]{"Male", "Female"};
        final String[] active = new String[]{"True", "False"};
        genderSelected = this.gender;
        editNameTextView.setText(this.name);
        editedAddedTextView.setText(this.added);

        ArrayAdapter<String> arrayActiveAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, active);
        editActiveSpinner.setAdapter(arrayActiveAdapter);
        editActiveSpinner.setGravity(Gravity.CENTER);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, gender);
        editGenderSpinner.setAdapter(arrayAdapter);
        editGenderSpinner.setGravity(Gravity.CENTER);
        // The initial value is lowercase while the spinner later stores "True" or "False";
        // Boolean.parseBoolean ignores case, so both forms read the same.
        if (this.status) {
            activeSelected = "true";
            editActiveSpinner.setSelection(0);

        } else {
            editActiveSpinner.setSelection(1);
            activeSelected = "false";

        }
        // Any gender other than exactly "Male" preselects Female.
        if (this.gender.equals("Male")) {
            editGenderSpinner.setSelection(0);
        } else {
            editGenderSpinner.setSelection(1);
        }
        editGenderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                genderSelected = gender[i];
                Log.d("gender selected", genderSelected);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        editActiveSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                activeSelected = active[i];
                Log.d("active Selected", activeSelected);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        oky.setOnClickListener(view -> {
            String newName = editNameTextView.getText().toString();
            String newAdded = editedAddedTextView.getText().toString();
            newName = newName.trim();
            // The trimmed name needs at least three characters: "Al" is refused and "Ava" is
            // accepted.
            if (newName.length() > 2) {
                if (newAdded.length() > 0) {
                    // Only the exact text "0" is refused here; any other non-empty text, such as
                    // "00", is passed on unchanged.
                    if (!newAdded.equals("0")) {
                        // Only the first letter is upper-cased, so "ava" becomes "Ava" and "mARY"
                        // becomes "MARY".
                        newName = newName.substring(0, 1).toUpperCase() + newName.substring(1);
                        // The original name and gender go along with the new ones so the listener
                        // can find the entry being replaced.
                        editName.editName(name, newName, this.gender, genderSelected, newAdded, Boolean.parseBoolean(activeSelected), date);
                    } else Toast.makeText(context, "Added Number Must Greater than Zero", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, "Please enter Added Number", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(context, "Name Length not less than 2", Toast.LENGTH_SHORT).show();


        });

        // Delete uses the values the dialog opened with and ignores any edits typed in.
        deleteEdit.setOnClickListener(view -> deleteName.deleteName(name, this.gender));
    }
}
