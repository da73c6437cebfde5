package com.project.baby.name.model;

/**
 * Read-only entry of a user's list: a name and its gender, fixed at construction.
 */
public class UserListNameModel {

    private String name;
    private String gender;

    public UserListNameModel(String name, String gender) {
        this.name = name;
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }
}
