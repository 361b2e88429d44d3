/*
 * Stand-in for the transaction platform's message tree (not the platform's code): a named node with
 * a text value and ordered children.
 */
package com.brinofen.message;

import java.util.ArrayList;
import java.util.List;

public class HiETF {
	private final String name;
	private String value;
	private final List<HiETF> children = new ArrayList<HiETF>();

	public HiETF(String name) {
		this.name = name;
	}

	/** The first child of that name, or null. */
	public HiETF getChildNode(String name) {
		for (HiETF child : children) {
			if (child.name.equals(name)) {
				return child;
			}
		}
		return null;
	}

	/** The value of the first child of that name, or null when there is none. */
	public String getChildValue(String name) {
		HiETF child = getChildNode(name);
		return child == null ? null : child.value;
	}

	/** Sets the value of the child of that name, creating the child when it is absent. */
	public void setChildValue(String name, String value) {
		HiETF child = getChildNode(name);
		if (child == null) {
			child = appendNode(name);
		}
		child.value = value;
	}

	public HiETF appendNode(String name) {
		HiETF child = new HiETF(name);
		children.add(child);
		return child;
	}

	/** The value at a dotted path below this node, such as "OUT_DAT.AGR_NO"; null when absent. */
	public String getGrandChildValue(String path) {
		HiETF node = this;
		String[] names = path.split("\\.");
		for (int i = 0; i < names.length - 1 && node != null; i++) {
			node = node.getChildNode(names[i]);
		}
		return node == null ? null : node.getChildValue(names[names.length - 1]);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		render(sb, "");
		return sb.toString();
	}

	private void render(StringBuilder sb, String indent) {
		sb.append(indent).append(name);
		if (value != null) {
			sb.append('=').append(value);
		}
		sb.append('\n');
		for (HiETF child : children) {
			child.render(sb, indent + "  ");
		}
	}
}
