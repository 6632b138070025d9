package app.screenui;

import app.widget.ContentView;

/**
 * Holds one ContentView. The field is null until assigned.
 */
public class ContentHolder {
    public ContentView content;
}
