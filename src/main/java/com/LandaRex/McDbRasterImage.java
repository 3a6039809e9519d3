package com.LandaRex;

/**
 * 栅格图像
 */
public class McDbRasterImage extends McDbEntity {
	public McDbRasterImage(long pointer){
		super(pointer);
	}
	
	/**
	 * 获得原点
	 * @return 返回原点,创建失败返回原始点
	 */
	public McGePoint3d origin(){
		// x, y, z at indices 0 to 2. On null a freshly constructed point comes back, which looks
		// the same as a real origin there.
		double org[] = origin(m_lId);
		McGePoint3d point = new McGePoint3d();
		if (org == null) {
			return point;
		}
		point.x = org[0];
		point.y = org[1];
		point.z = org[2];
		return point;
	}
	
	/**
	 * 设置原点
	 * @param point 需要设置的原点
	 * @return 成功返回true
	 */
	public boolean setOrigin(McGePoint3d point) {
		// Only x, y and z are sent, packed into a new three-element array.
		double nP[] = new double[]{point.x,point.y,point.z};
		return setOrigin(m_lId,nP);
	}
	
	/**
	 * 获得宽度
	 * @return 返回宽度
	 */
	public double width(){
		return width(m_lId);
	}
	
	/**
	 * 设置宽度
	 * @param width 需要设置的宽度
	 * @return 成功返回true
	 */
	public boolean setWidth(double width) {
		return setWidth(m_lId,width);
	}
	
	/**
	 * 获得高度
	 * @return 返回高度
	 */
	public double height(){
		return height(m_lId);
	}
	
	/**
	 * 设置高度
	 * @param height 需要设置的高度
	 * @return 成功返回true
	 */
	public boolean setHeight(double height) {
		return setHeight(m_lId,height);
	}
	
	/**
	 * 获得旋转角度
	 * @return 返回旋转角度
	 */
	public double rotation(){
		return rotation(m_lId);
	}

	/**
	 * 设置旋转角度
	 * @param rotation 需要设置的旋转角度
	 * @return 成功返回true
	 */
	public boolean setRotation(double rotation) {
		return setRotation(m_lId,rotation);
	}
	
	private static native double[] origin(long id);
	private static native boolean setOrigin(long id, double[] origin);
	private static native double width(long id);
	private static native boolean setWidth(long id, double width);
	private static native double height(long id);
	private static native boolean setHeight(long id, double height);
	private static native double rotation(long id);
	private static native boolean setRotation(long id, double rotation);
}
