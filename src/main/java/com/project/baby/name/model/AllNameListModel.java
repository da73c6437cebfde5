/*
 * Immutable record of one name entry, holding its name, who added it, an active flag, a gender and
 * a date string, all fixed by the constructor.
 */
package com.project.baby.name.model;

public class AllNameListModel {

    private String name;
    private String added;
    /**
     * With no setters, the active flag can only change by building a new instance.
     */
    private boolean activeState;
    private String gender;
    private String date;

    public AllNameListModel(String name, String added, boolean activeState, String gender, String date) {
        this.name = name;
        this.added = added;
        this.activeState = activeState;
        this.gender = gender;
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public String getAdded() {
        return added;
    }

    public boolean isActiveState() {
        return activeState;
    }

    public String getGender() {
        return gender;
    }

    public String getDate() {
        return date;
    }
}
