package com.lorrilor.testlistview.With;

/**
 * One online album of the catalog: its name, the URL of its image and its id.
 */
public class WithItem {
    private String name;
    /**
     * A URL string, unlike the drawable ids used for the local albums.
     */
    private String image;
    private int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
