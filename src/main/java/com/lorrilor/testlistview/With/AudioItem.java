package com.lorrilor.testlistview.With;

/**
 * One song of an online album: its name, kept as WithItem keeps an album's, and the link it plays
 * from.
 */
public class AudioItem extends WithItem {
    /**
     * Passed to PlayerMuList as the link extra when the song is tapped.
     */
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
