package com.LandaRex;

public class McDbPoint extends McDbEntity{
	
	public McDbPoint(long pointer) {
		super(pointer);
	}
	/**
	 * 获得点的位置
	 * @return 点的位置
	 */
	public McGePoint3d position(){
		double[] dPoint = getProp(m_lId);
		// On failure a new point at the origin is returned, so a caller may change it.
		if(dPoint==null) return new McGePoint3d();
		McGePoint3d point3d = new McGePoint3d();
		point3d.x = dPoint[0];
		point3d.y = dPoint[1];
		point3d.z = dPoint[2];
		return point3d;
	}

	/**
	 * 设置点的位置
	 * @param point3d 点的位置 
	 */
	public void setPosition(McGePoint3d point3d){
		// Reads the current property array first, so values past index 2 are sent back unchanged.
		// If the read fails, nothing is set and no failure is reported.
		double dPoint[] = getProp(m_lId);
		if(dPoint==null) return ;
		dPoint[0] = point3d.x;
		dPoint[1] = point3d.y;
		dPoint[2] = point3d.z;
		setProp(m_lId, dPoint);
	}
	
	/**
	 *  获取点的固定尺寸
	 *  @return 点的固定尺寸
	 */
	public double getFixedSize(){
		return getFixedSize(m_lId);
	}
	/**
	 *  设置点的固定尺寸
	 *  @param pointSize 点的固定尺寸 
	 *  @return 若设置成功，返回true
	 */
	public boolean setFixedSize(double pointSize){
		return setFixedSize(m_lId, pointSize);
	}

	private static native double[] getProp(long id);
	private static native boolean setProp(long id,double[] val);
	private static native boolean setFixedSize(long id, double fixedSize);
	private static native double getFixedSize(long id);
}
