package com.velrolix.swing.util;

import java.awt.Color;

/**
 * <p>
 * Colour helpers.
 * </p>
 */

public class ColorUtil {

    /**
     * Parses an HTML colour such as "#3D80DF".
     */
    public static Color parseHtmlColor(String aColor) {
        return new Color(Integer.parseInt(aColor.substring(1), 16));
    }
}
