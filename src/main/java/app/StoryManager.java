/*
 * Loads story scripts and roles from XML, decides which story is due, and plays a story step by
 * step. parseStories returns the story and role maps without storing them, so the caller must fill
 * stories and roles, and rootGroup must be set before playStory. getStory compares a story's seq
 * with the persisted storySeq. playStory shows one step per call through StepStarter, whose
 * ContinueListener re-enters playStory until the steps run out.
 */
package app;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.appcompat.widget.GameHelpers;
import util.PrefsUtil;

//独立的剧情类：
public class StoryManager {
	public static StoryManager instance;
	public Group storyGroup,rootGroup;
	public Map<String, Role> roles;
	public File storyFile = GameHelpers.resourceFile("storys.xml");
	public Map<String, Story> stories = new HashMap<String, Story>();
	/**
	 * Both are reset by parseStories: parseTime to the parse moment and fileModified to
	 * storyFile's modification time.
	 */
	public Long parseTime = System.currentTimeMillis();
	public Long fileModified = System.currentTimeMillis();


	public class Story{
		public int seq;
		public List<StoryStep> steps;
		public boolean firstTime;
		public String type;
		public Runnable onFinish;
		/** 语句到runnable*/
		public Map<String,Runnable> callbacks;
	}

	public  class StoryStep{
		public String textKey;
		public String roleId;
		public float delay;
		public String ui;
		public String stepId;
		public boolean showCoverBg;
		public boolean canSkip;
	}

	public class Role{
		public String name;
		public String image;
	}

	/**
	 * A story is due when its seq exceeds the stored storySeq, or failing that, when it is
	 * firstTime and its type flag is unset. For example, seq 3 with storySeq 2 returns it, while
	 * storySeq 5 returns it only if it is an unplayed firstTime story. Unknown types give null.
	 */
	public final Story getStory(String storyType){
		Story ret = null;
		Story story = stories.get(storyType);
		if(story != null){
			int storySeq = PrefsUtil.getInt(AppComponents.getInstance().settings, "storySeq", 0);
			if (story.seq > storySeq) {
				ret = story;

			} else {
				if (story.firstTime) {
					if(!AppComponents.getInstance().getBoolean(story.type,false)){
						ret = story;
					}
				}
			}
		}
		return ret;
	}
	/**
	 * 解析剧情列表
	 */
	public Object[] parseStories(String xmlFile) {
		String xml = GameHelpers.readResource(xmlFile);

		fileModified = storyFile.lastModified();
		parseTime = System.currentTimeMillis();
		XmlReader reader = new XmlReader();
		Element rootEl = reader.parse(xml);
		Story story;
		StoryStep ss;
		Map<String,Story> storyTemps = new HashMap<String, Story>();
		Map<String,Role> roleTemps = new HashMap<String, Role>();
		// Every child of a Story element becomes a step whatever its tag; showCoverBg defaults to
		// true, canSkip to false and delay to 0.
		for(Element storyEl:rootEl.getChildrenByName("Story")){
			story = new Story();
			ArrayList<StoryStep> stepTemps = new ArrayList<StoryStep>();

				for (int i = 0, l = storyEl.getChildCount(); i < l; i++) {
					Element storyTemp = storyEl.getChild(i);
					ss = new StoryStep();
					String roleId = storyTemp.getAttribute("roleId",null);
					String textKey = storyTemp.getAttribute("key",null);
					String uiPath = storyTemp.getAttribute("ui",null);
					boolean continuable = storyTemp.getBooleanAttribute("showCoverBg",true);
					boolean skipable = storyTemp.getBooleanAttribute("canSkip",false);
					float delay = storyTemp.getFloatAttribute("delay",0);
					String stepId = storyTemp.getAttribute("id",null);
					ss.textKey = textKey;
					ss.roleId = roleId;
					ss.delay = delay;
					ss.textKey = textKey;
					ss.ui = uiPath;
					ss.stepId = stepId;
					ss.showCoverBg = continuable;
					ss.canSkip = skipable;
					stepTemps.add(ss);
				}
				// seq has no default, so a Story element without it makes the parse throw.
				int seq  = storyEl.getIntAttribute("seq");
				String type = storyEl.getAttribute("type","");
				String firstTimeStr = storyEl.getAttribute("firstTime","false");

				story.steps = stepTemps;
				story.seq = seq;
				story.type = type;
				story.firstTime = Boolean.parseBoolean(firstTimeStr);

				// Stories are keyed by type, so a later Story with the same type replaces the
				// earlier one.
				storyTemps.put(story.type,story);
		}

		// A Roles element is required; roles are keyed by their id attribute.
		Element rolesEl = rootEl.getChildByName("Roles");
		for(Element roleEl:rolesEl.getChildrenByName("Role")){
			Role role = new Role();
			String id = roleEl.getAttribute("id",null);
			String name  = roleEl.getAttribute("name",null);
			String image  = roleEl.getAttribute("image",null);
			role.name = name;
			role.image = image;
			roleTemps.put(id,role);
		}

		return new Object[]{storyTemps,roleTemps};
	}

	/**
	 * 播放剧情，递归
	 */
	public final boolean playStory(final Story story){
		if(story==null) return false;

		if(story.steps.size() > 0){
			// Removing the step consumes it, so a Story object plays only once; replaying needs a
			// fresh parse.
			final StoryStep step = story.steps.remove(0);
			Runnable onDone = new Runnable() {
				@Override
				public void run() {
					playStory(story);
				}
			};
			// Waits step.delay seconds on rootGroup before building the step; onDone re-enters
			// playStory for the next one.
			rootGroup.addAction(Actions.delay(step.delay,Actions.run(new StepStarter(this,story,step,onDone))));
		}else{
			// On completion, firstTime stories set their type flag and raise storySeq to this seq
			// when it is higher; others write this seq as storySeq. Either way, getStory stops
			// returning them.
			if(story.firstTime){
				PrefsUtil.putBoolean(AppComponents.getInstance().settings, story.type, true, true);
				if(story.seq > PrefsUtil.getInt(AppComponents.getInstance().settings, "storySeq", 0)){
					PrefsUtil.putInt(AppComponents.getInstance().settings, "storySeq", story.seq, true);
				}
			}else{
				PrefsUtil.putInt(AppComponents.getInstance().settings, "storySeq", story.seq, true);
			}
			if(story.onFinish!=null) story.onFinish.run();
			return false;
		}
		// true means a step was scheduled; false means null input or completion.
		return true;
	}
}
