/*
 * Every variant passes through to one of the two setText methods. These append the number, plus a
 * suffix if one is given, to the caller's builder and hand the builder to the label.
 */
package i2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Sets a label to a prefix, a number and an optional suffix: label.setText(sb.append(n).append(suffix)).
 */
public class LabelUtil {

	public static void setText(StringBuilder sb, int n, Label label) {
		// The builder is appended to, so it should hold only the prefix. "Lv." and 12 give
		// "Lv.12", and the builder keeps that text afterwards.
		label.setText(sb.append(n));
	}

	public static void setText(StringBuilder sb, int n, String suffix, Label label) {
		label.setText(sb.append(n).append(suffix));
	}

	public static void format(StringBuilder sb, int n, String suffix, Label label) {
		setText(sb, n, suffix, label);
	}

	public static void setNumber(StringBuilder sb, int n, Label label) {
		setText(sb, n, label);
	}

	public static void setNumberText(StringBuilder sb, int n, String suffix, Label label) {
		setText(sb, n, suffix, label);
	}

	public static void appendAndSet(StringBuilder sb, int n, Label label) {
		setText(sb, n, label);
	}

	public static void appendAndSetText(StringBuilder sb, int n, Label label) {
		setText(sb, n, label);
	}

	public static void appendPercent(StringBuilder sb, int n, String suffix, Label label) {
		setText(sb, n, suffix, label);
	}
}
