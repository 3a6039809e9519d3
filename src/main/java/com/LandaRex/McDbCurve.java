/*
 * Entity wrapper over a handle whose isCurve answers true.
 */
package com.LandaRex;

/**
 * 曲线
 */
public class McDbCurve extends McDbEntity {
	public McDbCurve(long pointer) {
		super(pointer);
	}

	@Override
	public boolean isCurve() {
		return true;
	}
}
