/*
 * Immutable value holding one name with its gender, who added it, and two flags marking it new and
 * selected; only the constructor sets the fields.
 */
package com.project.baby.name.model;

public class NameListModel {

    private String name;
    private String gender;
    private String added;
    private boolean new_name;
    /**
     * Selection is fixed per instance because there is no setter.
     */
    private boolean selected;

    public NameListModel(String name, String gender, String added, boolean new_name, boolean selected) {
        this.name = name;
        this.gender = gender;
        this.added = added;
        this.new_name = new_name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getAdded() {
        return added;
    }

    public boolean isNew_name() {
        return new_name;
    }

    public boolean isSelected() {
        return selected;
    }
}
