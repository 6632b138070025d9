/*
 * Parses an internal XML file into LanguageInfo entries, one per language child of the root, in
 * the order they appear.
 */
package v4;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import app.model.LanguageInfo;

/**
 * The languages offered in the language dialog, read from an XML file such as languages.xml:
 * {@code <languages><language code="en" displayName="English" icon="language/en"/>...</languages>}.
 */
public class LanguageConfig {
    public static LanguageConfig instance;
    public List<LanguageInfo> languages;

    /** Reads the file (Gdx.files.internal) in document order. */
    public List<LanguageInfo> loadLanguages(String path) {
        XmlReader.Element root = new XmlReader().parse(Gdx.files.internal(path));
        List<LanguageInfo> list = new ArrayList<LanguageInfo>();
        // Children with any other element name are skipped.
        Array<XmlReader.Element> elements = root.getChildrenByName("language");
        for (XmlReader.Element e : elements) {
            LanguageInfo info = new LanguageInfo();
            // libGDX's one-argument getAttribute throws when the attribute is absent, so code and
            // icon are required, while displayName falls back to the code.
            info.code = e.getAttribute("code");
            info.displayName = e.getAttribute("displayName", info.code);
            info.icon = e.getAttribute("icon");
            list.add(info);
        }
        return list;
    }
}
