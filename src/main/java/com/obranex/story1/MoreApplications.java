/*
 * Holds one app entry from the backend. Only name, link and image have getters, which the grid
 * adapter uses for the label, the tap target and the icon URL. The other fields are
 * package-private.
 */
package com.obranex.story1;

/** One of the maker's other apps, as the backend lists it. */
public class MoreApplications {

    String id;
    String name;
    String package_name;
    String link;
    String image;
    String live;

    public MoreApplications(String id, String name, String package_name, String link,
                            String image, String live) {
        this.id = id;
        this.name = name;
        this.package_name = package_name;
        this.link = link;
        this.image = image;
        this.live = live;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }
}
