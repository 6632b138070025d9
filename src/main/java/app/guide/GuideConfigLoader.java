/*
 * Parses one XML file into a fresh map of guide sequences keyed by their key attribute, each
 * holding its Step children in document order. Absent attributes fall back to defaults, either
 * through the XmlReader getters or through text, which also turns empty strings into null.
 * loadGuides does not touch the instance or guides fields.
 */
package app.guide;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.XmlReader;

import guidedata.GuideSequence;
import guidedata.GuideStep;
import v4.Logger;

/**
 * Reads the tutorials (guides.xml) into GuideSequences by key:
 * <pre>
 * &lt;Guides&gt;
 *   &lt;Guide key="level1" order="-1" requirement="SoapBeforeChecker"&gt;
 *     &lt;Step type="click" targetNames="level1" textKey="vguide/level1" showFinger="true" showSkip="false"
 *           padLeft="0" padRight="0" padTop="0" padBottom="0" textOffsetY="0" fingerOffsetX="0"
 *           fingerOffsetY="0" dragDx="0" dragDy="0" dragToTarget="" delay="0" condition="" callbackKey=""/&gt;
 *   &lt;/Guide&gt;
 * &lt;/Guides&gt;
 * </pre>
 * Every attribute but key is optional (numbers 0, flags false, texts null; order 0). A missing file
 * gives no guides.
 */
public class GuideConfigLoader {
	public static GuideConfigLoader instance;

	public Map<String, GuideSequence> guides = new HashMap<String, GuideSequence>();

	public Map<String, GuideSequence> loadGuides(String path) {
		Map<String, GuideSequence> result = new HashMap<String, GuideSequence>();
		// Read as an internal file, so the path is relative to the packaged assets.
		FileHandle file = Gdx.files.internal(path);
		// A missing file logs a warning and gives an empty map instead of failing.
		if (!file.exists()) {
			Logger.warn("GuideConfigLoader - missing " + path);
			return result;
		}
		// Only direct children of the root named Guide are read; other tags are ignored.
		for (XmlReader.Element g : new XmlReader().parse(file).getChildrenByName("Guide")) {
			GuideSequence guide = new GuideSequence();
			// getAttribute without a default throws when the attribute is missing, which makes key
			// the one required attribute.
			guide.key = g.getAttribute("key");
			guide.order = g.getIntAttribute("order", 0);
			guide.requirement = text(g, "requirement");
			for (XmlReader.Element s : g.getChildrenByName("Step")) {
				GuideStep step = new GuideStep();
				step.type = text(s, "type");
				step.targetNames = text(s, "targetNames");
				step.textKey = text(s, "textKey");
				step.padLeft = s.getFloatAttribute("padLeft", 0);
				step.padRight = s.getFloatAttribute("padRight", 0);
				step.padTop = s.getFloatAttribute("padTop", 0);
				step.padBottom = s.getFloatAttribute("padBottom", 0);
				step.textOffsetY = s.getFloatAttribute("textOffsetY", 0);
				step.showFinger = s.getBooleanAttribute("showFinger", false);
				step.fingerOffsetX = s.getFloatAttribute("fingerOffsetX", 0);
				step.fingerOffsetY = s.getFloatAttribute("fingerOffsetY", 0);
				step.dragDx = s.getFloatAttribute("dragDx", 0);
				step.dragDy = s.getFloatAttribute("dragDy", 0);
				step.dragToTarget = text(s, "dragToTarget");
				step.showSkip = s.getBooleanAttribute("showSkip", false);
				step.delay = s.getFloatAttribute("delay", 0);
				step.condition = text(s, "condition");
				step.callbackKey = text(s, "callbackKey");
				guide.steps.add(step);
			}
			// Guides with the same key overwrite one another, so the last one in the file wins.
			result.put(guide.key, guide);
		}
		return result;
	}

	/** The attribute, or null when it is missing or empty. */
	private static String text(XmlReader.Element e, String name) {
		// Passing null as the default keeps getAttribute from throwing on an absent attribute.
		String value = e.getAttribute(name, null);
		return value == null || value.isEmpty() ? null : value;
	}
}
