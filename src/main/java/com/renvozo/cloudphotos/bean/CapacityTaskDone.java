/*
 * Serializable pair of a Capacity and an executed count. Capacity is itself Serializable, so the
 * nested object serializes along with it.
 */
package com.renvozo.cloudphotos.bean;

import java.io.Serializable;

public class CapacityTaskDone implements Serializable {

	private Capacity capacity;
	private int executed_count;

	public Capacity getCapacity() {
		return capacity;
	}

	public int getExecuted_count() {
		return executed_count;
	}
	public void setCapacity(Capacity capacity) {
		this.capacity = capacity;
	}
	public void setExecuted_count(int executed_count) {
		this.executed_count = executed_count;
	}



}
