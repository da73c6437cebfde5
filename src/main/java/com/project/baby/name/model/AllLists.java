/*
 * Holds the shared name lists as process-wide static state; each field stays null until some other
 * code assigns it.
 */
package com.project.baby.name.model;

import java.util.ArrayList;

public class AllLists {
    public static ArrayList<NameListModel> boysNames;
    public static ArrayList<NameListModel> girlsNames;
    public static ArrayList<AllNameListModel> allNames;
    public static ArrayList<UserListNameModel> userList;
    public static ArrayList<UserListNameModel> matchedList;
    public static ArrayList<UserListNameModel> spouseList;
}
