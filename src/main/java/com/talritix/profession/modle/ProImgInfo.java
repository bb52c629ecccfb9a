/*
 * Groups images, each a name and a path, under one odLinkId; the image list starts empty rather
 * than null.
 */
package com.talritix.profession.modle;

import com.talritix.driver.volley.BaseItem;

import java.util.ArrayList;

public class ProImgInfo extends BaseItem {

    public String                  odLinkId;
    public ArrayList<Img> imgs = new ArrayList<>();

    public static class Img extends BaseItem {

        public String name;
        public String path;
    }
}
