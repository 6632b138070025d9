/*
 * A plain tree node for action definitions. children hold the nested actions of a sequence or
 * parallel, and params starts from the XML attributes before any call values are added.
 */
package com.lorrolix.common.uiediter.entry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One node of a scene2d action definition read from actions/&lt;name&gt;.xml: its type (sequence,
 * parallel, delay, fadeIn, moveTo...), an optional id that call parameters "id.param" address, its
 * parameters (the XML attributes, then the call's values) and its child actions.
 */
public class ActionDefine {
	public String id;
	public String type;
	public Map<String, Object> params = new HashMap<>();
	public List<ActionDefine> children = new ArrayList<>();
}
