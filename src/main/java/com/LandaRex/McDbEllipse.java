/*
 * Wraps a native ellipse reached through the inherited handle m_lId, exposing its center, major
 * and minor axis vectors, radius ratio, and start and end angles. Point and vector getters receive
 * an x, y, z array from native code and copy it into a new Java object. Setters pack the
 * coordinates into a new array and pass it with the handle. Scalar values go through unchanged.
 */
package com.LandaRex;

/** 
 *  椭圆
 */
public  class McDbEllipse extends McDbCurve{
	public McDbEllipse(long pointer) {
		super(pointer);
	}

	/**
	 * 获得中心点
	 * @return 返回中心点,创建失败返回原始点
	 */
	public McGePoint3d center() {
		// A non-null result holds x, y, z at indices 0 to 2. Null means the native read failed.
		double points[] = ncenter(m_lId);
		McGePoint3d point = new McGePoint3d();
		// On failure the caller gets a freshly constructed point, which cannot be told apart from
		// a real center with the same coordinates.
		if (points == null) {
			return point;
		}
		point.x = points[0];
		point.y = points[1];
		point.z = points[2];
		return point;
	}
	/**
	 * 设置中心点
	 * @param point 需要设置的点
	 * @return 成功返回true
	 */
	public boolean setCenter(McGePoint3d point) {
		// Coordinates are copied in x, y, z order, the same layout the getters read back.
		double nP[] = new double[]{point.x,point.y,point.z};
		return nsetCenter(m_lId,nP);
	}
	
	/**
	 * 设置长轴所在方向与大小
	 * @param vec 需要设置的向量
	 * @return 成功返回true
	 */
	public boolean setMajorAxis(McGeVector3d vec) {
		double nP[] = new double[]{vec.x,vec.y,vec.z};
		return nsetMajorAxis(m_lId,nP);
	}
	
	/**
	 * 设置短轴所在方向与大小
	 * @param vec 需要设置的向量
	 * @return 成功返回true
	 */
	public boolean setMinorAxis(McGeVector3d vec) {
		double nP[] = new double[]{vec.x,vec.y,vec.z};
		return nsetMinorAxis(m_lId,nP);
	}
	/**
	 * 获得长轴所在方向与大小
	 * @return 返回向量,创建失败返回原始向量
	 */
	public McGeVector3d majorAxis() {

		// Same null-fallback rule as center: a failed read yields a fresh, unfilled vector.
		double vecP[] = nmajorAxis(m_lId);
		McGeVector3d vec = new McGeVector3d();
		if (vecP == null) {
			return vec;
		}
		vec.x = vecP[0];
		vec.y = vecP[1];
		vec.z = vecP[2];
		return vec;
	}
	/**
	 * 获得短轴所在方向与大小
	 * @return 返回向量,创建失败返回原始向量
	 */
	public McGeVector3d minorAxis() {
		double vecP[] = nminorAxis(m_lId);
		McGeVector3d vec = new McGeVector3d();
		if (vecP == null) {
			return vec;
		}
		vec.x = vecP[0];
		vec.y = vecP[1];
		vec.z = vecP[2];
		return vec;
	}
	/**
	 * 获得半径比例
	 * @return 半径比例
	 */
	public double radiusRatio() {
		return nradiusRatio(m_lId);
	}
	/**
	 * 设置半径比例
	 * @param ratio 半径比例
	 */
	public void setRadiusRatio(double ratio) {
		// The native setter returns nothing, so callers cannot check whether the ratio was
		// applied.
		nsetRadiusRatio(m_lId,ratio);
	}
	/**
	 * 获得起始角度
	 * @return 起始角度
	 */
	public double startAngle() {
		return nstartAngle(m_lId);
	}
	/**
	 * 设置起始角度
	 * @param angle 起始角度
	 */
	public void setStartAngle(double angle) {
		nsetStartAngle(m_lId,angle);
	}
	/**
	 * 获得终止角度
	 * @return 终止角度
	 */
	public double endAngle() {
		return nendAngle(m_lId);
	}
	/**
	 * 设置终止角度
	 * @param angle 终止角度
	 */
	public void setEndAngle(double angle) {
		 nsetEndAngle(m_lId,angle);
	}
	
	/**
	 * Every native method takes the handle as its first argument.
	 */
	private static native double[] ncenter(long id);
	private static native double[] nmajorAxis(long id);
	private static native double[] nminorAxis(long id);
	private static native boolean nsetCenter(long id,double p[]);
	private static native boolean nsetMajorAxis(long id,double p[]);
	private static native boolean nsetMinorAxis(long id,double p[]);
	private static native double nradiusRatio(long id);
	private static native void nsetRadiusRatio(long id,double d);
	private static native double nstartAngle(long id);
	private static native void nsetStartAngle(long id,double d);
	private static native double nendAngle(long id);
	private static native void nsetEndAngle(long id,double d);
}
