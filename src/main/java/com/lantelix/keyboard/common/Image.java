/*
 * Holds one int id, set once in the constructor and visible within the package.
 */
package com.lantelix.keyboard.common;

public class Image {
    int drawableId ;
    public Image(int id){
        drawableId = id;
    }
}
