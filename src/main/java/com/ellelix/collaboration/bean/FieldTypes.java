/*
 * Translates short field-type codes into control names such as "Text" or "Date". Several codes
 * share one name.
 */
package com.ellelix.collaboration.bean;

/**
 * Maps a numeric field type to the name of the control that shows it.
 */
public class FieldTypes {
    /**
     * Codes 1 and 2 both give "RadioButton". 15 and 18 give "File", and 16 and 21 give "Image".
     * Any other code, for example 5, returns null, so callers must handle null.
     */
    public static final String typeName(short key){
        switch (key){
            case 1:
            case 2:return "RadioButton";
            case 7:return "Text";
            case 3:return "Date";
            case 4:return "Table";
            case 101:return "ImageMult";
            case 102:return "ImageMultTxt";
            case 9:return "TextMult";
            case 11:return "TreeList";
            case 12:return "CheckBox";
            case 14:return "CheckBoxList";
            case 15:return "File";
            case 16:return "Image";
            case 18:return "File";
            case 21:return "Image";
            case 90:return "Map";
            case 104:return "DateTime";
        }
        return null;
    }
}
