package app.screenui;

import app.widget.PanelLoader;

/**
 * Holds one progress bar. The field is null until assigned.
 */
public class ContentHolder {
    public PanelLoader progressBar;

}
