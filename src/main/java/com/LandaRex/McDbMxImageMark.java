package com.LandaRex;

/**
 * 图片
 */
public class McDbMxImageMark extends McDbEntity {
	public McDbMxImageMark(long pointer){
		super(pointer);
	}
	/**
	 * 获得位置
	 * @return 返回位置,创建失败返回原始点
	 */
	public McGePoint3d position(){
		// x, y, z at indices 0 to 2. On a null result a freshly constructed point is returned and
		// cannot be told apart from a real position.
		double dPos[] = position(m_lId);
		McGePoint3d pos = new McGePoint3d();
		if (dPos == null ) {
			return pos;
		}
		pos.x = dPos[0];
		pos.y = dPos[1];
		pos.z = dPos[2];
		return pos;
	}
	/**
	 * 设置位置
	 * @param pos 需要设置的位置
	 * @return 成功返回true
	 */
	public boolean setPosition(McGePoint3d pos) {
		// Packed into a new three-element array before the native call.
		double nP[] = new double[]{pos.x,pos.y,pos.z};
		return setPosition(m_lId,nP);
	}
	/**
	 * 获得宽度
	 * @return 返回宽度
	 */
	public double wdith(){
		return wdith(m_lId);
	}
	/**
	 * 设置宽度
	 * @param width 宽度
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
	 * @param height 高度
	 * @return 成功返回true
	 */
	public boolean setHeight(double height) {
		return setHeight(m_lId,height);
	}
	/**
	 * 获得比例
	 * @return 返回比例
	 */
	public double scale(){
		return scale(m_lId);
	}
	/**
	 * 设置比例
	 * @param scale 比例
	 * @return 成功返回true
	 */
	public boolean setScale(double scale){
		return setScale(m_lId,scale);
	}
	/**
	 * 获得图片路径
	 * @return 返回图片路径
	 */
	public String imagFile(){
		// The path is returned as stored on the native side.
		return imagFile(m_lId);
	}
	/**
	 * 设置图片路径
	 * @param iFileName 图片路径
	 * @return 成功返回true
	 */
	public boolean setImageFile(String iFileName){
		return setImageFile(m_lId,iFileName);
	}
	/**
	 * 获得角度
	 * @return 返回角度
	 */
	public double angel(){
		return angel(m_lId);
	}
	/**
	 * 设置角度
	 * @param angle 角度
	 * @return 成功返回true
	 */
	public boolean setAngel(double angle){
		return setAngel(m_lId,angle);
	}
	private static native double[] position(long id);
	private static native boolean setPosition(long id,double p[]);
	private static native double wdith(long id);
	private static native boolean setWidth(long id,double width);
	private static native double height(long id);
	private static native boolean setHeight(long id,double height);
	private static native double scale(long id);
	private static native boolean setScale(long id,double scale);
	private static native String imagFile(long id);
	private static native boolean setImageFile(long id,String imagFile);
	private static native double angel(long id);
	private static native boolean setAngel(long id,double angle);
}
