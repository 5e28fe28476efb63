package com.lorrilor.testlistview.With;

/**
 * One song of an online album: its name and the link it plays from.
 */
public class AudioItem {
    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
