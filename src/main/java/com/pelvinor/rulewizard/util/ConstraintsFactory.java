/*
 * Builds GridBagConstraints from string values. Each field is parsed by its own build method,
 * which falls back to the usual GridBagConstraints default when the string is null or unreadable.
 * Integer fields also accept the constant names registered in the singleton's name table, and
 * insets are read from a comma-separated list.
 */
package com.pelvinor.rulewizard.util;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.StringTokenizer;

/** ConstraintsFactory
 *
 * Constructs a GridBagConstraints with strings as parameters
 *
  **/

public class ConstraintsFactory {
    public static final String GRIDX = "gridx";
    public static final String GRIDY = "gridy";
    public static final String GRIDWIDTH = "gridwidth";
    public static final String GRIDHEIGHT= "gridheight";
    public static final String WEIGHTX = "weightx";
    public static final String WEIGHTY= "weighty";
    public static final String ANCHOR = "anchor";
    public static final String FILL = "fill";
    public static final String INSETS = "insets";
    public static final String IPADX = "ipadx";
    public static final String IPADY = "ipady";

    /**
     * Maps GridBagConstraints constant names to their values; the private constructor fills it
     * once and afterwards it is only read.
     */
    private Hashtable defaultInts = new Hashtable();

    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static ConstraintsFactory theInstance = null;

    private static final String COMA = ",";
    
    public static ConstraintsFactory getInstance() {
        if (theInstance == null) {
            theInstance = new ConstraintsFactory();
        }
        return theInstance;
    }

    public GridBagConstraints buildConstraints(String gridx, String gridy,
        String gridwidth, String gridheight, String weightx, String weighty,
        String anchor, String fill, String insets, String ipadx,
        String ipady) {

        return new GridBagConstraints(buildGridx(gridx), buildGridy(gridy),
            buildGridwidth(gridwidth), buildGridheight(gridheight),
            buildWeightx(weightx), buildWeighty(weighty),
            buildAnchor(anchor), buildFill(fill), buildInsets(insets),
            buildIpadx(ipadx), buildIpady(ipady));
    }

    /**
     * Private, so instances come only from getInstance and share one name table.
     */
    private ConstraintsFactory() {

        defaultInts.put("BOTH", new Integer(GridBagConstraints.BOTH));
        defaultInts.put("CENTER", new Integer(GridBagConstraints.CENTER));
        defaultInts.put("EAST", new Integer(GridBagConstraints.EAST));
        defaultInts.put("HORIZONTAL",
            new Integer(GridBagConstraints.HORIZONTAL));
        defaultInts.put("NONE", new Integer(GridBagConstraints.NONE));
        defaultInts.put("NORTH", new Integer(GridBagConstraints.NORTH));
        defaultInts.put("NORTHEAST",
            new Integer(GridBagConstraints.NORTHEAST));
        defaultInts.put("NORTHWEST",
            new Integer(GridBagConstraints.NORTHWEST));
        defaultInts.put("RELATIVE", new Integer(GridBagConstraints.RELATIVE));
        defaultInts.put("REMAINDER",
            new Integer(GridBagConstraints.REMAINDER));
        defaultInts.put("SOUTH", new Integer(GridBagConstraints.SOUTH));
        defaultInts.put("SOUTHEAST",
            new Integer(GridBagConstraints.SOUTHEAST));
        defaultInts.put("SOUTHWEST",
            new Integer(GridBagConstraints.SOUTHWEST));
        defaultInts.put("VERTICAL", new Integer(GridBagConstraints.VERTICAL));
        defaultInts.put("WEST", new Integer(GridBagConstraints.WEST));
    }

    public Integer toInt(String theString) {
        if (theString == null) {
            return null;
        }
        // Names are matched case-sensitively, so "north" is not found here; it falls through to
        // numeric decoding, fails there and yields null.
        Integer defI = (Integer)defaultInts.get(theString);
        if (defI != null) {
            return defI;
        }
        try {
            // Integer.decode also reads hex and octal forms: "0x10" and "#10" give 16, "010" gives
            // 8 and "-3" gives -3.
            return Integer.decode(theString);
        }
        catch (NumberFormatException e) {
            return null;
        }
    }

    public Double toDouble(String theString) {
        if (theString == null) {
            return null;
        }
        try {
            return Double.valueOf(theString);
        }
        catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Null or unparseable input yields defaultValue, so buildGridwidth("abc") returns 1 and
     * buildAnchor("WEST") returns GridBagConstraints.WEST.
     */
    public int decodeInt(String value, int defaultValue) {
        Integer result = toInt(value);
        if (result != null) {
            return result.intValue();
        }
        return defaultValue;
    }

    public double decodeDouble(String value, double defaultValue) {
        Double result = toDouble(value);
        if (result != null) {
            return result.doubleValue();
        }
        return defaultValue;
    }

     /**
      * RELATIVE places the component just after the previously added one, which matches a default
      * GridBagConstraints.
      */
     public int buildGridx(String s) {
        return decodeInt(s, GridBagConstraints.RELATIVE);
    }

    public int buildGridy(String s) {
        return decodeInt(s, GridBagConstraints.RELATIVE);
    }

    public int buildGridwidth(String s) {
        return decodeInt(s, 1);
    }

    public int buildGridheight(String s) {
        return decodeInt(s, 1);
    }

    public double buildWeightx(String s) {
        // A weight of 0 means the cell takes no extra space when the container grows.
        return decodeDouble(s, 0D);
    }

    public double buildWeighty(String s) {
        return decodeDouble(s, 0D);
    }

    public int buildAnchor(String s) {
        return decodeInt(s, GridBagConstraints.CENTER);
    }

    public int buildFill(String s) {
        return decodeInt(s, GridBagConstraints.NONE);
    }

    public Insets buildInsets(String s) {
        if (s == null) {
            return new Insets(0, 0, 0, 0);
        }
        // Tokens fill top, left, bottom and right in that order, so "5,10" gives Insets(5,10,0,0).
        // An unreadable token such as " 5" or "x" leaves 0 in its slot. StringTokenizer skips
        // empty tokens, so "5,,2" gives Insets(5,2,0,0).
        StringTokenizer tok = new StringTokenizer(s, COMA);
        int[] coords = { 0, 0, 0, 0 };
        int i = 0;
        while (tok.hasMoreTokens()) {
            Integer value = toInt(tok.nextToken());
            if (value != null) {
                coords[i] = value.intValue();
            }
            else {
                coords[i] = 0;
            }
            i++;
        }
        return new Insets(coords[0], coords[1], coords[2], coords[3]);
    }

    public int buildIpadx(String s) {
        return decodeInt(s, 0);
    }

    public int buildIpady(String s) {
        return decodeInt(s, 0);
    }
}
