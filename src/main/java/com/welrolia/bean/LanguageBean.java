/*
 * Public-field holder for a language entry: two name strings, language, country and a show flag.
 */
package com.welrolia.bean;

public class LanguageBean {
    public String showName;
    public String translation;
    public String language;
    public String country;
    public boolean show;
}
