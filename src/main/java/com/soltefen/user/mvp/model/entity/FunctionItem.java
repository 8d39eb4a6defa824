package com.soltefen.user.mvp.model.entity;

/**
 * One cell of the user tab's grid. Two items are equal when icon and name are equal, so a freshly
 * built item finds its copy in the list.
 */
public class FunctionItem {
    private int imgResId;
    private String name;

    public FunctionItem(int imgResId, String name) {
        this.imgResId = imgResId;
        this.name = name;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FunctionItem)) return false;
        FunctionItem that = (FunctionItem) o;
        return imgResId == that.imgResId && (name == null ? that.name == null : name.equals(that.name));
    }

    @Override
    public int hashCode() {
        return 31 * imgResId + (name == null ? 0 : name.hashCode());
    }
}
