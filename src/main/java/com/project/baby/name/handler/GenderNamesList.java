package com.project.baby.name.handler;

import android.os.AsyncTask;
import android.util.Log;

import com.google.common.collect.Iterables;
import com.project.baby.name.model.AllLists;
import com.project.baby.name.model.AllNameListModel;
import com.project.baby.name.model.NameListModel;
import com.project.baby.name.model.UserListNameModel;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

//This class is used to find all the names by the gender selected by user. This task is done in background using asynctask.
public class GenderNamesList extends AsyncTask<String, String, String> {

    /**
     * Result list handed to the callback. Entries keep the order of allNames, after its first
     * entry is skipped.
     */
    private ArrayList<NameListModel> names = new ArrayList<>(); //This is the variable to hold names
    private GenderNames genderNames; //interface to pass the names back to the caller
    /**
     * Names already placed in the result. Only the branch that runs when the user list is
     * non-empty checks it.
     */
    private ArrayList<String> addedName = new ArrayList<>(); //this is used to find whether the name is already present in the list or not
    /**
     * This field and the next hold the shared lists from AllLists by reference, taken when the
     * task is constructed.
     */
    private ArrayList<AllNameListModel> allNames = AllLists.allNames; //list to hold all the names from database
    private ArrayList<UserListNameModel> userNames = AllLists.userList; //list to hold all the names present in user list

    /**
     * Must be called before execute(); doInBackground calls the callback without a null check.
     */
    public void setGenderNames(GenderNames genderNames) {
        this.genderNames = genderNames;
    }

    /**
     * name[0] must hold the gender text, compared with equals against each entry's gender; calling
     * with no arguments throws. getAdded() must be an integer string or parseInt throws and the
     * task stops.
     */
    @Override
    protected String doInBackground(String... name) {
        /*
        this name variable holds the gender selected by user. index 0 will have the selected gender
         */
        for (AllNameListModel data : Iterables.skip(allNames, 1)) {

            //this condition is used to show only the names which are added more than 2 times
            if (Integer.parseInt(data.getAdded()) > 2) {

                // The three branches below differ only in the last NameListModel flag: true only
                // when the name is found in the user list with the same gender.
                if (userNames.size() > 0) {
                    /*
                    if user list size is greater than 0, then the name will be checked in the
                    user list to find if the name is present in user list. If name is present,
                    then it will be shown as highlighted in the list else it will shown as normal.
                     */
                    boolean user_added = false;   //used to track name in user list

                    //loop over the user list
                    for (UserListNameModel userListNameModel : userNames) {

                        //skip names which are already added to the result list
                        if (!addedName.contains(data.getName())) {

                            //now, check whether the gender of the name is same as the gender selected by user
                            if (name[0].equals(data.getGender())) {

                                /*
                                if gender matches, then check whether the name is present in user list or not.
                                if name is present in user list, then set user_added true and break the loop
                                 */
                                if (name[0].equals(userListNameModel.getGender()) &&
                                        data.getName().equals(userListNameModel.getName())) {

                                    // A match needs the selected gender to equal both the database
                                    // entry's gender and the user entry's gender, and the names to
                                    // be equal.
                                    addedName.add(data.getName());
                                    user_added = true;
                                    break;
                                }
                            }
                        }

                    }

                    //now, check whether user added variable is true or not. If true, check date validation
                    if (user_added) {
                        /*
                        find the date 30 days after the date the name was added
                         */
                        ParsePosition pos = new ParsePosition(0);
                        // parse with a ParsePosition does not throw; it returns null when the text
                        // is not in dd/MM/yy form, so getDate() is expected in that form.
                        // Two-digit years are placed within 80 years before and 20 after the time
                        // the formatter is created.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
                        Date addedDate = sdf.parse(data.getDate(), pos);
                        Calendar c = Calendar.getInstance();
                        c.setTime(addedDate);
                        // Adding to DATE rolls over month and year ends, e.g. 15/01/21 plus 30
                        // days gives 14/02/21.
                        c.add(Calendar.DATE, 30);
                        Date add30Days = c.getTime();

                        // The parsed date is midnight local time, so a name added 01/03/21 counts
                        // as new until 31/03/21 00:00.
                        Date currentDate = Calendar.getInstance().getTime();
                        Log.d("date if", add30Days.toString() + "  " + currentDate.toString() + add30Days.after(currentDate));
                        /*
                        compare the date which added date + 30 days with the current date. If
                        the difference of current day and added day is less than 30 days, then it is new else old
                         */
                        if (add30Days.after(currentDate)) {
                            // The first flag is the 30-day result; the second is true because the
                            // name is in the user list.
                            names.add(new NameListModel(data.getName(), data.getGender(), data.getAdded(),
                                    true, true));
                        } else {
                            names.add(new NameListModel(data.getName(), data.getGender(), data.getAdded(),
                                    false, true));
                        }
                        addedName.add(data.getName());
                    } else {
                        //First check whether the name matches the selected gender or not
                        if (name[0].equals(data.getGender())) {

                            /*
                            find the date 30 days after the date the name was added
                             */
                            ParsePosition pos = new ParsePosition(0);
                            // Same 30-day computation as above, for a name of the selected gender
                            // that is not in the user list.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
                            Date addedDate = sdf.parse(data.getDate(), pos);
                            Calendar c = Calendar.getInstance();
                            c.setTime(addedDate);
                            c.add(Calendar.DATE, 30);
                            Date add30Days = c.getTime();

                            Date currentDate = Calendar.getInstance().getTime();
                            Log.d("date if else", add30Days.toString() + "  " + currentDate.toString() + add30Days.after(currentDate));

                            /*
                            compare the date which added date + 30 days with the current date. If
                            the difference of current day and added day is less than 30 days, then it is new else old
                             */
                            if (add30Days.after(currentDate)) {
                                names.add(new NameListModel(data.getName(), data.getGender(), data.getAdded(),
                                        true, false));
                            } else {
                                names.add(new NameListModel(data.getName(), data.getGender(), data.getAdded(),
                                        false, false));
                            }
                            addedName.add(data.getName());
                        }
                    }
                } else {

                    //First check whether the name matches the selected gender or not
                    if (name[0].equals(data.getGender())) {

                        /*
                        find the date 30 days after the date the name was added
                         */
                        ParsePosition pos = new ParsePosition(0);
                        // Reached only when the user list is empty, so addedName is never
                        // consulted or filled here.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
                        Date addedDate = sdf.parse(data.getDate(), pos);
                        Calendar c = Calendar.getInstance();
                        c.setTime(addedDate);
                        c.add(Calendar.DATE, 30);
                        Date add30Days = c.getTime();

                        Date currentDate = Calendar.getInstance().getTime();
                        Log.d("date else", add30Days.toString() + "  " + currentDate.toString() + add30Days.after(currentDate));
                        /*
                        compare the date which added date + 30 days with the current date. If
                        the difference of current day and added day is less than 30 days, then it is new else old
                         */
                        if (add30Days.after(currentDate)) {
                            names.add(new NameListModel(data.getName(), data.getGender(), data.getAdded(),
                                    true, false));
                        } else {
                            names.add(new NameListModel(data.getName(), data.getGender(), data.getAdded(),
                                    false, false));
                        }

                    }
                }
            }
        }


        /*
        This interface will pass all the names back to the caller.
         */
        genderNames.names(names);

        // The result goes only through the callback, which runs on the background thread, so the
        // receiver must move UI work to the main thread.
        return null;
    }


    //interface to get the names
    public interface GenderNames {
        void names(ArrayList<NameListModel> nameListArray);
    }
}
