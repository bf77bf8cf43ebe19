/*
 * Plain key, value and description text holder with no behaviour.
 */
package com.ralsatec.official.entity;

public class TextRecord {
    public String key;
    public String value;
    public String description;
}
